/*
 * Introduction page of a questionnaire: a start label and a list of elements, each with an image
 * and text. Because it extends QuestionnaireFlow it also has a title and description;
 * Questionnaire copies these from the owning flow before showing the page. It always reports
 * itself as the INTRO page kind. Its parcel carries the start label and the element list.
 */
package com.elnolor.totem.feature.questionnaire.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireIntroduction extends QuestionnaireFlow implements QuestionnairePage {
    @Expose
    @SerializedName("initiate")
    private String initiate;

    @Expose
    @SerializedName("elements")
    private List<QuestionnaireIntroductionElement> mElements;

    public String getInitiate() {
        return initiate;
    }

    public void setInitiate(String initiate) {
        this.initiate = initiate;
    }

    public List<QuestionnaireIntroductionElement> getElements() {
        return mElements;
    }

    public void setElements(List<QuestionnaireIntroductionElement> mElements) {
        this.mElements = mElements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the label, then the element list with its count first; the Parcel constructor
        // reads them back in this order.
        dest.writeString(initiate);
        dest.writeTypedList(mElements);
    }

    /**
     * Reads the label and elements by position. The list is created before filling, so it is never
     * null after unparceling.
     */
    public QuestionnaireIntroduction(Parcel in) {
        initiate = in.readString();
        mElements = new ArrayList<>();
        in.readTypedList(mElements, QuestionnaireIntroductionElement.CREATOR);
    }

    public static final Parcelable.Creator<QuestionnaireIntroduction> CREATOR = new Parcelable.Creator<QuestionnaireIntroduction>() {
        @Override
        public QuestionnaireIntroduction createFromParcel(Parcel in) {
            return new QuestionnaireIntroduction(in);
        }

        @Override
        public QuestionnaireIntroduction[] newArray(int size) {
            return new QuestionnaireIntroduction[size];
        }
    };

    /**
     * The kind is fixed and does not depend on content.
     */
    @Override
    public PageType getPageType() {
        return PageType.INTRO;
    }
}
