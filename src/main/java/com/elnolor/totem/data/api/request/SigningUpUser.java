/*
 * Sign-up request body with five string fields, written by Gson under username, password,
 * company_key, team_key and name.
 */
package com.elnolor.totem.data.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SigningUpUser {
    @SerializedName("username")
    @Expose
    String mUsername;
    @SerializedName("password")
    @Expose
    String mPassword;
    @SerializedName("company_key")
    @Expose
    String mCompanyKey;
    @SerializedName("team_key")
    @Expose
    String mTeamKey;
    @SerializedName("name")
    @Expose
    String mName;

    /**
     * Arguments are taken in the same order as the fields and stored without checks, so swapping
     * two strings at a call site compiles but sends them under the wrong keys.
     */
    public SigningUpUser(String username, String password, String companyKey, String teamKey, String name) {
        this.mUsername = username;
        this.mPassword = password;
        this.mCompanyKey = companyKey;
        this.mTeamKey = teamKey;
        this.mName = name;
    }
}
