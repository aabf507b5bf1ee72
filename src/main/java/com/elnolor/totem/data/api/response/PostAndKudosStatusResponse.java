/*
 * Gson model for a list of PostAndKudosStatus entries, which can also be viewed as a map keyed by
 * feed key.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostAndKudosStatusResponse {
  @SerializedName("response")
  @Expose
  private List<PostAndKudosStatus> statusList;

  public List<PostAndKudosStatus> getStatusList() {
    return statusList;
  }

  /**
   * Returns this so that EMPTY_STATE can be built in a single expression.
   */
  protected PostAndKudosStatusResponse setStatusList(List<PostAndKudosStatus> statusList) {
    this.statusList = statusList;
    return this;
  }

  /**
   * Maps each status by its feed key.
   */
  public Map<String, PostAndKudosStatus> getStatusMap() {
    // Builds a new map on each call. If two entries share a feed key, the later one in the list
    // replaces the earlier: keys a, b, a give two map entries, with a mapped to the third item.
    Map<String, PostAndKudosStatus> statusMap = new HashMap<>();
    if (statusList == null) {
      return statusMap;
    }

    for (PostAndKudosStatus status : statusList) {
      statusMap.put(status.getFeedKey(), status);
    }

    return statusMap;
  }

  /**
   * Shared instance with a null list, so calling getStatusMap on it yields an empty map.
   */
  public static final PostAndKudosStatusResponse EMPTY_STATE = new PostAndKudosStatusResponse().setStatusList(null);
}
