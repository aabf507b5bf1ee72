/*
 * Gson result for an email lookup holding only the invited flag, which stays null when the key is
 * absent.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailExistResponse {


    @Expose
    @SerializedName("invited")
    Boolean isInivted;

    public Boolean getIsInivted() {
        return isInivted;
    }
}
