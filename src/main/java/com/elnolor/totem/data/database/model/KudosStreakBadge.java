/*
 * Persisted record, filled from JSON through the matching serialized names, of a kudos streak
 * badge with an image URL, a text and a numeric goal. The unique team_id column allows at most one
 * badge row per team. setTeamId is the only setter, so the other fields are normally set from
 * JSON.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;

public class KudosStreakBadge extends SugarRecord {

    @Column(name = "image_url")
    @Expose
    @SerializedName("image_url")
    public String imageUrl;

    @Column(name = "text")
    @Expose
    @SerializedName("text")
    public String text;

    @Column(name = "goal")
    @Expose
    @SerializedName("goal")
    public int goal;

    @Column(name = "team_id", unique = true)
    @Expose
    @SerializedName("team_id")
    public int teamId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public int getGoal() {
        return goal;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }
}
