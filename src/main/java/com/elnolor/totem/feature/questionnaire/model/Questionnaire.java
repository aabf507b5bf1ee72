/*
 * Models a questionnaire that Gson reads from JSON, that the database layer stores through the
 * column annotations, and that is passed between Android components as a Parcelable. The nested
 * QuestionnaireFlow is not a column. save() serialises it into jsonString, and
 * getQuestionnaireFlow() parses that string back on first access, so a record loaded from storage
 * gets its flow lazily. The activation time likewise exists twice: as a DateTime read from JSON
 * and as the activatedTs string column, which save() copies across. buildResult() and
 * createQuestionnairePages() both walk the flow's questions, one to build a submission body and
 * one to build the ordered pages.
 */
package com.elnolor.totem.feature.questionnaire.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.elnolor.totem.data.database.model.base.DatabaseOptimizationInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class Questionnaire extends DatabaseOptimizationInterface implements Parcelable {

    /**
     * Known values of type, which getUniqueId() puts in front of the remote id.
     */
    public static final String TYPE_NEWS_FEED = "news_feed";
    public static final String TYPE_USER_PROFILE = "user_profile";

    @Expose
    @Column (name = "remote_id")
    @SerializedName("id")
    private int remoteId;

    /**
     * Gson form of questionnaireFlow kept as a column. save() writes it and getQuestionnaireFlow()
     * parses it on demand.
     */
    @Expose
    @Column (name = "json_string")
    private String jsonString;

    /**
     * Ignored by the database layer. It is filled from the JSON "definition" object or rebuilt
     * from jsonString.
     */
    @Expose
    @Ignore
    @SerializedName("definition")
    private QuestionnaireFlow questionnaireFlow;

    @Expose
    @Ignore
    @SerializedName("activated_ts")
    private DateTime activatedDateTime;

    /**
     * Column copy of activatedDateTime in its toString() form. save() sets it only when the
     * DateTime is non-null, so otherwise the earlier value is kept.
     */
    @Expose
    @Column (name = "activated_ts")
    private String activatedTs;

    /**
     * Boxed so that a missing "anonymous" key stays null. getIsAnonymous() treats null as
     * anonymous, and the parcel code keeps null as its own byte value.
     */
    @Expose
    @SerializedName("anonymous")
    @Column (name = "is_anonymous")
    private Boolean isAnonymous;

    @Expose
    @SerializedName("type")
    @Column (name = "type")
    private String type;

    @Expose
    @Column (name = "is_started")
    private boolean isStarted;
    @Expose
    @Column (name = "is_completed")
    private boolean completed;
    @Expose
    @Column (name = "current_step")
    private int step;

    @Expose
    @SerializedName("recurring")
    @Column (name = "is_recurring")
    private boolean isRecurring;

    @Expose
    @SerializedName("all_teams")
    private boolean all_teams;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other.
     */
    protected Questionnaire(Parcel in) {
        remoteId = in.readInt();
        questionnaireFlow = in.readParcelable(QuestionnaireFlow.class.getClassLoader());
        byte tmpIsAnonymous = in.readByte();
        // Tri-state decode: 0 gives null, 1 gives true, and any other byte gives false.
        isAnonymous = tmpIsAnonymous == 0 ? null : tmpIsAnonymous == 1;
        jsonString = in.readString();
        completed = in.readByte() != 0;
        type = in.readString();
        isStarted = in.readByte() != 0;
        step = in.readInt();
        activatedTs = in.readString();
        isRecurring = in.readByte() != 0;
        all_teams = in.readByte() != 0;
    }

    public Questionnaire(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(remoteId);
        dest.writeParcelable(questionnaireFlow, flags);
        // Encodes the nullable Boolean as 0 for null, 1 for true and 2 for false, matching the
        // parcel constructor.
        dest.writeByte((byte) (isAnonymous == null ? 0 : isAnonymous ? 1 : 2));
        dest.writeString(jsonString);
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeString(type);
        dest.writeByte((byte) (isStarted ? 1 : 0));
        dest.writeInt(step);
        dest.writeString(activatedTs);
        dest.writeByte((byte) (isRecurring ? 1 : 0));
        dest.writeByte((byte) (all_teams ? 1 : 0));
    }

    @Override
    public long save() {
        // Re-serialises the flow before each save so that in-memory answers reach the stored JSON.
        // The getter is used so that an unparsed jsonString is parsed first instead of being
        // overwritten with Gson's "null".
        jsonString = new Gson().toJson(getQuestionnaireFlow());
        if (activatedDateTime != null) {
            activatedTs = activatedDateTime.toString();
        }
        return super.save();
    }

    @Override
    public String getUniqueId() {
        // Key is type and remote id joined as text. For example, "news_feed" and 12 give
        // "news_feed12", and a null type gives "null12".
        return type + remoteId;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public void deserializeQuestionnaire(){
        // Replaces the held flow with a fresh parse of jsonString, dropping any unsaved in-memory
        // answers. A null jsonString yields a null flow.
        questionnaireFlow = new Gson().fromJson(jsonString, QuestionnaireFlow.class);
    }

    public QuestionnaireFlow getQuestionnaireFlow() {
        // Parses only when no flow is held and the string is non-empty, so an empty column returns
        // null without a parse.
        if (questionnaireFlow == null && this.jsonString != null && !this.jsonString.isEmpty() ){
            deserializeQuestionnaire();
        }
        return questionnaireFlow;
    }

    public void setQuestionnaireFlow(QuestionnaireFlow questionnaireFlow) {
        this.questionnaireFlow = questionnaireFlow;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void setIsStarted(boolean isStarted) {
        this.isStarted = isStarted;
    }

    public static final Parcelable.Creator<Questionnaire> CREATOR = new Parcelable.Creator<Questionnaire>() {
        public Questionnaire createFromParcel(Parcel in) {
            return new Questionnaire(in);
        }

        public Questionnaire[] newArray(int size) {
            return new Questionnaire[size];
        }
    };

    /**
     * Builds the JSON submission body: one array entry per select_one or text question, in
     * question order, plus an optional subject_user_id. For example, a select_one with index 2
     * followed by a blank text question gives {"submission":[2,null]}. Questions of other types
     * add no entry. It reads the field directly, so the flow must already be set or parsed.
     */
    public String buildResult(Integer subjectUserId) {
        JsonObject result = new JsonObject();
        JsonArray submissionArray = new JsonArray();
        for (QuestionnaireQuestion question : questionnaireFlow.getQuestions()) {
            if (question.getQuestionType().equals(QuestionnaireQuestion.TYPE_SELECT_ONE)) {
                // The int index is sent as-is; an index never set is sent as 0.
                submissionArray.add(question.getAnswerIndex());
            }

            if (question.getQuestionType().equals(QuestionnaireQuestion.TYPE_TEXT)) {
                if (question.getAnswerText() != null && !question.getAnswerText().isEmpty()) {
                    submissionArray.add(question.getAnswerText());
                } else {
                    // Blank or missing text becomes JSON null, so each text question still keeps
                    // one array slot.
                    submissionArray.add(JsonNull.INSTANCE);
                }
            }
        }
        result.add("submission", submissionArray);
        // Without a subject the key is left out entirely rather than sent as null.
        if (subjectUserId != null) result.addProperty("subject_user_id", subjectUserId);
        return result.toString();
    }

    public Boolean getIsAnonymous() {
        // A missing value counts as anonymous; only an explicit false returns false.
        return isAnonymous == null || isAnonymous;
    }

    public void setIsAnonymous(Boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getActivatedTsString() {
        return activatedTs;
    }

    public void setActivatedTs(String activatedTs) {
        this.activatedTs = activatedTs;
    }

    public void setActivatedDateTime(DateTime activatedDateTime) {
        this.activatedDateTime = activatedDateTime;
    }

    /**
     * Lists pages in display order: the introduction if present, then each question. The flow's
     * title and description are copied onto the introduction object itself on every call. It goes
     * through the getter, so an unparsed jsonString is parsed here. It requires a resolvable flow
     * with a non-null questions list.
     */
    public List<QuestionnairePage> createQuestionnairePages() {
        final List<QuestionnairePage> pages = new ArrayList<>();

        if (getQuestionnaireFlow().getIntroduction() != null) {

            final QuestionnaireIntroduction introductionPage = getQuestionnaireFlow().getIntroduction();
            introductionPage.setTitle(getQuestionnaireFlow().getTitle());
            introductionPage.setDescription(getQuestionnaireFlow().getDescription());

            pages.add(introductionPage);
        }

        pages.addAll(getQuestionnaireFlow().getQuestions());
        // Removes every null entry, for example one coming from a null element in the JSON
        // questions array.
        pages.removeAll(Collections.singleton(null));

        return pages;
    }

    public DateTime getActivatedDateTime() {
        return activatedDateTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAllTeams() {
        return all_teams;
    }

    public boolean isRecurring() {
        return isRecurring;
    }
}
