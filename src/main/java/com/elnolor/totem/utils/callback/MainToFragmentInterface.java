/*
 * Calls a host forwards to its fragments: activity results, connectivity regained, and tab
 * reselection.
 */
package com.elnolor.totem.utils.callback;

import android.content.Intent;

public interface MainToFragmentInterface {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void isOnlineAgain();
    void onTabReselected();
}
