/*
 * Click callback that receives the tapped View itself.
 */
package com.elnolor.totem.utils.callback;

import android.view.View;

public interface KudosValueListener {
    void onClicked(View view);
}
