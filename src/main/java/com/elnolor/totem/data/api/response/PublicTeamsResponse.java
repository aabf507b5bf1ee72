/*
 * Gson model for the "public_teams" array, parsed into Team objects and returned by getTeams, or
 * null when the key is absent.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.Team;

import java.util.List;

public class PublicTeamsResponse {

  @SerializedName("public_teams")
  @Expose
  List<Team> mPublicTeams;

  public List<Team> getTeams() {
    return mPublicTeams;
  }
}
