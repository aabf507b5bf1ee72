/*
 * Describes one questionnaire definition: its texts, feed display settings, closing feedback, an
 * optional introduction and ordered questions. Gson builds it from the "definition" JSON or from a
 * stored string. It travels as a Parcelable, with nested parts written as parcelables and the
 * questions as a typed list. Questionnaire turns it into display pages and a submission body.
 */
package com.elnolor.totem.feature.questionnaire.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireFlow implements Parcelable {
    public static final String QUESTIONNAIRE_FEED_TYPE = "questionnaire";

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
    @SerializedName("feed")
    private QuestionnaireFeed feed;

    @Expose
    @SerializedName("feedback")
    private QuestionnaireFeedback feedback;

    @Expose
    @SerializedName("introduction")
    private QuestionnaireIntroduction introduction;

    /**
     * List order is the order of the question pages and of the entries in Questionnaire's
     * submission array.
     */
    @Expose
    @SerializedName("questions")
    private List<QuestionnaireQuestion> questions;

    public QuestionnaireFlow() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public QuestionnaireFeed getFeed() {
        return feed;
    }

    public void setFeed(QuestionnaireFeed feed) {
        this.feed = feed;
    }

    public QuestionnaireFeedback getFeedback() {
        return feedback;
    }

    public void setFeedback(QuestionnaireFeedback feedback) {
        this.feedback = feedback;
    }

    public QuestionnaireIntroduction getIntroduction() {
        return introduction;
    }

    public void setIntroduction(QuestionnaireIntroduction introduction) {
        this.introduction = introduction;
    }

    public List<QuestionnaireQuestion> getQuestions() {
        return questions;
    }

    public void setqQuestions(List<QuestionnaireQuestion> questions) {
        this.questions = questions;
    }

    /**
     * Parses a whole definition from JSON. A null string gives null, and malformed JSON makes Gson
     * throw.
     */
    public static QuestionnaireFlow getQuestionnaireFromJsonString(String jsonString){
        return  new Gson().fromJson(jsonString, QuestionnaireFlow.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeParcelable(feed, flags);
        dest.writeParcelable(feedback, flags);
        dest.writeParcelable(introduction, flags);
        // writeTypedList writes the element count first, then each question through its own
        // writeToParcel.
        dest.writeTypedList(questions);
    }

    public static final Creator<QuestionnaireFlow> CREATOR = new Creator<QuestionnaireFlow>() {
        @Override
        public QuestionnaireFlow createFromParcel(Parcel in) {
            return new QuestionnaireFlow(in);
        }

        @Override
        public QuestionnaireFlow[] newArray(int size) {
            return new QuestionnaireFlow[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Restores the fields in writeToParcel order, using each nested type's class loader so their
     * creators can be found.
     */
    public QuestionnaireFlow(Parcel in) {
        title = in.readString();
        type = in.readString();
        description = in.readString();
        feed = in.readParcelable(QuestionnaireFeed.class.getClassLoader());
        feedback = in.readParcelable(QuestionnaireFeedback.class.getClassLoader());
        introduction = in.readParcelable(QuestionnaireIntroduction.class.getClassLoader());
        // Created before readTypedList fills it, so an unparceled copy always has a list, even an
        // empty one.
        questions = new ArrayList<>();
        in.readTypedList(questions, QuestionnaireQuestion.CREATOR);
    }
}
