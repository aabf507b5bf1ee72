/*
 * Kudos feed callbacks: the shared feed actions plus a like tap identified by list position.
 */
package com.elnolor.totem.utils.callback;

public interface AllKudosFeedAdapterInterface extends AllFeedsInterface {
    void onKudosLikedButtonClicked(int position);
}
