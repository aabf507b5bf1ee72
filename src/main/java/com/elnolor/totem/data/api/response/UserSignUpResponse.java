/*
 * Sign-up result parsed by Gson, pairing the User from "response" with the raw "access_token"
 * string; each is null when absent.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.User;

public class UserSignUpResponse {

  @SerializedName("response")
  @Expose
  User mUser;

  @SerializedName("access_token")
  @Expose
  String mToken;

  public User getUser() {
    return mUser;
  }

  public String getToken() {
    return mToken;
  }
}
