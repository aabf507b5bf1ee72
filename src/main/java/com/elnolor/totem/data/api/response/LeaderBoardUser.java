/*
 * One user's row in a leaderboard: Gson fills the id, kudos count, profile and rank fields, and
 * initialise then sets the client-side type, position, team id and a composite userKey.
 * LeaderBoard uses userId to find the signed-in user and rank to group tied rows. It is Parcelable
 * and writes all nine fields, reading them back in the same order.
 */
package com.elnolor.totem.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.User;

public class LeaderBoardUser implements Parcelable {


    @Expose
    @SerializedName("user_id")
    public int userId;
    @Expose
    @SerializedName("kudos")
    public int kudos;
    @Expose
    @SerializedName("profile")
    public User userProfile;
    public String leaderboardType;
    /**
     * Numeric rank that LeaderBoard compares for ties; rankText is kept separately as a string.
     */
    @Expose
    @SerializedName("rank_value")
    public int rank;
    @Expose
    @SerializedName("rank_text")
    public String rankText;
    @Expose
    public int position;


    @Expose
    public String userKey;

    @Expose
    private int teamId;

    /**
     * Builds userKey as type, user id, a comma and team id, so "monthly", user 15 and team 3 give
     * "monthly15,3". Call it after userId is filled. position is unboxed into an int, so it must
     * not be null.
     */
    public void initialise(String leaderBoardType, int teamId, Integer position){
        setLeaderBoardType(leaderBoardType);
        setPosition(position);
        setTeamId(teamId);
        setUserKey(leaderBoardType+getUserId()+","+teamId);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public User getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(User userProfile) {
        this.userProfile = userProfile;
    }

    public int getKudos() {
        return kudos;
    }

    public void setKudos(int kudos) {
        this.kudos = kudos;
    }

    public String getLeaderBoardType() {
        return leaderboardType;
    }

    public void setLeaderBoardType(String type) {
        this.leaderboardType = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public LeaderBoardUser() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the private constructor. userProfile goes through writeParcelable,
     * and the constructor reads it back with User's class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.kudos);
        dest.writeParcelable(this.userProfile, flags);
        dest.writeString(this.leaderboardType);
        dest.writeInt(this.userId);
        dest.writeInt(this.rank);
        dest.writeString(this.rankText);
        dest.writeInt(this.position);
        dest.writeString(this.userKey);
        dest.writeInt(this.teamId);
    }

    public static final Creator<LeaderBoardUser> CREATOR = new Creator<LeaderBoardUser>() {
        @Override
        public LeaderBoardUser createFromParcel(Parcel source) {
            return new LeaderBoardUser(source);
        }

        @Override
        public LeaderBoardUser[] newArray(int size) {
            return new LeaderBoardUser[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    private LeaderBoardUser(Parcel source) {
        this.kudos = source.readInt();
        this.userProfile = source.readParcelable(User.class.getClassLoader());
        this.leaderboardType = source.readString();
        this.userId = source.readInt();
        this.rank = source.readInt();
        this.rankText = source.readString();
        this.position = source.readInt();
        this.userKey = source.readString();
        this.teamId = source.readInt();
    }
}
