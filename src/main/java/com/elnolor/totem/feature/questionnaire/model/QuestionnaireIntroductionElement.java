/*
 * Holds one item of an introduction, an image URL and a text read from JSON. Both strings are
 * written to a Parcel and read back in the same order.
 */
package com.elnolor.totem.feature.questionnaire.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionnaireIntroductionElement implements Parcelable {
    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    @Expose
    @SerializedName("text")
    private String text;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static final Creator<QuestionnaireIntroductionElement> CREATOR = new Creator<QuestionnaireIntroductionElement>() {
        @Override
        public QuestionnaireIntroductionElement createFromParcel(Parcel in) {
            return new QuestionnaireIntroductionElement(in);
        }

        @Override
        public QuestionnaireIntroductionElement[] newArray(int size) {
            return new QuestionnaireIntroductionElement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Positional layout: the image URL first, then the text. The Parcel constructor reads them
        // in this exact order.
        dest.writeString(imageUrl);
        dest.writeString(text);
    }

    /**
     * Restores both strings by position; a null written here reads back as null.
     */
    public QuestionnaireIntroductionElement(Parcel in) {
        imageUrl = in.readString();
        text = in.readString();
    }
}
