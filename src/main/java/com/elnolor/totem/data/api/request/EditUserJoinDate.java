/*
 * Request body for the started_on value; the constructor stores the string unparsed, so its date
 * format is set by the caller.
 */
package com.elnolor.totem.data.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditUserJoinDate {
    @SerializedName("started_on")
    @Expose
    String mJoinDate;

    public EditUserJoinDate(String joinDate) {
        this.mJoinDate = joinDate;
    }
}
