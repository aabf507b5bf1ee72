/*
 * Declares the Retrofit endpoints that return rx.Observable, meant for the proxy built by
 * OldRestClient.getRXClient, the only one with the RxJava call adapter. Every path is relative and
 * is resolved against the stored base URL. @Path arguments fill the braces, @Query arguments
 * become query parameters, RequestBody arguments are sent as given, and the Map body is serialized
 * to JSON by that proxy's Gson converter.
 */
package com.elnolor.totem.data.api;

import com.elnolor.totem.data.api.response.CommentFeedKeysResponse;
import com.elnolor.totem.data.api.response.LeaderBoardResponse;
import com.elnolor.totem.data.api.response.PostAndKudosStatusResponse;
import com.elnolor.totem.data.api.response.SSOProviderResponse;
import com.elnolor.totem.data.api.response.SessionUserResponse;
import com.elnolor.totem.data.api.response.UsersResponse;
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireResponse;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface RxClient {

    /**
     * Endpoints carrying this header ask for the v2 media type; the unmarked ones do not set it
     * here, so a version change means editing the single annotation.
     */
    @Headers("Accept: application/vnd.totem.v2")
    @GET("api/client/session_user")
    Observable<SessionUserResponse> getSessionUser();

    @GET("api/client/team/{team_id}/questionnaire")
    Observable<QuestionnaireResponse> getQuestionnaires(@Path("team_id") final int team_id);

    /**
     * The reply comes back raw as ResponseBody, with no Gson parsing.
     */
    @POST("api/client/questionnaire/{questionnaire_id}/submission")
    Observable<ResponseBody> submitQuestionnaire(@Body RequestBody body, @Path("questionnaire_id") final int questionnaire_id);

    @POST("api/client/user_simple/status")
    Observable<UsersResponse> postUsersIdentity(@Body RequestBody body);

    @POST("api/client/user_profile/status")
    Observable<UsersResponse> postUsersProfile(@Body RequestBody body);

    @POST("api/client/auth/method")
    Observable<SSOProviderResponse> getSSOProvider(@Body Map<String, String> body);

    @Headers("Accept: application/vnd.totem.v2")
    @GET("api/client/team/{team_id}/leaderboard")
    Observable<LeaderBoardResponse> getLeaderBoard(@Path("team_id") final int team_id);

    /**
     * Paging is fixed in the path: these two feed calls always ask for the 10 older items, and
     * callers cannot change direction or size.
     */
    @Headers("Accept: application/vnd.totem.v2")
    @GET("api/client/team/{team_id}/post/status?direction=older&size=10")
    Observable<PostAndKudosStatusResponse> getNewsFeedTopStatus(@Path("team_id") final int team_id);

    @Headers("Accept: application/vnd.totem.v2")
    @GET("api/client/team/{team_id}/kudos/status?direction=older&size=10")
    Observable<PostAndKudosStatusResponse> getKudosFeedTopStatus(@Path("team_id") final int team_id);

    /**
     * The '?' in the path carries no parameter; direction, size and feed_key are added as query
     * parameters, and a null direction or feed_key is left out of the URL.
     */
    @GET("api/client/team/{team_id}/post/{post_id}/comment/status?")
    Observable<CommentFeedKeysResponse> getPostCommentsByFeedKey(@Path("team_id") final int team_id, @Path("post_id") final long post_id, @Query("direction") final String direction, @Query("size") final int size, @Query("feed_key") final String feed_key);

    @GET("api/client/team/{team_id}/kudos/{kudos_id}/comment/status?")
    Observable<CommentFeedKeysResponse> getKudosCommentsByFeedKey(@Path("team_id") final int team_id, @Path("kudos_id") final long kudos_id, @Query("direction") final String direction, @Query("size") final int size, @Query("feed_key") final String feed_key);

}
