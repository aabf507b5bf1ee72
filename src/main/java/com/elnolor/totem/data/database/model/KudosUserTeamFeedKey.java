/*
 * Persisted per-user flag recording whether a user has seen a given team feed key, stored through
 * the DatabaseOptimizationInterface base. The four-argument constructor builds a composite id from
 * user, team and key, and getUniqueId hands that id back as the record's identity.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.orm.dsl.Column;
import com.elnolor.totem.data.database.model.base.DatabaseOptimizationInterface;

public class KudosUserTeamFeedKey extends DatabaseOptimizationInterface {

    @Expose
    @Column(name = "has_seen")
    private boolean hasBeenSeen;

    @Expose
    @Column(name = "user_id")
    private int userId;

    @Expose
    @Column(name = "feed_key")
    private String feedKey;

    @Expose
    @Column(name = "user_team_feed_id", unique = true)
    private String userTeamFeedID;

    @Expose
    @Column(name = "team_id")
    private int teamId;

    public KudosUserTeamFeedKey(int teamId, int userId, String key, boolean hasBeenSeen){
        this.teamId = teamId;
        this.userId = userId;
        this.feedKey = key;
        this.hasBeenSeen = hasBeenSeen;
        // The order is user, team, then key, which is the reverse of the team-first key in
        // KudosTeamFeedKey. For example, user 3, team 7 and key "abc" give "3,7,abc".
        userTeamFeedID = userId + "," + teamId + "," + feedKey;
    }

    public KudosUserTeamFeedKey(){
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

    public String getUserTeamFeedID() {
        return userTeamFeedID;
    }

    public void setUserTeamFeedID(String userTeamFeedID) {
        this.userTeamFeedID = userTeamFeedID;
    }

    public boolean isHasBeenSeen() {
        return hasBeenSeen;
    }

    public void setHasBeenSeen(boolean hasBeenSeen) {
        this.hasBeenSeen = hasBeenSeen;
    }

    /**
     * On an instance made with the empty constructor this is null until setUserTeamFeedID or a
     * database load fills the field.
     */
    @Override
    public String getUniqueId() {
        return getUserTeamFeedID();
    }
}
