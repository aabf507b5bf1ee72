/*
 * Holds three strings that Gson reads from the "resized", "thumbnail" and "original" keys of an
 * image object, each null when its key is absent. The class has only getters, so its values come
 * only from parsing.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;

public class ResizedImages {

  public ResizedImages() {
  }

  @Ignore
  @Expose
  @SerializedName("resized")
  private String resizedImage;

  @Ignore
  @Expose
  @SerializedName("thumbnail")
  private String thumbnail;

  @Ignore
  @Expose
  @SerializedName("original")
  private String original;

  public String getResizedImage() {
    return this.resizedImage;
  }

  public String getThumbnail() {
    return this.thumbnail;
  }

  public String getOriginal() {
    return this.original;
  }
}
