/*
 * Holds feed display settings from a questionnaire definition: an image, a footer, whether to show
 * a progress bar, and button labels. Gson fills it from JSON and it is carried as a Parcelable.
 */
package com.elnolor.totem.feature.questionnaire.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionnaireFeed implements Parcelable {
    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    /**
     * A missing key leaves this null, which getShowProgress() reads as showing the bar.
     */
    @Expose
    @SerializedName("show_progress_bar")
    private final Boolean showProgressBar;

    @Expose
    @SerializedName("footer")
    private final String footer;

    @Expose
    @SerializedName("button_progress_label")
    private List<QuestionnaireButtonLabel> buttonLabels;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Only an explicit false hides the progress bar; null and true both show it.
     */
    public boolean getShowProgress() {
        return showProgressBar == null || showProgressBar;
    }

    public String getFooter() { return footer; }

    public List<QuestionnaireButtonLabel> getButtonLabels() {
        return buttonLabels;
    }

    /**
     * Reads in the order writeToParcel writes: image, tri-state progress byte (0 null, 1 true,
     * else false), then footer.
     */
    protected QuestionnaireFeed(Parcel in) {
        imageUrl = in.readString();
        byte tmpShowProgressBar = in.readByte();
        showProgressBar = tmpShowProgressBar == 0 ? null : tmpShowProgressBar == 1;
        footer = in.readString();
    }

    public static final Creator<QuestionnaireFeed> CREATOR = new Creator<QuestionnaireFeed>() {
        @Override
        public QuestionnaireFeed createFromParcel(Parcel in) {
            return new QuestionnaireFeed(in);
        }

        @Override
        public QuestionnaireFeed[] newArray(int size) {
            return new QuestionnaireFeed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        // Writes 0 for null, 1 for true and 2 for false, so the reader can restore null.
        dest.writeByte((byte) (showProgressBar == null ? 0 : showProgressBar ? 1 : 2));
        dest.writeString(footer);
    }
}
