package com.elnolor.totem.main.newsfeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "banner_gradients" colour array: top and bottom stops as hex strings without a
 * leading '#'.
 */
public class BannerGradients {

    @Expose
    @SerializedName("top")
    private String top;

    @Expose
    @SerializedName("bottom")
    private String bottom;

    public String getTop() {
        return top;
    }

    public String getBottom() {
        return bottom;
    }
}
