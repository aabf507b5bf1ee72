/*
 * One status entry that pairs a feed key with a hash string; Gson parses both, and each is null
 * when its key is absent.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostAndKudosStatus {
  @SerializedName("feed_key")
  @Expose
  String feedKey;
  @SerializedName("hash")
  @Expose
  String hash;

  public String getFeedKey() {
    return feedKey;
  }

  public String getHash() {
    return hash;
  }
}
