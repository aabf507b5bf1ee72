/*
 * Unwraps the Company object Gson reads from the response key; getCompany returns null if that key
 * is missing.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.Company;

public class CompanyResponse {
    @SerializedName("response")
    @Expose
    Company mCompany;

    public Company getCompany() {
        return mCompany;
    }
}
