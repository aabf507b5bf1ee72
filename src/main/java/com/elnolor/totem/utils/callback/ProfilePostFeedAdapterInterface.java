/*
 * Post feed callbacks: shared feed actions, a like tap by position, and starting a kudos award for
 * an id.
 */
package com.elnolor.totem.utils.callback;

public interface ProfilePostFeedAdapterInterface extends AllFeedsInterface {
    void onPostLikedButtonClicked(int position);
    void startAwardKudosActivity(String id);
}
