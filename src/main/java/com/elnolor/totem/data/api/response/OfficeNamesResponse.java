/*
 * Gson model for the "office_names" array, read as plain strings; the getter returns null when the
 * key is absent.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OfficeNamesResponse {
  @SerializedName("office_names")
  @Expose
  private ArrayList<String> officeNames;

  public ArrayList<String> getOfficeNames() {
    return officeNames;
  }
}
