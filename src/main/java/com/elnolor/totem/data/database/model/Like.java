/*
 * Persisted, parcelable like on a post or a kudos, filled either from server JSON or locally by
 * setAsLocalLike. The type field says whether the target id sits in postId or in kudosId. The like
 * also carries a user profile and a timestamp that are kept only in memory. The client id is a
 * timestamp string, and it must be numeric because getClientId parses it.
 */
package com.elnolor.totem.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

public class Like extends SugarRecord implements Parcelable {

    @Column(name = "user_id")
    @SerializedName("user_id")
    @Expose
    public
    int userId;

    /**
     * Ignored by the ORM, so the profile exists only on objects built from JSON, by setAsLocalLike
     * or from a parcel.
     */
    @Expose
    @SerializedName("user_profile")
    @Ignore
    public User userProfile;

    @Column(name = "type")
    @SerializedName("type")
    @Expose
    public
    String type;

    @Column(name = "post_id")
    @SerializedName("post_id")
    @Expose
    public
    int postId;

    @Column(name = "kudos_id")
    @SerializedName("kudos_id")
    @Expose
    public
    int kudosId;

    @Column(name = "local_like")
    public boolean localLike;

    @Column(name = "remote_id", unique = true)
    @Expose
    @SerializedName("id")
    public
    int remoteId;

    /**
     * Ignored by the ORM, so a like read back from the database has a null timestamp.
     */
    @Ignore
    @Expose
    @SerializedName("created_ts")
    public
    DateTime createdTs;

    @Column(name = "client_id", unique = true)
    @Expose
    @SerializedName("client_id")
    public String mClientId;

    public Like() {
    }

    @Override
    public long save() {
        return super.save();
    }

    /**
     * Fills this like for the current user from the given target id and feed type. The user id and
     * the name, position and image fields all come from DatabaseHelper.getCurrentUser.
     */
    public void setAsLocalLike(int id, FeedObjectContent.FeedObjectType feedType) {
        this.createdTs = DateTime.now();
        // POST stores the id in postId, while every other feed type stores it in kudosId; the type
        // string records which of the two applies.
        if (feedType.equals(FeedObjectContent.FeedObjectType.POST)) {
            postId = id;
        } else {
            kudosId = id;
        }
        type = feedType.toString();
        userId = DatabaseHelper.getCurrentUser().getUserId();
        userProfile = new User();
        userProfile.setName(DatabaseHelper.getCurrentUser().getName());
        userProfile.setPosition(DatabaseHelper.getCurrentUser().getPosition());
        userProfile.setImageUrl(DatabaseHelper.getCurrentUser().getImageUrl());
        // The client id is the local time down to the millisecond, written as 17 digits, which
        // fits in a long for getClientId. Locale.UK keeps the digits ASCII. Two likes made in the
        // same millisecond get the same id.
        setClientId(new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.UK).format(new Date()));
        localLike = true;
    }

    public DateTime getCreatedTs() {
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

    public int getKudosId() {
        return kudosId;
    }

    public void setKudosId(int kudosId) {
        this.kudosId = kudosId;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isLocalLike() {
        return localLike;
    }

    public void setLocalLike(boolean localLike) {
        this.localLike = localLike;
    }

    public User getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(User userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * Throws NumberFormatException when mClientId is null or not numeric, as Long.valueOf does.
     */
    public long getClientId() {
        return Long.valueOf(mClientId);
    }

    public void setClientId(String mClientId) {
        this.mClientId = mClientId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the Parcel constructor. createdTs and localLike are not
     * written, so an unparcelled like has a null timestamp and localLike set to false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userProfile, flags);
        dest.writeInt(userId);
        dest.writeInt(remoteId);
        dest.writeString(mClientId);
        dest.writeString(type);
        dest.writeInt(postId);
        dest.writeInt(kudosId);

    }

    public static final Parcelable.Creator<Like> CREATOR = new Parcelable.Creator<Like>() {
        @Override
        public Like createFromParcel(Parcel in) {
            return new Like(in);
        }

        @Override
        public Like[] newArray(int size) {
            return new Like[size];
        }
    };

    private Like(Parcel in) {
        userProfile = in.readParcelable(User.class.getClassLoader());
        userId = in.readInt();
        remoteId = in.readInt();
        mClientId = in.readString();
        type = in.readString();
        postId = in.readInt();
        kudosId = in.readInt();
    }
}
