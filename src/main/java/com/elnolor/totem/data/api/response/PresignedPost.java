/*
 * Gson model holding separate image and video Field entries from a presigned-post object; either
 * one is null when its key is absent.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PresignedPost {
  @SerializedName("image")
  @Expose
  private Field image;

  @SerializedName("video")
  @Expose
  private Field video;

  public Field getImage() {
    return image;
  }

  public Field getVideo() {
    return video;
  }
}
