/*
 * Gson model of a response whose "response" object is parsed into a Like, read through getLike.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.Like;

public class LikeResponse {
  @SerializedName("response")
  @Expose
  Like mLike;

  public Like getLike() {
    return mLike;
  }
}
