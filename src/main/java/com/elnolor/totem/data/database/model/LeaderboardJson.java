/*
 * Persisted cache of two leaderboard texts, monthly and all-time, for one team, both kept as plain
 * strings. The unique team_id column gives one row per team, and that id is read and written
 * through the parent-team-id accessors.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Column;

public class LeaderboardJson extends SugarRecord {

    /**
     * A boxed Integer, so the id can be null until setParentTeamId assigns it.
     */
    @Column(name = "team_id", unique = true)
    @Expose
    Integer teamId;
    @Column(name = "month")
    @Expose
    String monthlyLeaderBoard;

    @Column(name = "all_time")
    @Expose
    String allTimeLeaderBoard;

    public String getMonthlyLeaderBoard() {
        return monthlyLeaderBoard;
    }

    public void setMonthlyLeaderBoard(String monthlyLeaderBoard) {
        this.monthlyLeaderBoard = monthlyLeaderBoard;
    }

    public String getAllTimeLeaderBoard() {
        return allTimeLeaderBoard;
    }

    public void setAllTimeLeaderBoard(String allTimeLeaderBoard) {
        this.allTimeLeaderBoard = allTimeLeaderBoard;
    }

    public Integer getParentTeamId() {
        return teamId;
    }

    public void setParentTeamId(Integer teamId) {
        this.teamId = teamId;
    }
}
