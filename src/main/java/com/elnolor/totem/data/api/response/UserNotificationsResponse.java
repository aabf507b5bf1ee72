/*
 * One company's entry in a notifications response: the company id and the Team list from
 * "team_notifications", both parsed by Gson. The id stays 0 when absent.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.Team;

import java.util.ArrayList;

public class UserNotificationsResponse {
  @SerializedName("company_id")
  @Expose
  int companyId;

  @SerializedName("team_notifications")
  @Expose
  ArrayList<Team> teamNotifications;

  public int getCompanyId() {
    return companyId;
  }

  public ArrayList<Team> getTeamNotifications() {
    return teamNotifications;
  }
}
