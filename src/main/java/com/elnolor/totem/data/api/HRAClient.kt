/*
 * Declares one Retrofit call for HRA progress, and its leading slash resolves /hra/status from the
 * base URL's host root.
 */
package com.elnolor.totem.data.api

import com.elnolor.totem.data.api.response.HRAProgressResponse
import retrofit2.Call
import retrofit2.http.GET

interface HRAClient {
    @GET("/hra/status")
        fun getHraProgress(
    ): Call<HRAProgressResponse>
}
