/*
 * One question page. Its text, type, hint, character limit, optional flag and options come from
 * JSON, while completed, answerIndex and answerText hold the user's answer. Gson writes the answer
 * fields under their field names, so the JSON that Questionnaire.save() stores keeps the answers
 * across reloads. getPageType() maps the type string to a page kind, and
 * Questionnaire.buildResult() reads the answer fields by the same type strings.
 */
package com.elnolor.totem.feature.questionnaire.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireQuestion implements QuestionnairePage {

    /**
     * Matched both in getPageType() and in Questionnaire.buildResult(). Any other value becomes
     * UNKNOWN_TYPE and adds nothing to the submission.
     */
    public static final String TYPE_SELECT_ONE = "select_one";
    public static final String TYPE_TEXT = "text";

    @Expose
    @SerializedName("question")
    private String question;

    @Expose
    @SerializedName("question_type")
    private String type;

    @Expose
    @SerializedName("hint")
    private String hint;

    /**
     * A missing key leaves 0.
     */
    @Expose
    @SerializedName("max_characters")
    private int maxCharacters;

    @Expose
    @SerializedName("optional")
    private boolean optional;

    @Expose
    @SerializedName("options")
    private List<QuestionnaireOption> options;

    @Expose
    private boolean completed;

    /**
     * Starts at 0 and is sent unchanged for select_one questions by Questionnaire.buildResult().
     */
    @Expose
    private int answerIndex;

    /**
     * Blank or null text is submitted as JSON null for text questions.
     */
    @Expose
    private String answerText;


    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getMaxCharacters() {
        return maxCharacters;
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    public List<QuestionnaireOption> getOptions() {
        return options;
    }

    public void setOptions(List<QuestionnaireOption> options) {
        this.options = options;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(type);
        dest.writeString(hint);
        dest.writeInt(maxCharacters);
        dest.writeByte((byte) (optional ? 1 : 0));
        dest.writeTypedList(options);
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeInt(answerIndex);
        dest.writeString(answerText);
    }

    public static final Parcelable.Creator<QuestionnaireQuestion> CREATOR = new Parcelable.Creator<QuestionnaireQuestion>() {
        @Override
        public QuestionnaireQuestion createFromParcel(Parcel in) {
            return new QuestionnaireQuestion(in);
        }

        @Override
        public QuestionnaireQuestion[] newArray(int size) {
            return new QuestionnaireQuestion[size];
        }
    };

    public QuestionnaireQuestion(Parcel in) {
        question = in.readString();
        type = in.readString();
        hint = in.readString();
        maxCharacters = in.readInt();
        // Flags are decoded with == 1, matching the 1 or 0 written.
        optional = in.readByte() == 1;
        // Created before it is filled, so options is never null after unparceling.
        options = new ArrayList<>();
        in.readTypedList(options, QuestionnaireOption.CREATOR);
        completed = in.readByte() == 1;
        answerIndex = in.readInt();
        answerText = in.readString();
    }

    @Override
    public PageType getPageType() {
        switch (getQuestionType()) {
            case TYPE_SELECT_ONE:
                return PageType.QUESTION_SELECT_ONE;
            case TYPE_TEXT:
                return PageType.QUESTION_TEXT;
            default:
                return PageType.UNKNOWN_TYPE;
        }
    }
}
