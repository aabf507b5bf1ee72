/*
 * Request body with a single name string, written by Gson under the key name, stored as passed.
 */
package com.elnolor.totem.data.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditUserName {
    @SerializedName("name")
    @Expose
    String mName;
    public EditUserName(String name) {
        this.mName = name;
    }
}
