/*
 * Sugar ORM record pairing a team id with a feed key. A derived composite id in a unique column
 * allows at most one row per pair. Building one through the two-argument constructor logs the
 * composite id with Timber.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Column;

import timber.log.Timber;

public class TeamFeedKey extends SugarRecord
{
    @Expose
    @Column(name = "team_id")
    private int teamId;

    @Expose
    @Column(name = "feed_key")
    private String feedKey;

    @Expose
    @Column(name = "team_feed_id", unique = true)
    private String teamFeedId;

    public TeamFeedKey(int teamId, String feedKey)
    {
        this.teamId = teamId;
        this.feedKey = feedKey;
        // Joins the two parts with a comma, so team 7 and key "news" give "7,news". A null feedKey
        // gives "7,null".
        this.teamFeedId = teamId + "," + feedKey;
        Timber.d(teamFeedId + " created Team Key");
    }

    /**
     * No-argument constructor for the ORM to use when reading rows.
     */
    public TeamFeedKey() { }

    @Override
    public long save()
    {
        // Only delegates to SugarRecord.save and returns its result unchanged.
        return super.save();
    }

    public int getTeamId()
    {
        return teamId;
    }

    public String getFeedKey()
    {
        return feedKey;
    }
}
