/*
 * Holds the app configuration that Gson parses from JSON, of which only the scalar fields are
 * stored in a Sugar ORM table. Each @SerializedName gives the JSON key, and @Expose marks the
 * fields that a Gson set to require that annotation will read. Fields marked @Ignore, the lists
 * and nested objects, have no column, so they exist only on the parsed instance and stay null on
 * one loaded from the database. Nothing here makes a network call or a save; callers parse, read
 * and persist it.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.ConfigClient;
import com.elnolor.totem.data.api.response.TextContentConfig;
import com.elnolor.totem.feature.questionnaire.model.Questionnaire;

import java.util.List;

public class ApplicationConfig extends SugarRecord {

    /**
     * The server id goes in remote_id because SugarRecord keeps its own local id; the column is
     * declared unique, so the table holds at most one row per remote id.
     */
    @Expose
    @SerializedName("id")
    @Column(name = "remote_id", unique = true)
    int remoteId;

    @Expose
    @SerializedName("company_id")
    @Column(name = "company_id")
    int companyId;

    @Expose
    @SerializedName("kudos_fund_max")
    @Column(name = "kudos_fund_max")
    int kudosFundMax;

    @Expose
    @SerializedName("contact_email")
    @Column(name = "contact_email")
    String contactEmail;

    @Expose
    @SerializedName("privacy_policy")
    @Column(name = "privacy_policy")
    String privacyPolicy;

    @Expose
    @SerializedName("terms")
    @Column(name = "terms")
    String terms;

    /**
     * Read from the style_guide_android key and exposed through getColors, which has no matching
     * setter, so outside Gson only code in this package can assign it.
     */
    @Expose
    @SerializedName("style_guide_android")
    @Ignore
    List<AppColor> appColors;

    @Expose
    @SerializedName("text_content")
    @Ignore
    TextContentConfig textContentConfig;

    /**
     * Not stored with this record, so a config reloaded from the table returns null here.
     */
    @Expose
    @SerializedName("kudos_values")
    @Ignore
    List<KudosValue> kudosValues;

    /**
     * config_client and config_global share the ConfigClient type, so both JSON objects are parsed
     * with the same set of fields.
     */
    @Expose
    @SerializedName("config_client")
    @Ignore
    ConfigClient configClient;

    @Expose
    @SerializedName("config_global")
    @Ignore
    ConfigClient configGlobal;

    /**
     * Badges arrive nested in the config JSON, but saving this record writes none of them; each
     * Badge would have to be saved on its own.
     */
    @Expose
    @SerializedName("badges")
    @Ignore
    List<Badge> badges;

    @Expose
    @SerializedName("user_questionnaire")
    @Ignore
    Questionnaire userQuestionnaire;

    public Questionnaire getUserQuestionnaire() {
        return userQuestionnaire;
    }

    public void setUserQuestionnaire(Questionnaire userQuestionnaire) {
        this.userQuestionnaire = userQuestionnaire;
    }

    public List<KudosValue> getKudosValues() {
        return kudosValues;
    }

    public void setKudosValues(List<KudosValue> kudosValues) {
        this.kudosValues = kudosValues;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public int getKudosFundMax() {
        return kudosFundMax;
    }

    public void setKudosFundMax(int kudosFundMax) {
        this.kudosFundMax = kudosFundMax;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public List<AppColor> getColors() {
        return appColors;
    }

    public TextContentConfig getTextContentConfig() {
        return textContentConfig;
    }

    public void setTextContentConfig(TextContentConfig textContentConfig) {
        this.textContentConfig = textContentConfig;
    }

    public ConfigClient getConfigClient() {
        return configClient;
    }

    public void setConfigClient(ConfigClient configClient) {
        this.configClient = configClient;
    }

    public ConfigClient getConfigGlobal() {
        return configGlobal;
    }

    public void setConfigGlobal(ConfigClient configGlobal) {
        this.configGlobal = configGlobal;
    }

    public List<Badge> getBadges() {
        return badges;
    }

    public void setBadges(List<Badge> badges) {
        this.badges = badges;
    }

}
