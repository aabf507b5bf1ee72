/*
 * Wraps the SSO provider info that Gson reads from the JSON "response" field.
 */
package com.elnolor.totem.data.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SSOProviderResponse {
    @SerializedName("response")
    @Expose
    lateinit var providerInfo: SSOProviderInfo

}
