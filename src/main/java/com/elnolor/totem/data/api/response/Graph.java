/*
 * Holds one chart or metric card from the API: Gson maps snake_case keys into typed fields, and
 * client-side fields for list position, toggle state and team sit alongside them. After parsing,
 * initValues scales the change and bound values by 100 and createKey derives a key from the remote
 * id and group label. Both of these change the object in place, so each should run once per parsed
 * object. Leaderboard rows come as a list of GraphLeaderBoard. Only four fields go through a
 * parcel, and a Graph rebuilt from one has every other field at its default.
 */
package com.elnolor.totem.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.GraphDataSet;

import java.util.ArrayList;
import java.util.List;

public class Graph implements Parcelable, Cloneable {

    /**
     * Set only by createKey from remoteId and graphLabel; no JSON key maps to it, so it stays null
     * until createKey runs.
     */
    private String key;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getxLabels() {
        return xLabels;
    }

    public void setxLabels(ArrayList<String> xLabels) {
        this.xLabels = xLabels;
    }

    public List<GraphDataSet> getGraphDataSets() {
        return graphDataSets;
    }

    public void setGraphDataSets(List<GraphDataSet> graphDataSets) {
        this.graphDataSets = graphDataSets;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Expose
    @SerializedName("team_id")
    private int teamId;

    public static String getLineGraphType() {
        return LINE_GRAPH_TYPE;
    }

    public static void setLineGraphType(String lineGraphType) {
        LINE_GRAPH_TYPE = lineGraphType;
    }

    /**
     * Public, static and not final, so setLineGraphType changes the value every Graph in the
     * process sees.
     */
    public static String LINE_GRAPH_TYPE = "time_series";
    public static String LINE_GRAPH_TRIPADVISOR_TYPE = "time_series_tripadvisor";

    @Expose
    @SerializedName("id")
    public int remoteId;

    @Expose
    @SerializedName("latest_review")
    TripAdvisorReview tripAdvisorReview;

    public TripAdvisorReview getTripAdvisorReview() {
        return tripAdvisorReview;
    }

    public void setTripAdvisorReview(TripAdvisorReview tripAdvisorReview) {
        this.tripAdvisorReview = tripAdvisorReview;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    /**
     * Joins the id and label with no separator: remoteId 12 and label "weekly" give "12weekly". A
     * null label gives "12null" through Java string concatenation.
     */
    public void createKey() {
        setKey(String.valueOf(getRemoteId()) + graphLabel);
    }

    public void createKeyAndSave() {
        createKey();
    }

    @Expose
    @SerializedName("group_label")
    private String graphLabel;

    public String getSerializedLabels() {
        return serializedLabels;
    }

    public void setSerializedLabels(String serializedLabels) {
        this.serializedLabels = serializedLabels;
    }

    //Stores the Graph Labels
    private String serializedLabels;

    @Expose
    @SerializedName("description")
    private String description;
    //Stores Graph Title
    @Expose
    @SerializedName("title")
    private String title;
    // Labels for x axis
    @Expose
    @SerializedName("x-labels")
    private ArrayList<String> xLabels;
    @Expose
    @SerializedName("data_sets")
    private List<GraphDataSet> graphDataSets;

    /**
     * Boxed so that an absent key stays null, which initValues checks before scaling.
     */
    @Expose
    @SerializedName("change")
    private Float change;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Expose
    @SerializedName("type")
    private String type;

    public Float getChange() {
        return change;
    }

    public void setChange(Float change) {
        this.change = change;
    }

    public Float getMax() {
        return max;
    }

    public void setMax(Float max) {
        this.max = max;
    }

    public Float getMin() {
        return min;
    }

    public void setMin(Float min) {
        this.min = min;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public Float getAverage() {
        return average;
    }

    public void setAverage(Float average) {
        this.average = average;
    }

    /**
     * Read from value_max, not from the older max key that metricMax holds.
     */
    @Expose
    @SerializedName("value_max")
    private Float max;
    @Expose
    @SerializedName("value_min")
    private Float min;
    @Expose
    @SerializedName("value")
    private Float value;
    /**
     * Read from current_rating; unlike change, min, max and value, initValues leaves it unscaled.
     */
    @Expose
    @SerializedName("current_rating")
    private Float average;

    /**
     * Public no-arg constructor; the parcel constructor below is private and is reached only
     * through CREATOR.
     */
    public Graph() {

    }

    // Clone Compat
    @Override
    public Object clone() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Multiplies each non-null value among change, min, max and value by 100, so 0.25 becomes
     * 25.0. Absent values stay null. The method does not track whether it has run, so a second
     * call turns 25.0 into 2500.0.
     */
    public void initValues() {
        if (change != null) {
            change = change * 100f;
        }
        if (min != null) {
            min = min * 100f;
        }
        if (max != null) {
            max = max * 100f;
        }
        if (value != null) {
            value = value * 100f;
        }
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    /**
     * Left null when the key is absent; getAspectRatio supplies the fallback.
     */
    @Expose
    @SerializedName("aspect_ratio")
    private Float aspectRatio;

    /**
     * Never returns null, so callers can unbox the result directly; a missing ratio yields 2.5.
     */
    public Float getAspectRatio() {
        if (aspectRatio != null) {
            return aspectRatio;
        } else {
            return (float) 2.5;
        }
    }

    public void setAspectRatio(Float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    // Obsolete metric bounds, superseded by value_min and value_max.
    @Expose
    @SerializedName("max")
    @Deprecated
    private Float metricMax;
    @Expose
    @SerializedName("min")
    @Deprecated
    private Float merticMin;

    public Float getMetricMax() {
        return metricMax;
    }

    public void setMetricMax(Float metricMax) {
        this.metricMax = metricMax;
    }

    public Float getMerticMin() {
        return merticMin;
    }

    public void setMerticMin(Float merticMin) {
        this.merticMin = merticMin;
    }

    public String getGraphLabel() {
        return graphLabel;
    }

    public void setGraphLabel(String graphLabel) {
        this.graphLabel = graphLabel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getIndexWithInGraph() {
        return indexWithInGraph;
    }

    public void setIndexWithInGraph(Integer indexWithInGraph) {
        this.indexWithInGraph = indexWithInGraph;
    }

    public Integer getIndexInGraphList() {
        return indexInGraphList;
    }

    public void setIndexInGraphList(Integer indexInGraphList) {
        this.indexInGraphList = indexInGraphList;
    }


    @Expose
    private Integer indexWithInGraph;
    @Expose
    private Integer indexInGraphList;


    public boolean isKudosStreak() {
        return isKudosStreak;
    }

    public void setIsKudosStreak(boolean isKudosStreak) {
        this.isKudosStreak = isKudosStreak;
    }

    @Expose
    private boolean isKudosStreak;

    public int getIsToggledIndex() {
        return isToggledIndex;
    }

    public void setIsToggledIndex(int isToggledIndex) {
        this.isToggledIndex = isToggledIndex;
    }

    @Expose
    private int isToggledIndex;

    /**
     * Entries are GraphLeaderBoard rows and are the only nested objects that go through the
     * parcel.
     */
    @Expose
    @SerializedName("leaderboard")
    List<GraphLeaderBoard> graphLeaderBoard;

    public List<GraphLeaderBoard> getGraphLeaderBoard() {
        return graphLeaderBoard;
    }

    public void setGraphLeaderBoard(List<GraphLeaderBoard> graphLeaderBoard) {
        this.graphLeaderBoard = graphLeaderBoard;
    }


    public int getParentTeamId() {
        return parentTeamId;
    }

    public void setParentTeamId(int parentTeamId) {
        this.parentTeamId = parentTeamId;
    }

    @Expose
    private int parentTeamId;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes graphLabel, isToggledIndex, the leaderboard list and title in that order. The private
     * constructor reads them back in the same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.graphLabel);
        dest.writeInt(this.isToggledIndex);
        dest.writeTypedList(this.graphLeaderBoard);
        dest.writeString(this.title);
    }

    /**
     * Lets Android rebuild a Graph, or an array of them, from a parcel through the private
     * constructor.
     */
    public static final Creator<Graph> CREATOR = new Creator<Graph>() {
        @Override
        public Graph createFromParcel(Parcel source) {
            return new Graph(source);
        }

        @Override
        public Graph[] newArray(int size) {
            return new Graph[size];
        }
    };

    /**
     * The list is allocated first because readTypedList fills an existing list rather than
     * returning a new one.
     */
    private Graph(Parcel source) {
        graphLeaderBoard = new ArrayList<>();

        this.graphLabel = source.readString();
        this.isToggledIndex = source.readInt();
        source.readTypedList(this.graphLeaderBoard, GraphLeaderBoard.CREATOR);
        this.title = source.readString();
    }
}
