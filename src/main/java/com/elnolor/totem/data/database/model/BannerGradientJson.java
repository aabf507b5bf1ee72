/*
 * Stores a banner gradient as a raw JSON string for each company in a Sugar ORM table, filled by
 * Gson from the banner_json and company_id keys.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;

public class BannerGradientJson extends SugarRecord {

    @Expose
    @SerializedName("banner_json")
    @Column(name = "banner_json")
    String bannerJson;

    /**
     * The column is unique, so the table keeps at most one gradient string per company.
     */
    @Expose
    @SerializedName("company_id")
    @Column(name="company_id", unique = true)
    int companyId;

    public String getBannerJson() {
        return bannerJson;
    }

    public void setBannerJson(String bannerJson) {
        this.bannerJson = bannerJson;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

}
