/*
 * Gson model for a profile image response, carrying the resulting Post, a single
 * ProfileImagePresignedPost upload target and notify items. Unlike PostResponse, it reads one
 * presigned object rather than a list under the same "presigned_posts" key.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.Notify;
import com.elnolor.totem.data.database.model.Post;

import java.util.List;

public class ProfileImageResponse {
  @SerializedName("response")
  @Expose
  Post mPost;

  @SerializedName("presigned_posts")
  @Expose
  ProfileImagePresignedPost presignedPost;

  @SerializedName("notify")
  @Expose
  List<Notify> notify;

  public Post getPost() {
    return mPost;
  }

  public ProfileImagePresignedPost getPresignedPost() {
    return presignedPost;
  }

  public List<Notify> getNotify() {
    return notify;
  }
}
