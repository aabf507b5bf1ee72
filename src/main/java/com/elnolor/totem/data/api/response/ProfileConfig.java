/*
 * Profile configuration read by Gson, holding a single action string.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileConfig {
  @SerializedName("action1")
  @Expose
  String viewAction1;

  public String getViewAction1() {
    // Falls back to "kudos_award" when the JSON omits action1 or it was set to null.
    if (viewAction1 == null) {
      return "kudos_award";
    }

    return viewAction1;
  }

  public void setViewAction1(String viewAction1) {
    this.viewAction1 = viewAction1;
  }

}
