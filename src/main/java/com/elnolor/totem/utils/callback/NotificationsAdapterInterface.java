/*
 * Callback reporting the adapter position of a tapped notification item.
 */
package com.elnolor.totem.utils.callback;

public interface NotificationsAdapterInterface {
    void onItemClicked(int position);
}
