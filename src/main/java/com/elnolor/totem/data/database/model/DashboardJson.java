/*
 * Stores one raw dashboard JSON string per parent team; the unique column keeps a single row per
 * team id.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Column;

public class DashboardJson extends SugarRecord {

	@Expose
	@Column(name = "parent_team_id", unique = true)
	Integer parentTeamId;

	@Expose
	@Column(name = "json")
	String json;

	/**
	 * Unboxes parentTeamId, so a team id must have been set or loaded first.
	 */
	public int getTeamId() {
		return parentTeamId;
	}

	public void setTeamId(int parentTeamId) {
		this.parentTeamId = parentTeamId;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
