/*
 * Base Gson model carrying the optional "user_badges" list, which subclasses such as UserResponse
 * and UsersResponse inherit alongside their own fields.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.UserBadge;

import java.util.List;

public class TotemResponse {
  @SerializedName("user_badges")
  @Expose
  List<UserBadge> mUserBadges;

  public List<UserBadge> getUserBadges() {
    return mUserBadges;
  }
}
