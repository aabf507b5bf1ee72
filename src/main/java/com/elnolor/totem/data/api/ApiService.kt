/*
 * Retrofit interface declaring the client API endpoints for the Darwin, HRA and challenge
 * features. The Darwin and HRA methods return a Retrofit Call that the caller must execute or
 * enqueue. The challenge methods are suspend functions that return the deserialized body directly,
 * so they must run in a coroutine, and a non-2xx response surfaces as a thrown HttpException.
 * Paths have no leading slash, so they resolve relative to the base URL's own path.
 */
package com.elnolor.totem.data.api

import com.elnolor.totem.data.api.response.HRATokenResponse
import com.elnolor.totem.feature.challenges.data.response.challenge.ChallengeDataModel
import com.elnolor.totem.feature.challenges.data.response.challenge.ChallengeResponseModel
import com.elnolor.totem.feature.challenges.data.response.pillar.ChallengePillarResponseModel
import com.elnolor.totem.feature.darwin.model.DarwinCodeRequestModel
import com.elnolor.totem.feature.darwin.model.DarwinStatusResponseData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    //Darwin
    @POST("api/client/email/send-darwin-otp")
    fun sendCodeToUser(): Call<ResponseBody>

    @POST("api/client/email/verify-darwin-otp")
    fun verifyCode(@Body request: DarwinCodeRequestModel?): Call<ResponseBody>

    /**
     * Retrofit's body() is null for non-2xx responses, so callers reading this status must handle
     * a null body.
     */
    @GET("api/client/darwin/connection-status")
    fun getDarwinStatus(): Call<DarwinStatusResponseData?>

    //HRA
    @GET("api/client/hra/token")
    fun getHRAToken(): Call<HRATokenResponse>

    @POST("api/client/hra/migrate-to-hra")
    fun validateHRA(): Call<ResponseBody>


    //challenges
    @GET("api/client/pillar")
    suspend fun getPillars(): ChallengePillarResponseModel

    /**
     * For companyId "12" and teamId "7", the request goes to
     * api/client/company/12/challenge?team_id=7, with both values URL-encoded.
     */
    @GET("api/client/company/{company_id}/challenge")
    suspend fun getAllChallenges(
        @Path("company_id") companyId: String,
        @Query("team_id") teamId: String
    ): ChallengeResponseModel

    /**
     * Both identifiers become encoded path segments.
     */
    @GET("api/client/company/{company_id}/challenge/{challenge_id}")
    suspend fun getChallengeById(
        @Path("company_id") companyId: String,
        @Path("challenge_id") challengeId: String
    ): ChallengeDataModel
}
