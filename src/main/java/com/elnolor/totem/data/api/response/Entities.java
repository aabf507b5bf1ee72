/*
 * Carries mentions and an optional link preview for a piece of content, filled from Gson or a
 * Parcel. getJSONEntities turns them into a request JsonObject and adds each key only when it has
 * data. shouldSerialize tests the same conditions, so callers can skip sending an empty object.
 */
package com.elnolor.totem.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.LinkPreview;
import com.elnolor.totem.data.database.model.UserMention;

import java.util.ArrayList;
import java.util.List;

public class Entities implements Parcelable {

    @Expose
    @SerializedName("mentions")
    List<UserMention> mentions;

    @Expose
    @SerializedName("link_preview")
    LinkPreview linkPreview;

    public LinkPreview getLinkPreview() {
        return linkPreview;
    }

    public void setLinkPreview(LinkPreview linkPreview) {
        this.linkPreview = linkPreview;
    }

    public List<UserMention> getMentions() {
        return mentions;
    }

    public Entities(List<UserMention> mentions, LinkPreview linkPreview) {
        this.mentions = mentions;
        this.linkPreview = linkPreview;
    }

    public void setMentions(List<UserMention> mentions) {
        this.mentions = mentions;
    }

    /**
     * Each mention becomes an object with its real indices plus either user_id, when the user id
     * is nonzero, or team_id otherwise; for example, user id 0 and team id 12 give team_id 12 and
     * no user_id.
     */
    public JsonObject getJSONEntities() {
        JsonObject entitiesObject = new JsonObject();
        if (mentions != null && mentions.size() > 0) {
            JsonArray jsonMentions = new JsonArray();
            for (int i = 0; i < mentions.size(); i++) {
                JsonObject element = new JsonObject();
                // A JsonIOException is only logged; the element, possibly without its id key, is
                // still appended.
                try {
                    element.add("indices", new Gson().toJsonTree(mentions.get(i).getRealIndices()));

                    if (mentions.get(i).getUserId() != 0) {
                        element.add("user_id", new Gson().toJsonTree(mentions.get(i).getUserId()));
                    } else {
                        element.add("team_id", new Gson().toJsonTree(mentions.get(i).getTeamId()));
                    }
                } catch (JsonIOException e) {
                    e.printStackTrace();
                }

                jsonMentions.add(element);
            }

            entitiesObject.add("mentions", jsonMentions);
        }

        // The whole LinkPreview is serialised by a plain Gson instance, which ignores Expose and
        // writes every non-transient field of that class.
        if(linkPreview != null){
            entitiesObject.add("link_preview", new Gson().toJsonTree(linkPreview));
        }
        return entitiesObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mentions are written before the preview, matching the order the Parcel constructor reads
     * them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(mentions);
        parcel.writeParcelable(linkPreview, i);
    }

    public Entities(Parcel in) {
        mentions = new ArrayList<>();
        in.readTypedList(mentions, UserMention.CREATOR);
        linkPreview = in.readParcelable(LinkPreview.class.getClassLoader());
    }

    public static final Creator<Entities> CREATOR = new Creator<Entities>() {
        @Override
        public Entities createFromParcel(Parcel in) {
            return new Entities(in);
        }

        @Override
        public Entities[] newArray(int size) {
            return new Entities[size];
        }
    };

    /**
     * True exactly when getJSONEntities would add at least one key.
     */
    public boolean shouldSerialize() {
        return (mentions != null && mentions.size() > 0) || linkPreview != null;
    }

}
