/*
 * Sign-in request body carrying the username and password strings as passed, written by Gson under
 * keys of the same names.
 */
package com.elnolor.totem.data.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SigningInUser {
    @SerializedName("username")
    @Expose
    String mUsername;
    @SerializedName("password")
    @Expose
    String mPassword;

    public SigningInUser(String username, String password) {
        this.mUsername = username;
        this.mPassword = password;
    }
}
