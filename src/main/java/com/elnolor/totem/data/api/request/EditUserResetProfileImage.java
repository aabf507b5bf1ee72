/*
 * Request body whose only field, image_url, starts null and has no setter, so every instance
 * carries a null image_url.
 */
package com.elnolor.totem.data.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditUserResetProfileImage {
    @SerializedName("image_url")
    @Expose
    String mImageUrl = null;

    public EditUserResetProfileImage() {
    }
}
