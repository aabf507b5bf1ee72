/*
 * Gson model whose "response" object becomes a Team, returned by getTeam, or null when absent.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.Team;

public class TeamResponse {
  @SerializedName("response")
  @Expose
  Team mTeam;

  public Team getTeam() {
    return mTeam;
  }
}
