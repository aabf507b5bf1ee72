/*
 * Wraps a LeaderBoard under the response key. Its lists are reordered only when they are read
 * through the LeaderBoard getters.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderBoardResponse {

    @Expose
    @SerializedName("response")
    LeaderBoard mLeaderBoard;

    /**
     * Gets Leaderboard response.
     *
     * @return Leaderboard response
     */
    public LeaderBoard getLeaderBoard() {
        return mLeaderBoard;
    }
}
