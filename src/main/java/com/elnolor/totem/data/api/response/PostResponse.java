/*
 * Gson model for a post response that carries the Post, its presigned upload targets, notify items
 * and a list of event name strings.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.Notify;
import com.elnolor.totem.data.database.model.Post;

import java.util.List;

public class PostResponse {
  public static final String FIRST_CHALLENGE_SHARE = "challenge_count_1";
  public static final String FIFTH_CHALLENGE_SHARE = "challenge_count_5";

  @SerializedName("response")
  @Expose
  Post mPost;

  @SerializedName("presigned_posts")
  @Expose
  List<PresignedPost> presignedPosts;

  @SerializedName("events")
  @Expose
  List<String> postEvents;

  @SerializedName("notify")
  @Expose
  List<Notify> notify;

  public Post getPost() {
    return mPost;
  }

  public List<PresignedPost> getPresignedPosts() {
    return presignedPosts;
  }

  public List<Notify> getNotify() {
    return notify;
  }

  /**
   * Returns the first event name, or an empty string when the events list is empty; for example,
   * events ["x", "y"] give "x" and [] gives "".
   */
  public String getChallengeShareStatus() {
    if (postEvents.size() > 0) {
      return postEvents.get(0);
    }

    return "";
  }
}
