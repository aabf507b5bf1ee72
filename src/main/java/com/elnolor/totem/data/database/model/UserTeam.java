/*
 * Links a user to a team as a Sugar ORM row and holds per-membership counters for unread
 * notifications, unread posts and kudos fund. save writes a JSON copy of the team into teamJson.
 * getTeam rebuilds the team from that JSON and looks it up by teamId through DatabaseHelper only
 * when there is no JSON. The text key "teamId,userId" identifies the row and makes up getUniqueId.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.base.DatabaseOptimizationInterface;
import com.elnolor.totem.utils.legacy.Exclude;

public class UserTeam extends DatabaseOptimizationInterface {

    /**
     * Created on the first getGson call and reused after that; it is used for both writing and
     * reading teamJson.
     */
    public static Gson gson;

    @Expose
    @SerializedName("user_id")
    @Column(name = "user_id")
    private int userId;

    @SerializedName("user")
    @Ignore
    private User user;

    @Expose
    @SerializedName("team_id")
    @Column(name = "team_id")
    private int teamId;

    @Expose
    @Column(name = "unique_key", unique = true)
    private String uniqueKey;

    @Expose
    @SerializedName("notifications_unread")
    @Column(name = "notifications_unread")
    private int notificationsUnread;

    @Expose
    @SerializedName("kudos_fund")
    @Column(name = "kudos_fund")
    private int kudosFund;

    @Expose
    @SerializedName("posts_unread")
    @Column(name = "posts_unread")
    private int postsUnread;

    @Expose
    @SerializedName("team")
    @Column(name = "team")
    private Team team;

    @Column(name = "team_json")
    private String teamJson;

    public UserTeam() {
    }

    public UserTeam(int teamId, int userId) {
        // Team comes first in the key: team 7 and user 3 give "7,3".
        this.uniqueKey = teamId + "," + userId;
        this.teamId = teamId;
        this.userId = userId;
    }

    @Override
    public String getUniqueId() {
        return getUniqueKey() + getClass().getSimpleName();
    }

    public static Gson getGson() {
        if (gson == null) {
            // The same Exclude strategy is applied for both serialisation and deserialisation, so
            // the fields it skips are skipped both ways.
            Exclude exclude = new Exclude();
            gson = new GsonBuilder()
                    .addDeserializationExclusionStrategy(exclude)
                    .addSerializationExclusionStrategy(exclude)
                    .create();
        }
        return gson;
    }

    @Override
    public long save() {
        // Snapshots the team before the row is written so getTeam can rebuild it later; with no
        // team set, an earlier teamJson is left as it was.
        if (team != null) {
            teamJson = getGson().toJson(team);
        }
        return super.save();
    }

    public int getKudosFund() {
        return kudosFund;
    }

    public void setKudosFund(int kudosFund) {
        this.kudosFund = kudosFund;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public Team getTeam() {
        // Stored JSON takes priority: each call parses it again and replaces any object given to
        // setTeam. The database is queried by teamId only when there is no JSON and no team.
        if (teamJson != null) {
            team = getGson().fromJson(teamJson, Team.class);
        } else if (team == null) {
            team = DatabaseHelper.getTeam(teamId);
        }
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getNotificationsUnread() {
        return notificationsUnread;
    }

    public void setNotificationsUnread(int notificationsUnread) {
        this.notificationsUnread = notificationsUnread;
    }

    public String getUniqueKey() {
        // Rebuilt from the current ids on every call, so the key follows setTeamId and setUserId
        // changes even before save.
        this.uniqueKey = getTeamId() + "," + getUserId();
        return uniqueKey;
    }

    public Boolean hasNotifications() {
        // True when either unread counter is above zero.
        return notificationsUnread > 0 || postsUnread > 0;

    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getPostsUnread() {
        return postsUnread;
    }

    public void setPostsUnread(int postsUnread) {
        this.postsUnread = postsUnread;
    }
}
