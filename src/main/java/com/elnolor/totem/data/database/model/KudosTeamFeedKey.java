/*
 * Persisted pairing of a team with a feed key, built by the two-argument constructor and stored
 * through Sugar ORM. The save and delete overrides only delegate to the base record.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Column;

import timber.log.Timber;

public class KudosTeamFeedKey extends SugarRecord {

    @Column(name = "feed_key")
    @Expose
    private String feedKey;

    @Column(name = "team_feed_id", unique = true)
    @Expose
    private String teamFeedID;

    @Column(name = "team_id")
    @Expose
    private int teamId;

    public KudosTeamFeedKey(int teamId, String key){
        this.teamId = teamId;
        this.feedKey = key;
        // Builds the composite key that the unique team_feed_id column enforces, so a team can
        // hold each feed key only once. For example, team 7 with key "abc" gives "7,abc".
        teamFeedID = teamId + "," + feedKey;
        Timber.d(teamFeedID + " created Team Key");
    }

    public KudosTeamFeedKey(){
        //required empty constructor
    }

    @Override
    public long save(){
        return super.save();
    }

    public int getTeamId() {
        return teamId;
    }

    public String getFeedKey() {
        return feedKey;
    }

    @Override
    public boolean delete() {
        return super.delete();
    }
}
