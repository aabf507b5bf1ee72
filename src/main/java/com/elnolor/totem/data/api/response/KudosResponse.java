/*
 * Wraps a single kudos under the response key; getKudos returns it, or null if the key was absent.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.Kudos;

public class KudosResponse {
    @Expose
    @SerializedName("response")
    Kudos mKudos;

    /**
     * Gets Kudos.
     *
     * @return Kudos
     */
    public Kudos getKudos() {
        return mKudos;
    }
}
