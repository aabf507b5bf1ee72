/*
 * Carries one dashboard information card as read from JSON by its serialized names; screens read
 * the text fields and call hasLink before they use the label and URL pair.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One information card of the dashboard ("infos"), with an optional link button.
 */
public class Information {

    @Expose
    @SerializedName("id")
    private int remoteId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("link_label")
    private String linkLabel;

    @Expose
    @SerializedName("link_url")
    private String linkUrl;

    @Expose
    @SerializedName("team_id")
    private int teamId;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkLabel() {
        return linkLabel;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Counts a link only when the URL is non-null and has at least one character, so "" gives
     * false while " " gives true, because isEmpty does not trim.
     */
    public boolean hasLink() {
        return linkUrl != null && !linkUrl.isEmpty();
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }
}
