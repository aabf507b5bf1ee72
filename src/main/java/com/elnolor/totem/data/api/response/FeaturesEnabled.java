/*
 * Server feature flags mapped by Gson, one boolean per key, each read through its own getter; a
 * key absent from the JSON leaves its flag false.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeaturesEnabled {

    /**
     * Read from the ondo_challenges key; the field name differs from the key, so renaming the
     * field does not affect parsing, but changing the SerializedName does.
     */
    @Expose
    @SerializedName("ondo_challenges")
    boolean isChallengesEnabled;

    @Expose
    @SerializedName("post_banner")
    boolean postBanner;

    @Expose
    @SerializedName("kudos_graph")
    boolean kudosGraph;

    @Expose
    @SerializedName("kudos_streaks")
    boolean kudosStreaks;

    /**
     * ismContentReadershipOn reports this content_views flag.
     */
    @Expose
    @SerializedName("content_views")
    boolean contentReadership;

    @Expose
    @SerializedName("post_video")
    boolean postVideo;

    @Expose
    @SerializedName("kudos_values")
    boolean kudosValues;

    @Expose
    @SerializedName("culture_tech")
    boolean cultureTech;

    @Expose
    @SerializedName("covid")
    boolean covid;

    @Expose
    @SerializedName("post_subject_tags")
    boolean subjectTags;

    @Expose
    @SerializedName("public_teams")
    boolean publicTeams;

    /**
     * Kept separate from covid; isCOVIDOptionalQuestions does not check whether covid is also on.
     */
    @Expose
    @SerializedName("covid_optional_questions")
    boolean optionalQuestions;

    @Expose
    @SerializedName("ondo_hra")
    boolean hraEnabled;

    public boolean isPostBanner() {
        return postBanner;
    }

    public boolean ismKudosGraphOn() {
        return kudosGraph;
    }

    public boolean ismKudosStreaksOn() {
        return kudosStreaks;
    }

    public boolean ismContentReadershipOn() {
        return contentReadership;
    }

    public boolean isPostVideo() {
        return postVideo;
    }

    public boolean isKudosValues() {
        return kudosValues;
    }

    public boolean isCultureTech() {
        return cultureTech;
    }

    public boolean isCOVID() {
        return covid;
    }

    public boolean isSubjectTags() {
        return subjectTags;
    }

    public boolean isPublicTeams() {
        return publicTeams;
    }

    public boolean isCOVIDOptionalQuestions() {
        return optionalQuestions;
    }

    public boolean isHraEnabled() {
        return hraEnabled;
    }

    public boolean isChallengesEnabled() {
        return isChallengesEnabled;
    }
}
