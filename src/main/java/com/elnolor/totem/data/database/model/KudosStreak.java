/*
 * Kudos streak figures for one team as sent by the server: the user's current streak, the user and
 * team best streaks, and the next badge to earn. team_id is a unique column, so the table holds
 * one stored row per team.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;

public class KudosStreak extends SugarRecord {

	@Expose
	@SerializedName("user_current_streak")
	@Column(name="user_current_streak")
	public int currentStreak;

	@Expose
	@SerializedName("user_best_streak")
	@Column(name="user_best_streak")
	public String userBestStreak;

	@Expose
	@SerializedName("team_best_streak")
	@Column(name="team_best_streak")
	public String teamBestStreak;

	@Expose
	@SerializedName("team_id")
	@Column(name="team_id", unique=true)
	public int teamID;

	@Expose
	@SerializedName("next_badge")
	@Column(name="next_badge")
	public KudosStreakBadge nextBadge;

	public int getCurrentStreak() {
		return currentStreak;
	}

	public String getUserBestStreak() {
		return userBestStreak;
	}

	public String getTeamBestStreak() {
		return teamBestStreak;
	}

	public KudosStreakBadge getNextBadge() {
		return nextBadge;
	}

	public int getTeamID() {
		return teamID;
	}

	/**
	 * Also filled from the JSON team_id key; the unique column keyed on it keeps one row per team.
	 */
	public void setTeamID(int teamID) {
		this.teamID = teamID;
	}

	public void setNextBadge(KudosStreakBadge nextBadge) {
		this.nextBadge = nextBadge;
	}
}
