/*
 * Callback reporting the position of a tapped profile item view.
 */
package com.elnolor.totem.utils.callback;

public interface ProfileSelectionInterface {
    void onProfileItemViewClicked(int position);
}
