/*
 * Holds one review's fields as read from JSON, exposed through getters only; nothing in this class
 * changes them after parsing.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The latest TripAdvisor review shown under a TripAdvisor graph (Graph "latest_review").
 */
public class TripAdvisorReview {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("comment")
    private String comment;

    /**
     * A float, so a fractional rating such as 4.5 is kept as given.
     */
    @Expose
    @SerializedName("rating")
    private float rating;

    @Expose
    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return comment;
    }

    public float getRating() {
        return rating;
    }

    public String getUrl() {
        return url;
    }
}
