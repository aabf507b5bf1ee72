/*
 * Kudos feed contract that joins the kudos adapter and main-to-feed callbacks and adds three
 * leaderboard taps.
 */
package com.elnolor.totem.utils.callback;

public interface KudosFeedAdapterInterface extends AllKudosFeedAdapterInterface, MainToFeedInterface {
  void onMonthlyLeaderBoardClicked();
  void onAllTimeLeaderBoardClicked();
  void onViewAllLeaderBoardClicked();
}
