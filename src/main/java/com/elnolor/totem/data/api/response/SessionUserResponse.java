/*
 * Gson model whose "response" object is parsed into a SessionUser, returned unchanged by
 * getSessionUser, or null when absent.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.SessionUser;

public class SessionUserResponse {
    @SerializedName("response")
    @Expose
    SessionUser sessionUser;

    public SessionUser getSessionUser() {
        return sessionUser;
    }
}
