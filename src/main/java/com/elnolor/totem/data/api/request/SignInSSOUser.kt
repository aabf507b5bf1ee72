package com.elnolor.totem.data.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model used for requester when sso user want to join in
 */
class SignInSSOUser(
    code: String,
    name: String
)
{
    @Expose
    @SerializedName("sso_auth_code")
    var sso_auth_code: String =code


    @Expose
    @SerializedName("sso_provider_name")
    var sso_provider_name: String = name
}
