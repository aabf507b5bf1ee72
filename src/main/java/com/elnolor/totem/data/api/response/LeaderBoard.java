/*
 * Holds a team's monthly and all-time leaderboards as parsed, with the toggled type and the team
 * id. Both getters and setters pass the lists through prioritiseCurrentUserRank. That method
 * returns a new list in which the signed-in user, matched by id against shared preferences, leads
 * the group of users tied with them. Getters never reorder the stored lists in place.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeaderBoard {

    @Expose
    @SerializedName("all_time")
    List<LeaderBoardUser> allTimeLeaderBoard;
    @Expose
    @SerializedName("month")
    List<LeaderBoardUser> monthlyLeaderBoard;
    @Expose
    @SerializedName("currently_toggled_type")
    String currentlyToggled;
    @Expose
    @SerializedName("team_id")
    int teamId;

    public static List<LeaderBoardUser> mAllTimeLeaderBoard = null;
    public static List<LeaderBoardUser> mMonthlyLeaderBoard = null;

    public LeaderBoard() {
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getTeamId() {
        return teamId;
    }

    public static final String MONTHLY_LEADERBOARD = "monthly";
    public static final String ALLTIME_LEADERBOARD = "all_time";

    /**
     * Returns a fresh copy on every call, so changes to the returned list do not reach the stored
     * one.
     */
    public List<LeaderBoardUser> getMonthlyLeaderBoard() {
        return prioritiseCurrentUserRank(monthlyLeaderBoard);
    }

    public void setMonthlyLeaderBoard(List<LeaderBoardUser> monthlyLeaderBoard) {
        this.monthlyLeaderBoard = prioritiseCurrentUserRank(monthlyLeaderBoard);
    }

    public List<LeaderBoardUser> getAllTimeLeaderBoard() {
        return prioritiseCurrentUserRank(allTimeLeaderBoard);
    }

    public void setAllTimeLeaderBoard(List<LeaderBoardUser> allTimeLeaderBoard) {
        this.allTimeLeaderBoard = prioritiseCurrentUserRank(allTimeLeaderBoard);
    }

    public String getCurrentlyToggled() {
        return currentlyToggled;
    }

    public void setCurrentlyToggled(String currentlyToggled) {
        this.currentlyToggled = currentlyToggled;
    }

    // Moves the current user to the front of the group of users sharing the same rank.
    private List<LeaderBoardUser> prioritiseCurrentUserRank(List<LeaderBoardUser> leaderBoardUserList) {
        // Works on a copy, so the caller's list is left untouched. If the signed-in user appears
        // more than once, the last match wins.
        List<LeaderBoardUser> toggledLeaderboard = new ArrayList<>(leaderBoardUserList);
        List<LeaderBoardUser> sameRankList = new ArrayList<>();
        // Starts as a placeholder that is not in the list. LeaderBoardUser does not override
        // equals, so contains compares identity and returns false when no id matched.
        LeaderBoardUser currentUserInLeaderboard = new LeaderBoardUser();
        for (LeaderBoardUser userInLeaderboard : toggledLeaderboard) {
            if (userInLeaderboard.getUserId() == TotemSharedPreferences.getPrefs().getUserId()) {
                currentUserInLeaderboard = userInLeaderboard;
            }
        }
        if (!toggledLeaderboard.contains(currentUserInLeaderboard)) {
            return toggledLeaderboard;
        }
        for (LeaderBoardUser u : toggledLeaderboard) {
            if (u.rank == currentUserInLeaderboard.rank) {
                sameRankList.add(u);
            }
        }
        List<LeaderBoardUser> sameRankListForCurrentUser = new ArrayList<>(sameRankList);
        sameRankListForCurrentUser.remove(currentUserInLeaderboard);
        sameRankListForCurrentUser.add(0, currentUserInLeaderboard);
        // Relies on tied users sitting next to each other, as in a list sorted by rank. Example:
        // ranks X1, A2, B2, C2, Y3 with C as the signed-in user give indFirst 1 and indLast 3. The
        // loop clears positions 1 to 3 and reinserts C, A, B, giving X, C, A, B, Y.
        int indFirst = Collections.indexOfSubList(toggledLeaderboard, sameRankList);
        int indLast = sameRankListForCurrentUser.size() + indFirst - 1;
        toggledLeaderboard.subList(indFirst, indLast + 1).clear();
        int ind = 0;
        for (int i = indFirst; i <= indLast; i++) {
            toggledLeaderboard.add(i, sameRankListForCurrentUser.get(ind));
            ind++;
        }
        return toggledLeaderboard;
    }
}
