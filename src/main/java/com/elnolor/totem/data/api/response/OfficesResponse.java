/*
 * Gson model for the "offices" array, with each element parsed into an OfficeInformation and
 * returned as-is by getOffices.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfficesResponse {
  @SerializedName("offices")
  @Expose
  private List<OfficeInformation> offices;

  public List<OfficeInformation> getOffices() {
    return offices;
  }
}
