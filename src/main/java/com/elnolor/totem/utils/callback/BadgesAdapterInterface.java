/*
 * Callback that reports which badge was tapped, by its adapter position.
 */
package com.elnolor.totem.utils.callback;

public interface BadgesAdapterInterface {
    void onBadgeClicked(int position);
}
