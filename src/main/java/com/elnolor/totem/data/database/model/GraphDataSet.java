/*
 * One data series of a team graph, stored through the ORM: its y values, title, colour, key
 * styles, show-points flag and position within the graph. key is not read from the server;
 * createKey derives it from graphKey and title through DatabaseUtils.getCustomKey, and the team id
 * links the series to its team.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.elnolor.totem.data.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

public class GraphDataSet extends SugarRecord {

	@Expose
	@SerializedName("y-values")
	@Column(name = "M_Y_VALUES")
	ArrayList<Float> yValues;

	@Expose
	@Column(name = "team_id")
	int teamId;

	@Expose
	@SerializedName("title")
	@Column(name = "M_TITLE")
	String title;

	@Expose
	@SerializedName("show_points")
	@Column(name = "M_SHOW_POINTS")
	Boolean showPoints;

	@Expose
	@SerializedName("colour")
	@Column(name = "M_COLOUR")
	String colour;

	@Column(name = "M_KEY")
	String key;


	@Expose
	@SerializedName("key_style")
	@Column(name = "M_KEYSTYLE")
	private List<KeyStyle> keyStyle;

	@Expose
	@Column(name = "graph_key")
	String graphKey;

	@Expose
	@Column(name = "M_INDEX_IN_GRAPH")
	Integer indexInGraph;


	public Integer getIndexInGraph() {
		return this.indexInGraph;
	}

	public void setIndexInGraph(Integer index) {
		this.indexInGraph = index;
	}

	public List<KeyStyle> getKeyStyle() {
		return keyStyle;
	}

	public void setKeyStyle(List<KeyStyle> keyStyle) {
		this.keyStyle = keyStyle;
	}

	public ArrayList<Float> getYValues() {
		return yValues;
	}

	public void setYValues(ArrayList<Float> yValues) {
		this.yValues = yValues;
	}



	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getColour() {
		return colour;
	}

	public void setColour(String colour) {
		this.colour = colour;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Must run after graphKey and title are set, since both feed the derived key; changing either
	 * later leaves key stale until this runs again.
	 */
	public void createKey(){
		setKey(DatabaseUtils.getCustomKey(graphKey, title));
	}

	public void createKeyAndSave(){
		createKey();
	}

	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public String getGraphKey() { return graphKey; }

	public void setGraphKey(String graphKey) { this.graphKey = graphKey; }


	/**
	 * A series whose JSON had no show_points is treated as showing points, and that default is
	 * written back into the field.
	 */
	public boolean getShowPoints() {
		if (showPoints == null)
			showPoints = Boolean.TRUE;
		return showPoints;
	}

	public void setShowPoints(boolean showPoints) {
		this.showPoints = showPoints;
	}
}
