/*
 * Request body carrying one biography string, written by Gson under the key bio and stored exactly
 * as passed.
 */
package com.elnolor.totem.data.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditUserBiography {
    @SerializedName("bio")
    @Expose
    String mBiography;
    public EditUserBiography(String biography) {
        this.mBiography = biography;
    }
}
