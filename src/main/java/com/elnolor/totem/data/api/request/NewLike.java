/*
 * Request body with the client_id key; the constructor turns the long id into its decimal string,
 * so 42 becomes "42".
 */
package com.elnolor.totem.data.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewLike {
    @SerializedName("client_id")
    @Expose
    String mClientId;
    public NewLike(long clientId) {
        this.mClientId = String.valueOf(clientId);
    }
}
