/*
 * Configurable UI strings parsed by Gson. The profile action text falls back to a bundled
 * resource, while the sticky feed texts have no fallback.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;

public class TextContentConfig {
  @SerializedName("sticky_feed_button")
  @Expose
  private String stickyFeedButton;

  @SerializedName("sticky_feed_header")
  @Expose
  private String stickyFeedHeader;

  @SerializedName("profile_action1")
  @Expose
  private String profileAction1;

  public String getProfileAction1() {
    // When the JSON omits profile_action1, the award_kudos string resource is loaded through the
    // application context, so that context must already be available.
    if (profileAction1 == null) {
      return TotemApplication.Companion.getAppContext().getResources().getString(R.string.award_kudos);
    }

    return profileAction1;
  }

  public void setProfileAction1(String profileAction1) {
    this.profileAction1 = profileAction1;
  }

  /**
   * Returns null when the key was absent, so callers must supply any default themselves.
   */
  public String getStickyFeedButton() {
    return stickyFeedButton;
  }

  public void setStickyFeedButton(String stickyFeedButton) {
    this.stickyFeedButton = stickyFeedButton;
  }

  public String getStickyFeedHeader() {
    return stickyFeedHeader;
  }

  public void setStickyFeedHeader(String stickyFeedHeader) {
    this.stickyFeedHeader = stickyFeedHeader;
  }
}
