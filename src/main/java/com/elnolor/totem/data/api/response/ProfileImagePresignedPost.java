/*
 * Gson model of an upload target: a URL plus the form fields parsed into AWSAccess, both read back
 * unchanged through the two getters.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.api.request.AWSAccess;

public class ProfileImagePresignedPost {
  @SerializedName("url")
  @Expose
  private String url;

  @SerializedName("fields")
  @Expose
  private AWSAccess field;

  public String getUrl() {
    return url;
  }

  public AWSAccess getField() {
    return field;
  }

}
