package com.elnolor.totem.data.api.response

import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Model used to read the token of an hra session
 */
class HRATokenResponse {

    /**
     * The nested object is read as a raw map rather than a typed model.
     */
    @SerializedName("AuthenticationResult")
    var authenticationMap: HashMap<String, Any>? = null

    /**
     * Returns null only when the map is absent. Otherwise "IdToken" must exist and be a String, or
     * the lookup or cast throws.
     */
    fun getIdToken(): String? {
        return authenticationMap?.let {
            authenticationMap!!.getValue("IdToken") as String
        }
    }
}
