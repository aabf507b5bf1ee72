/*
 * Gson model wrapping the "user_status" array as UserStatusResponse entries;
 * getUserStatusResponses returns null if the key is missing.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MultiUserResponses {
  @SerializedName("user_status")
  @Expose
  ArrayList<UserStatusResponse> userStatusResponses;

  public ArrayList<UserStatusResponse> getUserStatusResponses() {
    return userStatusResponses;
  }
}
