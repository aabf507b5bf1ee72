/*
 * Holds one option's text and whether it is selected, readable from Gson JSON and passable between
 * Android components as a Parcel.
 */
package com.elnolor.totem.feature.questionnaire.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer of a select-one question. selected has no SerializedName, so it is stored under its
 * field name with the flow's JSON, like the question's answer fields.
 */
public class QuestionnaireOption implements Parcelable {

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    private boolean selected;

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static final Creator<QuestionnaireOption> CREATOR = new Creator<QuestionnaireOption>() {
        @Override
        public QuestionnaireOption createFromParcel(Parcel in) {
            return new QuestionnaireOption(in);
        }

        @Override
        public QuestionnaireOption[] newArray(int size) {
            return new QuestionnaireOption[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as text, then selected as one byte; the Parcel constructor reads in this same
        // order, and changing either side alone would shift the fields.
        dest.writeString(text);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public QuestionnaireOption(Parcel in) {
        text = in.readString();
        // Any non-zero byte reads back as selected, matching the 1 or 0 written in writeToParcel.
        selected = in.readByte() != 0;
    }
}
