/*
 * Model of an event or challenge, read by Gson from JSON and passed between Android components as
 * a Parcelable. Timestamps live in two forms: Joda DateTime fields from JSON and string copies
 * used in the Parcel. writeToParcel refreshes the strings, and the Parcel constructor parses them
 * back. isChallenge and getProgress give typed shortcuts over the raw type and progress values.
 */
package com.elnolor.totem.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class Event implements Parcelable {
    /**
     * isChallenge compares against this with exact, case-sensitive equality.
     */
    private static final String TYPE_CHALLENGE = "challenge";

    @Expose
    @SerializedName("id")
    private int remoteId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("start_ts")
    private org.joda.time.DateTime startTimestamp;

    /**
     * String copy of startTimestamp, refreshed by writeToParcel and parsed back by the Parcel
     * constructor.
     */
    private String startTsString;

    @Expose
    @SerializedName("end_ts")
    private org.joda.time.DateTime endTimestamp;

    private String endTsString;

    @Expose
    @SerializedName("icon_url")
    private String iconUrl;

    @Expose
    @SerializedName("all_day")
    private boolean allDay;

    @Expose
    @SerializedName("goal")
    private Integer goal;

    @Expose
    @SerializedName("progress")
    private Integer progress;

    @Expose
    @SerializedName("team_id")
    private int teamId;

    @Expose
    private Integer index;

public Event(){

}

/**
 * Reads in the exact order writeToParcel writes: title, type, goal, index, progress, start, end,
 * allDay, description, iconUrl. Because goal, index and progress are written as plain ints, a null
 * on the sending side arrives as 0.
 */
private Event(Parcel in) {
    title = in.readString();
    type = in.readString();
    goal = in.readInt();
    index = in.readInt();
    progress = in.readInt();
    startTsString = in.readString();
    // Strings of three characters or fewer, and null, leave the timestamp null instead of being
    // parsed as ISO dates; a longer malformed string makes the DateTime constructor throw.
    if(startTsString != null && startTsString.length() >3){
        startTimestamp = new DateTime(startTsString);
    }
    endTsString = in.readString();
    if(endTsString != null && endTsString.length() >3){
        endTimestamp = new DateTime(endTsString);
    }
    allDay = in.readByte() != 0;
    description = in.readString();
    iconUrl = in.readString();
}

    public String getTitle() {
        return title;
    }

public void setTitle(String title) {
    this.title = title;
}

public String getType() {
    return type;
}

public void setType(String type) {
    this.type = type;
}

public String getDescription() {
    return description;
}

public void setDescription(String description) {
    this.description = description;
}

public String getIconUrl() {
    return iconUrl;
}

public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
}

public DateTime getStartTs() {
    return startTimestamp;
}

public void setStartTs(DateTime startTimestamp) {
    this.startTimestamp = startTimestamp;
}

public String getStartTsString() {
    return startTsString;
}

public void setStartTsString(String startTsString) {
    this.startTsString = startTsString;
}

public DateTime getEndTs() {
    return endTimestamp;
}

public void setEndTs(DateTime timestamp) {
    this.endTimestamp = timestamp;
}

public String getEndTsString() {
    return endTsString;
}

public void setEndTsString(String endTsString) {
    this.endTsString = endTsString;
}

public int getRemoteId() {
    return remoteId;
}

public void setRemoteId(int remoteId) {
    this.remoteId = remoteId;
}

public boolean isAllDay() {
    return allDay;
}

public void setAllDay(boolean allDay) {
    this.allDay = allDay;
}

/**
 * Replaces a null progress with 0 in the field itself, so later reads and parcelling see 0.
 */
public Integer getProgress() {
    if(progress == null){
        progress = 0;
    }

    return progress;
}

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Integer getGoal() {
        return goal;
    }

    public void setGoal(Integer goal) {
        this.goal = goal;
    }

    public boolean isChallenge() {
        return type != null && type.equals(TYPE_CHALLENGE);
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

public static final Creator<Event> CREATOR = new Creator<Event>() {
    @Override
    public Event createFromParcel(Parcel in) {
        return new Event(in);
    }

    @Override
    public Event[] newArray(int size) {
        return new Event[size];
    }
};

@Override
public int describeContents() {
    return 0;
}

/**
 * Mutates this object while writing: null goal, index and progress become 0, and the timestamp
 * strings are overwritten from the DateTime fields when those are set; otherwise the older strings
 * are written as they are.
 */
@Override
public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeString(type);
    if(goal == null){
        goal =0;
    }
    if(index == null){
        index =0;
    }
    if(progress == null){
        progress =0;
    }
    dest.writeInt(goal);
    dest.writeInt(index);
    dest.writeInt(progress);
    if(startTimestamp != null)
    startTsString = startTimestamp.toString();
    dest.writeString(startTsString);
    if(endTimestamp != null)
    endTsString = endTimestamp.toString();
    dest.writeString(endTsString);
    // The boolean is stored as one byte, 1 or 0, matching the readByte != 0 test on the reading
    // side.
    dest.writeByte((byte) (allDay ? 1 : 0));
    dest.writeString(description);
    dest.writeString(iconUrl);
}
}
