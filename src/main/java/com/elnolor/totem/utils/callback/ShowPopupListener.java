/*
 * Generic callback that either reports an error or delivers a list to show in a popup.
 */
package com.elnolor.totem.utils.callback;

import java.util.List;

public interface ShowPopupListener<T> {
    void hasReceivedError();
    void showPopup(List<T> list);
}
