/*
 * Gson model holding the "user_notifications" array, with each element parsed as a
 * UserNotificationsResponse; the getter returns null when the key is absent.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MultiCompanyNotficationsResponse {
  @SerializedName("user_notifications")
  @Expose
  ArrayList<UserNotificationsResponse> userNotificationsRespons;

  public ArrayList<UserNotificationsResponse> getUserNotifcationsResponses() {
    return userNotificationsRespons;
  }
}
