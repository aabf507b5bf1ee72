package com.elnolor.totem.data.api.response

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.IOException

/**
 * Model used to read api error responses
 */
class ApiErrorResponse {


    /**
     * Model used to read the values on the errors in a response
     */
     class Error {

        @Expose
        @SerializedName("code")
        var code: Int? = null

        @Expose
        @SerializedName("message")
        var message: String? = null
    }


    @Expose
    @SerializedName("status_code")
    var statusCode: Int? = null

    @Expose
    @SerializedName("message")
    var message: String? = null

    @Expose
    @SerializedName("error")
    var error: List<Error>? = null


    /**
     * Looks for a specific error in an error response using the [responseCode]
     */
    fun hasErrorCode(responseCode: Int): Boolean {
        // A null or empty list gives false.
        if (!error.isNullOrEmpty()) {
            error?.forEach {
                // Entries with a null code never match.
                if (it.code != null && it.code == responseCode) {
                    return true
                }
            }
        }
        return false
    }


    companion object {

        /**
         * Used for parsing API errors received in [responseString] and return an [ApiErrorResponse]
         * object with the error obtained
         */
        fun parseErrorBody(responseString: String): ApiErrorResponse {
            // A plain Gson instance, so fields are read whether or not they carry @Expose.
            val gson = GsonBuilder().create()
            var mError: ApiErrorResponse
            try {
                mError = gson.fromJson(responseString, ApiErrorResponse::class.java)

            } catch (e: JsonParseException) {
                // Falls back to an instance whose fields are all null.
                mError = ApiErrorResponse()
            }

            return mError
        }
    }
}
