/*
 * Persisted banner record for the post feed, filled from JSON with a server id, image URL,
 * message, type, kudos reason and button text. NEWS_TYPE and KUDOS_TYPE give the type strings the
 * class knows. getUniqueId returns the server id as the record's identity for the
 * DatabaseOptimizationInterface base.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.elnolor.totem.data.database.model.base.DatabaseOptimizationInterface;

public class PostFeedBanner extends DatabaseOptimizationInterface {

    /**
     * Compare these against getType with equals, since the type arrives from JSON as a separate
     * String instance.
     */
    public static String NEWS_TYPE = "news";
    public static String KUDOS_TYPE = "kudos";

    /**
     * The server id is kept as a String, so getUniqueId needs no conversion, unlike KudosValue's
     * int remote id.
     */
    @Column(name = "M_REMOTE_ID")
    @Expose
    @SerializedName(value = "id")
    private String remoteId;

    @Column(name = "M_IMAGE_URL")
    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    @Column(name = "M_MESSAGE")
    @Expose
    @SerializedName("message")
    private String message;

    @Column(name = "M_TYPE")
    @Expose
    @SerializedName("type")
    private String type;

    @Column(name = "M_KUDOS_REASON")
    @Expose
    @SerializedName("kudos_reason")
    private String kudosReason;

    @Column(name = "M_BUTTON_TEXT")
    @Expose
    @SerializedName("button_text")
    private String buttonText;

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKudosReason() {
        return kudosReason;
    }

    public void setKudosReason(String kudosReason) {
        this.kudosReason = kudosReason;
    }

    /**
     * Returns null when the JSON carried no "id", since remoteId is passed through unchanged.
     */
    @Override
    public String getUniqueId() {
        return getRemoteId();
    }
}
