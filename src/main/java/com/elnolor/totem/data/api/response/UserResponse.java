/*
 * Single-user response: the "response" object becomes a User, and the inherited user_badges list
 * is parsed alongside it.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.User;

public class UserResponse extends TotemResponse {

  @SerializedName("response")
  @Expose
  User mUser;

  public User getUser() {
    return mUser;
  }
}
