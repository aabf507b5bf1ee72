package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wraps the invited user sent under the JSON key "response".
 */
public class InvitedUser {
    @Expose
    @SerializedName("response")
    CoreUser coreUser;

    /**
     * Gets the invited user
     *
     * @return The CoreUser object of the invited user
     */
    public CoreUser getCoreUser() {
        return coreUser;
    }
}
