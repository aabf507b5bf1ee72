/*
 * Request body with a single position string, written by Gson under the key position, stored as
 * passed.
 */
package com.elnolor.totem.data.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditUserPosition {
    @SerializedName("position")
    @Expose
    String mPosition;

    public EditUserPosition(String position) {
        this.mPosition = position;
    }
}
