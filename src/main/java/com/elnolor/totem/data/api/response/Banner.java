/*
 * Wraps the list of PostFeedBanner objects Gson reads from the post key.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.PostFeedBanner;

import java.util.List;

public class Banner {
    @SerializedName("post")
    @Expose
    private List<PostFeedBanner> postFeedBanners;

    public List<PostFeedBanner> getPostFeedBanners() {
        return postFeedBanners;
    }

    public void setPostFeedBanners(List<PostFeedBanner> postFeedBanners) {
        this.postFeedBanners = postFeedBanners;
    }

    /**
     * True only when the list is non-null and holds at least one entry; a missing post key and an
     * empty array both give false.
     */
    public boolean hasPostFeedBanners() {
        return postFeedBanners != null && postFeedBanners.size() > 0;
    }
}
