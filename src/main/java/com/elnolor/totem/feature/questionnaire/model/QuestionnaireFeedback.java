/*
 * Holds the feedback texts of a questionnaire definition, read from the JSON keys complete,
 * message and title, and parceled as three strings in that order.
 */
package com.elnolor.totem.feature.questionnaire.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionnaireFeedback implements Parcelable {
    @Expose
    @SerializedName("complete")
    private String complete;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("title")
    private String title;

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Positional layout: the Parcel constructor reads the three strings back in this exact
        // order, so the two must change together.
        dest.writeString(complete);
        dest.writeString(message);
        dest.writeString(title);
    }

    public static final Creator<QuestionnaireFeedback> CREATOR = new Creator<QuestionnaireFeedback>() {
        @Override
        public QuestionnaireFeedback createFromParcel(Parcel in) {
            return new QuestionnaireFeedback(in);
        }

        @Override
        public QuestionnaireFeedback[] newArray(int size) {
            return new QuestionnaireFeedback[size];
        }
    };

    /**
     * Restores fields by position. A string written as null reads back as null.
     */
    public QuestionnaireFeedback(Parcel in) {
        complete = in.readString();
        message = in.readString();
        title = in.readString();
    }
}
