/*
 * Gson model for the "badges" array, parsed into UserBadge objects; getUserBadgeList returns null
 * when that key is absent.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.UserBadge;

import java.util.List;

public class ProfileBadgesResponse {
  @SerializedName("badges")
  @Expose
  List<UserBadge> userBadgeList;

  public List<UserBadge> getUserBadgeList() {
    return userBadgeList;
  }
}
