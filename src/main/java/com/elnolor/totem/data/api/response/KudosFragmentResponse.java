/*
 * Extends the post-and-kudos status response with a leaderboard. The object is built from a status
 * list through the constructor or parsed from JSON, where the leaderboard field matches by its own
 * name.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;

import java.util.List;

public class KudosFragmentResponse extends PostAndKudosStatusResponse {

    public KudosFragmentResponse(List<PostAndKudosStatus> kudosStatusList) {
        setStatusList(kudosStatusList);
    }

    @Expose
    private LeaderBoard leaderboard;

    /**
     * Gets the leaderboard for the user
     *
     * @return LeaderBoard
     */
    public LeaderBoard getLeaderBoard() {
        return leaderboard;
    }

    public void setLeaderBoard(LeaderBoard leaderboard) {
        this.leaderboard = leaderboard;
    }
}
