/*
 * Holds one titled image read from JSON and lets it cross Android component boundaries as a
 * Parcel. The protected Parcel constructor and writeToParcel must move the same five fields in the
 * same order and with the same types.
 */
package com.elnolor.totem.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sticky (a titled image) of the dashboard ("stickies"). Parcelled into StickiesActivity.
 */
public class Sticky implements Parcelable {

    @Expose
    @SerializedName("id")
    private int remoteId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    /**
     * Read as a float; a value absent from the JSON leaves it at 0.
     */
    @Expose
    @SerializedName("aspect_ratio")
    private float aspectRatio;

    @Expose
    @SerializedName("team_id")
    private int teamId;

    public Sticky() {
    }

    /**
     * Must read in writeToParcel's order.
     */
    protected Sticky(Parcel in) {
        // Reads int, string, string, float, int; swapping two reads of different types would
        // misalign every later field.
        remoteId = in.readInt();
        title = in.readString();
        imageUrl = in.readString();
        aspectRatio = in.readFloat();
        teamId = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Only a setter exists for the team id, yet the value still travels through the parcel with
     * the other fields.
     */
    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public static final Creator<Sticky> CREATOR = new Creator<Sticky>() {
        @Override
        public Sticky createFromParcel(Parcel in) {
            return new Sticky(in);
        }

        @Override
        public Sticky[] newArray(int size) {
            return new Sticky[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(remoteId);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeFloat(aspectRatio);
        dest.writeInt(teamId);
    }
}
