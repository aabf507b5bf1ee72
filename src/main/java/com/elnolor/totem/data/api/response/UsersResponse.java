/*
 * Gson model for a "response" array of User objects, plus the user_badges list inherited from
 * TotemResponse.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.User;

import java.util.List;

public class UsersResponse extends TotemResponse {

  @SerializedName("response")
  @Expose
  List<User> users;

  public List<User> getUsers() {
    return users;
  }
}
