/*
 * Account status of one user in one company, read by Gson from the id, company_id, approved and
 * disabled keys. Missing keys leave the primitives at 0 or false, so an absent approved flag reads
 * as not approved.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserStatusResponse {
  @SerializedName("id")
  @Expose
  int userId;

  @SerializedName("company_id")
  @Expose
  int companyId;

  @SerializedName("approved")
  @Expose
  boolean approved;

  @SerializedName("disabled")
  @Expose
  boolean disabled;

  public boolean getApproved() {
    return approved;
  }

  public boolean getDisabled() {
    return disabled;
  }

  public int getCompanyId() {
    return companyId;
  }

  public int getUserId() {
    return userId;
  }
}
