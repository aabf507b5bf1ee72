/*
 * Stores the feed key for one user and team pair as a Sugar ORM record, identified by a composed
 * text id.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Column;

import timber.log.Timber;

public class UserTeamFeedKey extends SugarRecord {

    @Expose
    @Column(name = "user_id")
    private int userId;

    @Expose
    @Column(name = "team_id")
    private int teamId;

    @Expose
    @Column(name = "feed_key")
    private String feedKey;

    @Expose
    @Column(name = "user_team_feed_id", unique = true)
    private String userTeamFeedID;

    public UserTeamFeedKey() {

    }

    public UserTeamFeedKey(int teamId, int userId, String feedKey) {
        this.teamId = teamId;
        this.userId = userId;
        this.feedKey = feedKey;
        // Unlike UserTeam's key, the user comes first and the feed key is added last: user 3, team
        // 7 and feed "abc" give "3,7,abc", and the column is unique.
        this.userTeamFeedID = userId + "," + teamId + "," + feedKey;
        // Logs the composed id at debug level through Timber.
        Timber.d(userTeamFeedID + " created Team Key");
    }

    @Override
    public long save() {
        return super.save();
    }

    public int getTeamId() {
        return this.teamId;
    }

    public String getFeedKey() {
        return this.feedKey;
    }
}
