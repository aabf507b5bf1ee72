/*
 * Stores and restores a team's monthly and all-time leaderboards as two Gson JSON strings in one
 * LeaderboardJson row. saveToDB serializes both lists and hands the row to the database handler.
 * getLocalLeaderBoard reads the first row for the team and turns both strings back into a
 * LeaderBoard. Both directions build Gson with excludeFieldsWithoutExposeAnnotation, so only
 * fields marked with @Expose survive the round trip.
 */
package com.elnolor.totem.main.kudos;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orm.query.Select;
import com.elnolor.totem.data.api.response.LeaderBoard;
import com.elnolor.totem.data.api.response.LeaderBoardUser;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.LeaderboardJson;

import java.lang.reflect.Type;
import java.util.List;

public class LeaderBoardService {

    /**
     * Team id written into each saved row; the static read path takes its team id as an argument
     * instead.
     */
    private final int mTeam_id;

    public LeaderBoardService(int teamId) {
        mTeam_id = teamId;
    }

    public static LeaderBoard getLocalLeaderBoard(int teamId) {
        return getLeaderBoardFromDB(teamId);
    }

    /*
    -------------------------
    From local DB
    -------------------------
     */
    private static LeaderBoard getLeaderBoardFromDB(int teamId) {
        long startTime = System.currentTimeMillis();

        String monthlyLeaderBoardJSON = "";
        String allTimeLeaderBoardJSON = "";
        // Only the first matching row is read; with no row both JSON strings stay empty.
        LeaderboardJson leaderboardJson = Select.from(LeaderboardJson.class).where("team_id = " + teamId).first();

        if (leaderboardJson != null) {
            monthlyLeaderBoardJSON = leaderboardJson.getMonthlyLeaderBoard();
            allTimeLeaderBoardJSON = leaderboardJson.getAllTimeLeaderBoard();
        }

        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Type listType = new TypeToken<List<LeaderBoardUser>>() {}.getType();

        // Gson returns null for an empty string, so a missing row makes both lists null and the
        // method returns null.
        List<LeaderBoardUser> monthlyUsers = gson.fromJson(monthlyLeaderBoardJSON, listType);
        List<LeaderBoardUser> allTimeUsers = gson.fromJson(allTimeLeaderBoardJSON, listType);
        // Both lists must parse; a row where only one leaderboard parses still yields null.
        if (monthlyUsers == null || allTimeUsers == null) {
            return null;
        } else {
            LeaderBoard leaderBoard = new LeaderBoard();
            leaderBoard.setMonthlyLeaderBoard(monthlyUsers);
            leaderBoard.setAllTimeLeaderBoard(allTimeUsers);
            leaderBoard.setTeamId(teamId);
            long totalTime = System.currentTimeMillis() - startTime;
            // Elapsed milliseconds since startTime, printed to standard output only on the
            // successful path.
            System.out.println("total time query leaderboard" + totalTime);
            return leaderBoard;
        }
    }

    /*
    -------------------------
    Save
    -------------------------
 * */
    public void saveToDB(LeaderBoard leaderBoard) {
        // The monthly list is saved into the monthly column.
        final List<LeaderBoardUser> monthlyLeaderBoard = leaderBoard.getMonthlyLeaderBoard();
        final List<LeaderBoardUser> allTimeLeaderBoard = leaderBoard.getAllTimeLeaderBoard();

        LeaderboardJson leaderboardJsonDBObject = new LeaderboardJson();
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String allTimeJson = gson.toJson(allTimeLeaderBoard);
        String monthlyJson = gson.toJson(monthlyLeaderBoard);
        leaderboardJsonDBObject.setAllTimeLeaderBoard(allTimeJson);
        leaderboardJsonDBObject.setMonthlyLeaderBoard(monthlyJson);
        leaderboardJsonDBObject.setParentTeamId(mTeam_id);

        // The save is posted to DatabaseHelper.getDBHandler() instead of running here, so a read
        // right after saveToDB may not see the new row yet.
        DatabaseHelper.getDBHandler().post(leaderboardJsonDBObject::save);
    }

}
