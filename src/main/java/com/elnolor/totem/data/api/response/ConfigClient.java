/*
 * Client configuration read by Gson from three keys, profile, features_enabled and banners, each
 * into its own type. Any missing key leaves its field null, so callers of the getters must allow
 * for null; hasPostFeedBanners already does.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigClient {

    @SerializedName("profile")
    @Expose
    ProfileConfig profileConfig;

    @SerializedName("features_enabled")
    @Expose
    FeaturesEnabled featuresEnabled;

    @SerializedName("banners")
    @Expose
    Banner banner;

    public ProfileConfig getProfileConfig() {
        return profileConfig;
    }

    public void setProfileConfig(ProfileConfig profileConfig) {
        this.profileConfig = profileConfig;
    }

    public FeaturesEnabled getFeaturesEnabled() {
        return featuresEnabled;
    }

    public void setFeaturesEnabled(FeaturesEnabled featuresEnabled) {
        this.featuresEnabled = featuresEnabled;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    /**
     * False when the banners key was missing; otherwise defers to Banner's check for a non-empty
     * post list.
     */
    public boolean hasPostFeedBanners() {
        return banner != null && banner.hasPostFeedBanners();
    }
}
