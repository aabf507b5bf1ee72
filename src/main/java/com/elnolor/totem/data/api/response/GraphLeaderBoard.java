/*
 * One row of a graph's leaderboard: Gson fills team id, placing, name, description, score, medal
 * and delta, and the class is Parcelable so it can travel inside a Graph. remoteId is a composite
 * string built by setRemoteId rather than the raw numeric id. A parcel round trip carries seven
 * fields. remoteId, teamId and index come back at their defaults.
 */
package com.elnolor.totem.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GraphLeaderBoard implements Parcelable {

    public String getRemoteId() {
        return remoteId;
    }

    /**
     * Builds a composite of the given id, a literal X and the team id, so 42 with team 7 gives
     * "42X7". teamId has no setter, so Gson must already have filled it, otherwise the suffix is
     * 0.
     */
    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId + "X" + getTeamId();
    }

    @Expose
    public String remoteId;

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    @Expose
    @SerializedName("team_id")
    int teamId;
    @Expose
    @SerializedName("placing")
    String placing;

    public String getPlacing() {
        return placing;
    }

    public void setPlacing(String placing) {
        this.placing = placing;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("description")
    String description;
    @Expose
    @SerializedName("score")
    String score;
    @Expose
    @SerializedName("medal")
    String medal;
    /**
     * Boxed so that a missing delta stays null; writeToParcel uses writeValue so the null survives
     * the parcel.
     */
    @Expose
    @SerializedName("delta")
    Integer delta;

    public boolean isCurrentTeam() {
        return isCurrentTeam;
    }

    public void setCurrentTeam(boolean currentTeam) {
        isCurrentTeam = currentTeam;
    }

    @Expose
    private boolean isCurrentTeam;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public Integer getDelta() {
        return delta;
    }

    public void setDelta(Integer delta) {
        this.delta = delta;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    @Expose
    Integer index;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the private constructor exactly. isCurrentTeam travels as a
     * byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.placing);
        dest.writeByte(this.isCurrentTeam ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeString(this.score);
        dest.writeValue(this.delta);
        dest.writeString(this.medal);
    }

    public GraphLeaderBoard() {

    }

    public static final Creator<GraphLeaderBoard> CREATOR = new Creator<GraphLeaderBoard>() {
        @Override
        public GraphLeaderBoard createFromParcel(Parcel source) {
            return new GraphLeaderBoard(source);
        }

        @Override
        public GraphLeaderBoard[] newArray(int size) {
            return new GraphLeaderBoard[size];
        }
    };

    /**
     * Any non-zero byte reads as true. The cast on readValue matches the writeValue call used for
     * delta.
     */
    private GraphLeaderBoard(Parcel source) {
        this.placing = source.readString();
        this.isCurrentTeam = source.readByte() != 0;
        this.description = source.readString();
        this.name = source.readString();
        this.score = source.readString();
        this.delta = (Integer) source.readValue(Integer.class.getClassLoader());
        this.medal = source.readString();
    }
}
