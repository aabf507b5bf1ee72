package com.elnolor.totem.data.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model used for requesting when a sso user wants to sign up into the app
 */
class SigningUpSSOUser(
    companyId: Int,
    teamKey: String,
    sso_auth_code: String)
{
    // Auth code of the sso user
    @Expose
    @SerializedName("sso_auth_code")
    var sso_auth_code: String =sso_auth_code

    // Key of the team that is part of the request
    @SerializedName("team_key")
    @Expose
    var teamKey: String = teamKey


    // Id of the company that is part of the request
    @SerializedName("company_id")
    @Expose
    var companyId: Int = companyId
}
