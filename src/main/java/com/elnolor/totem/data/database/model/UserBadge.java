/*
 * Records one badge awarded to a user, shown as feed content, and may carry its linked kudos. The
 * creation time is a Joda DateTime in memory but a string column in the table: save() writes the
 * text form, and getCreatedTs parses it back when needed. The parcel carries the badge id,
 * timestamp, user id and kudos id.
 */
package com.elnolor.totem.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;

import org.joda.time.DateTime;

public class UserBadge extends FeedObjectContent {
    @Column(name="badge_id")
    @Expose
    @SerializedName("badge_id")
    int badgeId;

    /**
     * Skipped by the ORM. Its stored form is createdTsString, which save() fills.
     */
    @Expose
    @SerializedName("created_ts")
    @Ignore
    DateTime createdTs;

    // used to store string version of date in db
    @Column(name="created_ts")
    private String createdTsString;

    @Column(name="remote_id", unique=true)
    @Expose
    @SerializedName("id")
    int remoteId;

    @Column(name="user_id")
    @Expose
    @SerializedName("user_id")
    int userId;

    @Column(name="kudos_id")
    @Expose
    @SerializedName("kudos_id")
    int kudosId;

    @Ignore
    @Expose
    @SerializedName("kudos")
    Kudos kudos;

    @Override
    public long save() {
        // Overwrites the string column only when a DateTime is present, so a row loaded from the
        // table keeps its stored text.
        if (createdTs != null) {
            createdTsString = createdTs.toString();
        }
        return super.save();
    }

    public UserBadge () {}

    public static final Parcelable.Creator<UserBadge> CREATOR = new Parcelable.Creator<UserBadge>() {
        public UserBadge createFromParcel(Parcel par) {
            return new UserBadge(par);
        }

        public UserBadge[] newArray(int size) {
            return new UserBadge[size];
        }
    };

    @Override
    public String getUniqueId() {
        // Combines the server id and class name, so remote id 15 gives "15UserBadge".
        return this.getRemoteId() + this.getClass().getSimpleName();
    }

    @Override
    public FeedContentType getFeedType() {
        return FeedContentType.user_badge;
    }

    @Override
    public FeedObjectType getClassType() {
        return FeedObjectType.USER_BADGE;
    }

    public String getCreatedTsString() {
        return createdTsString;
    }

    public int getBadgeId() {
        return badgeId;
    }

    public void setBadgeId(int badgeId) {
        this.badgeId = badgeId;
    }

    public DateTime getCreatedTs() {
        // Parses the stored string on first access. With Joda, a null string yields the current
        // time rather than failing.
        if (createdTs == null) {
            createdTs = new DateTime(createdTsString);
        }
        return createdTs;
    }

    public void setCreatedTs(DateTime createdTs) {
        this.createdTs = createdTs;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getKudosId() {
        return kudosId;
    }

    public void setKudosId(int kudosId) {
        this.kudosId = kudosId;
    }

    public Kudos getKudos() {
        return kudos;
    }

    public void setKudos(Kudos kudos) {
        this.kudos = kudos;
    }

    public int getTeamId() {
        return 0;  // UserBadge has no team information
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(badgeId);
        // Prefers the live DateTime, and falls back to the stored string when no DateTime has been
        // parsed or set.
        out.writeString(createdTs != null ? createdTs.toString() : createdTsString);
        out.writeInt(userId);
        out.writeInt(kudosId);
    }

    /**
     * Reads fields in write order and parses the timestamp right away. The remote id and the kudos
     * object are not in the parcel, so they stay 0 and null.
     */
    private UserBadge(Parcel in) {
        badgeId = in.readInt();
        createdTsString = in.readString();
        createdTs = new DateTime(createdTsString);
        userId = in.readInt();
        kudosId = in.readInt();
    }
}
