/*
 * Declares the app's REST calls as a Retrofit interface covering company and email checks, sign-in
 * and sign-up, profile edits, posts, kudos, comments, likes, invites, offices, teams, feed status
 * paging and notifications. Retrofit builds each request from the annotations. @Path values fill
 * the braces in the relative path, @Query values become query parameters, @Body objects go through
 * the configured converter and @Headers adds fixed headers. Many calls set an Accept header naming
 * a numbered vendor media type, so calls that share a path can still ask for different response
 * versions. Each method only returns a Call, and no request is sent until the caller executes or
 * enqueues it.
 */
package com.elnolor.totem.data.api;

import com.elnolor.totem.data.api.request.DeviceRegister;
import com.elnolor.totem.data.api.request.EditUserBiography;
import com.elnolor.totem.data.api.request.EditUserJoinDate;
import com.elnolor.totem.data.api.request.EditUserName;
import com.elnolor.totem.data.api.request.EditUserPosition;
import com.elnolor.totem.data.api.request.NewLike;
import com.elnolor.totem.data.api.request.SignInSSOUser;
import com.elnolor.totem.data.api.request.SigningInUser;
import com.elnolor.totem.data.api.request.SigningUpSSOUser;
import com.elnolor.totem.data.api.request.SigningUpUser;
import com.elnolor.totem.data.api.response.CommentResponse;
import com.elnolor.totem.data.api.response.CommentsListResponse;
import com.elnolor.totem.data.api.response.CompanyResponse;
import com.elnolor.totem.data.api.response.CoreUser;
import com.elnolor.totem.data.api.response.DashboardResponse;
import com.elnolor.totem.data.api.response.EmailExistResponse;
import com.elnolor.totem.data.api.response.InvitedUser;
import com.elnolor.totem.data.api.response.JobRoleResponse;
import com.elnolor.totem.data.api.response.KudosListResponse;
import com.elnolor.totem.data.api.response.KudosResponse;
import com.elnolor.totem.data.api.response.LanguagesResponse;
import com.elnolor.totem.data.api.response.LikeResponse;
import com.elnolor.totem.data.api.response.MultiCompanyNotficationsResponse;
import com.elnolor.totem.data.api.response.MultiUserResponses;
import com.elnolor.totem.data.api.response.OfficeNamesResponse;
import com.elnolor.totem.data.api.response.OfficesResponse;
import com.elnolor.totem.data.api.response.PostAndKudosStatusResponse;
import com.elnolor.totem.data.api.response.PostListResponse;
import com.elnolor.totem.data.api.response.PostResponse;
import com.elnolor.totem.data.api.response.ProfileBadgesResponse;
import com.elnolor.totem.data.api.response.ProfileImageResponse;
import com.elnolor.totem.data.api.response.PublicTeamsResponse;
import com.elnolor.totem.data.api.response.UserProfileResponse;
import com.elnolor.totem.data.api.response.UserResponse;
import com.elnolor.totem.data.api.response.UserSignUpResponse;
import com.elnolor.totem.data.api.response.UsersResponse;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.main.notifications.data.NotificationResponseModel;
import com.elnolor.totem.main.notifications.data.NotificationStatusResponseModel;
import com.elnolor.totem.main.notifications.data.NotificationsListResponseModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OldApiService {

  /**
   * companyCode replaces {company_code} in the path, URL-encoded by Retrofit, and no Accept
   * version header is sent.
   */
  @GET("api/client/company/{company_code}")
  Call<CompanyResponse> checkCompanyCode(@Path("company_code") String companyCode);

  /**
   * The email travels as the username query parameter, and the v2 Accept header selects the
   * response form parsed into EmailExistResponse.
   */
  @GET("api/client/user/email/exists?")
  @Headers("Accept: application/vnd.totem.v2")
  Call<EmailExistResponse> checkUserDoesNotExist(@Query("username") String email);

  /**
   * The body is a RequestBody the caller has already built, so Retrofit sends it unchanged and the
   * caller alone decides its content type and JSON shape.
   */
  @Headers("Accept: application/vnd.totem.v2")
  @POST("api/client/user/status")
  Call<MultiUserResponses> getMultiCompanyStatus(@Body RequestBody multiCompanyBody);

  /**
   * Only the office ID in the path identifies the request; this POST carries no body.
   */
  @POST("api/client/office/{office_id}/pin")
  Call<ResponseBody> setPinnedOffice(@Path("office_id") int officeId);

  /**
   * Like the auth calls, this returns a CoreUser, here built from a request body the caller
   * assembles itself.
   */
  @POST("api/client/user/copy")
  Call<CoreUser> joinNewMultiCompany(@Body RequestBody joinMultiCompanyBody);

  /**
   * Both IDs fill path segments, and the response is parsed straight into the database User model
   * rather than a response wrapper.
   */
  @GET("api/client/team/{team_id}/user/{user_id}")
  Call<User> getUserProfile(@Path("team_id") int teamId, @Path("user_id") int userId);

  /**
   * companyId and userId fill the two path braces in that order of appearance.
   */
  @GET("api/client/company/{company_id}/user/{user_id}/badge")
  Call<ProfileBadgesResponse> getProfileBadges(
      @Path("company_id") int companyId,
      @Path("user_id") int userId
  );

  /**
   * The page size is fixed inside the path string, so callers choose only the query text and the
   * page number.
   */
  @GET("api/client/users/search?&page_size=50&?")
  Call<UsersResponse> searchForUser(
      @Query("query") String query,
      @Query("page_number") int pageNumber
  );

  /**
   * This and the next three edits hit the same PATCH endpoint; only the body type differs, and
   * each sends its own request object through the converter.
   */
  @PATCH("api/client/user")
  Call<UserResponse> editUserName(@Body EditUserName editUserName);

  @PATCH("api/client/user")
  Call<UserResponse> editUserPosition(@Body EditUserPosition editUserPosition);

  @PATCH("api/client/user")
  Call<UserResponse> editUserJoinDate(@Body EditUserJoinDate editUserJoinDate);

  @PATCH("api/client/user")
  Call<UserResponse> editUserBiography(@Body EditUserBiography editUserBiography);

  /**
   * Patches one kudos by ID with a caller-built body, asking for the v5 response form.
   */
  @Headers("Accept: application/vnd.totem.v5")
  @PATCH("api/client/kudos/{kudos_id}")
  Call<KudosResponse> patchKudos(@Path("kudos_id") int kudosId, @Body RequestBody body);

  /**
   * Same pattern as patchKudos, but for posts and with the v6 Accept header.
   */
  @Headers("Accept: application/vnd.totem.v6")
  @PATCH("api/client/post/{post_id}")
  Call<PostResponse> patchPost(@Path("post_id") int postId, @Body RequestBody body);

  /**
   * The map is serialized by the converter into an object whose values are string arrays; POST
   * lets that list travel in the body instead of the URL.
   */
  @Headers("Accept: application/vnd.totem.v6")
  @POST("api/client/team/{team_id}/post")
  Call<PostListResponse> getPostsByFeedKey(
      @Body Map<String, List<String>> body,
      @Path("team_id") int teamId
  );

  /**
   * Mirrors getPostsByFeedKey for kudos, with the v5 rather than v6 Accept header.
   */
  @Headers("Accept: application/vnd.totem.v5")
  @POST("api/client/team/{team_id}/kudos")
  Call<KudosListResponse> getKudosByFeedKey(
      @Body Map<String, List<String>> body,
      @Path("team_id") int teamId
  );

  /**
   * Fetches comments for a team, with the selection carried in a caller-built body rather than
   * query parameters.
   */
  @Headers("Accept: application/vnd.totem.v6")
  @POST("api/client/team/{team_id}/comment")
  Call<CommentsListResponse> getPostComments(
      @Path("team_id") int teamId,
      @Body RequestBody comment
  );

  /**
   * Creates a comment on a post; commentKudos below sends the same body shape to the kudos path.
   */
  @Headers("Accept: application/vnd.totem.v6")
  @POST("api/client/post/{post_id}/comment")
  Call<CommentResponse> commentPost(
      @Path("post_id") int postId,
      @Body RequestBody comment
  );

  @Headers("Accept: application/vnd.totem.v6")
  @POST("api/client/kudos/{kudos_id}/comment")
  Call<CommentResponse> commentKudos(
      @Path("kudos_id") int kudosId,
      @Body RequestBody comment
  );

  /**
   * Liking sends a NewLike body, while unlikePost sends none, so the post ID alone identifies what
   * to undo.
   */
  @POST("api/client/post/{post_id}/like")
  Call<LikeResponse> likePost(@Path("post_id") int postId, @Body NewLike body);

  @POST("api/client/post/{post_id}/unlike")
  Call<LikeResponse> unlikePost(@Path("post_id") int postId);

  /**
   * Unlike post and kudos likes, comment likes return a CommentResponse and take a raw
   * RequestBody.
   */
  @POST("api/client/comment/{comment_id}/like")
  Call<CommentResponse> likeComment(
      @Path("comment_id") int commentId,
      @Body RequestBody comment
  );

  @POST("api/client/comment/{comment_id}/unlike")
  Call<CommentResponse> unLikeComment(
      @Path("comment_id") int commentId,
      @Body RequestBody comment
  );

  /**
   * Kudos likes follow the post pattern: NewLike body to like, no body to unlike.
   */
  @POST("api/client/kudos/{kudos_id}/like")
  Call<LikeResponse> likeKudos(@Path("kudos_id") int kudosId, @Body NewLike body);

  @POST("api/client/kudos/{kudos_id}/unlike")
  Call<LikeResponse> unlikeKudos(@Path("kudos_id") int kudosId);

  /**
   * Password sign-in; the SSO overload further down shares the name but posts to a different path.
   */
  @Headers("Accept: application/vnd.totem.v2")
  @POST("api/client/auth")
  Call<CoreUser> authUser(@Body SigningInUser signingUser);

  @GET("api/client/offices")
  Call<OfficesResponse> getOffices();

  @GET("api/client/office/names")
  Call<OfficeNamesResponse> getOfficeNames();

  /**
   * Retrofit tells the two authUser overloads apart by argument type, so a SignInSSOUser goes to
   * api/client/sso/auth and a SigningInUser to api/client/auth.
   */
  @POST("api/client/sso/auth")
  @Headers("Accept: application/vnd.totem.v2")
  Call<CoreUser> authUser(@Body SignInSSOUser signingUser);

  @POST("api/client/auth/askreset")
  @Headers("Accept: application/vnd.totem.v2")
  Call<ResponseBody> resetPassword(@Body RequestBody body);

  /**
   * Both createUser overloads post to the same path; this one sends no Accept version header and
   * parses a UserSignUpResponse instead of a CoreUser.
   */
  @POST("api/client/user")
  Call<UserSignUpResponse> createUser(@Body SigningUpSSOUser signUpSSOUser);

  @Headers("Accept: application/vnd.totem.v2")
  @POST("api/client/user")
  Call<CoreUser> createUser(@Body SigningUpUser signUpUser);

  /**
   * Re-sends an invite through the user path, while sendInvites posts to api/client/invite; both
   * take caller-built bodies and return the raw response.
   */
  @POST("api/client/user/invite")
  Call<ResponseBody> resendInvite(@Body RequestBody inviteTeamsPayload);

  @POST("api/client/invite")
  Call<ResponseBody> sendInvites(@Body RequestBody inviteTeamsPayload);

  @POST("api/client/invited_user")
  Call<InvitedUser> invitedUser(@Body RequestBody body);

  /**
   * Same PATCH path as the field edits above, but with the v2 Accept header and a
   * UserProfileResponse result.
   */
  @Headers("Accept: application/vnd.totem.v2")
  @PATCH("api/client/user")
  Call<UserProfileResponse> updateUserProfile(@Body RequestBody body);

  @PATCH("api/client/user/covid")
  Call<ResponseBody> updateCOVIDStatus(@Body RequestBody body);

  /**
   * switchTeam and resetUserImage also PATCH api/client/user; only the caller-built body tells the
   * requests apart.
   */
  @PATCH("api/client/user")
  Call<UserResponse> switchTeam(@Body RequestBody body);

  @PATCH("api/client/user")
  Call<UserResponse> resetUserImage(@Body RequestBody body);

  @Headers("Accept: application/vnd.totem.v6")
  @POST("api/client/post")
  Call<PostResponse> createPost(@Body RequestBody postToCreate);

  /**
   * Patches many posts at once, so the path has no ID and the payload carries the targets.
   */
  @Headers("Accept: application/vnd.totem.v2")
  @PATCH("api/client/post")
  Call<ResponseBody> patchPosts(@Body RequestBody patchPostsPayload);

  @Headers("Accept: application/vnd.totem.v5")
  @POST("api/client/kudos")
  Call<KudosResponse> kudosAward(@Body RequestBody kudosBody);

  /**
   * The query parameter name is the annotation string exactly as written, with jobName as its
   * value; searchForLanguages below follows the same form.
   */
  @GET("api/client/job-role?")
  Call<JobRoleResponse> searchForJobs(@Query("search=?") String jobName);

  @GET("api/client/language?")
  Call<LanguagesResponse> searchForLanguages(@Query("search=?") String language);

  /**
   * Uploads the raw file body to the app's own media endpoint, not through AwsService.
   */
  @POST("api/client/media")
  Call<ProfileImageResponse> sendUserProfileToAWS(@Body RequestBody file);

  /**
   * The leading slash makes Retrofit resolve this path from the host root instead of appending it
   * to any path in the base URL.
   */
  @POST("/api/client/user/notification/{notification_id}/read")
  Call<ResponseBody> setNotificationAsRead(@Path("notification_id") int notificationId);

  @POST("/api/client/team/{team_id}/notifications/read")
  Call<ResponseBody> setNotificationsAsRead(@Path("team_id") int currentTeamId);

  /**
   * Deletion is a POST to a disable path rather than an HTTP DELETE; deletePost below does the
   * same without the v5 header.
   */
  @Headers("Accept: application/vnd.totem.v5")
  @POST("api/client/comment/{comment_id}/disable")
  Call<ResponseBody> deleteComment(@Path("comment_id") int commentId);

  @POST("api/client/post/{post_id}/disable")
  Call<ResponseBody> deletePost(@Path("post_id") int postId);

  @POST("api/client/user/device")
  Call<ResponseBody> deviceRegister(@Body DeviceRegister deviceRegister);

  /**
   * commentId is a long here, while every other ID in this interface is an int.
   */
  @Headers("Accept: application/vnd.totem.v5")
  @PATCH("api/client/comment/{comment_id}")
  Call<CommentResponse> editCommentPost(@Path("comment_id") long commentId, @Body RequestBody newCommentBody);

  /**
   * Same shape as searchForUser, but the fixed page size in the path is 5.
   */
  @GET("api/client/content/search?&page_size=5&?")
  Call<PostListResponse> searchForContent(
      @Query("query") String query,
      @Query("page_number") int pageNumber
  );

  // Get Dashboard
  @GET("api/client/team/{team_id}/dashboard")
  @Headers("Accept: application/vnd.totem.v5")
  Call<DashboardResponse> getDashboard(@Path("team_id") int teamId);

  // Public Feed
  @GET("api/client/team/public")
  Call<PublicTeamsResponse> getListOfPublicTeams();

  /**
   * Join and leave take only the team ID in the path and send no body.
   */
  @POST("api/client/team/{team_id}/join")
  Call<ResponseBody> joinPublicTeam(@Path("team_id") int teamId);

  @POST("api/client/team/{team_id}/leave")
  Call<ResponseBody> leavePublicTeam(@Path("team_id") int teamId);

  // Team Feed
  @Headers("Accept: application/vnd.totem.v2")
  @GET("api/client/team/{team_id}/kudos/status?direction=newer10")
  Call<PostAndKudosStatusResponse> getKudosFeedStatusNewer(
      @Path("team_id") int teamId,
      @Query("feed_key") String feedKey
  );

  /**
   * Adds a user ID to the path and a type query parameter to the team kudos status request.
   */
  @Headers("Accept: application/vnd.totem.v2")
  @GET("api/client/team/{team_id}/user/{user_id}/kudos/status?direction=newer")
  Call<PostAndKudosStatusResponse> getUserTeamKudosFeedStatusNewer(
      @Path("team_id") int teamId,
      @Path("user_id") int userId,
      @Query("feed_key") String feedKey,
      @Query("type") String type
  );

  /**
   * Same path and fixed direction and size as getKudosFeedTopStatus; the only difference is the
   * added feed_key query parameter.
   */
  @Headers("Accept: application/vnd.totem.v2")
  @GET("api/client/team/{team_id}/kudos/status?direction=older&size=10")
  Call<PostAndKudosStatusResponse> getKudosFeedStatusOlder(
      @Path("team_id") int teamId,
      @Query("feed_key") String feedKey
  );

  @Headers("Accept: application/vnd.totem.v2")
  @GET("api/client/team/{team_id}/user/{user_id}/kudos/status?direction=older&size=10")
  Call<PostAndKudosStatusResponse> getUserTeamKudosFeedStatusOlder(
      @Path("team_id") int teamId,
      @Path("user_id") int userId,
      @Query("feed_key") String feedKey,
      @Query("type") String type
  );

  /**
   * Identical request to getKudosFeedStatusOlder except that no feed_key parameter is sent.
   */
  @Headers("Accept: application/vnd.totem.v2")
  @GET("api/client/team/{team_id}/kudos/status?direction=older&size=10")
  Call<PostAndKudosStatusResponse> getKudosFeedTopStatus(@Path("team_id") int teamId);

  /**
   * The user-scoped top status call keeps the type parameter but, like the team version, sends no
   * feed_key.
   */
  @Headers("Accept: application/vnd.totem.v2")
  @GET("api/client/team/{team_id}/user/{user_id}/kudos/status?direction=older&size=10")
  Call<PostAndKudosStatusResponse> getUserTeamKudosFeedTopStatus(
      @Path("team_id") int teamId,
      @Path("user_id") int userId,
      @Query("type") String type
  );

  /**
   * Takes no team or user arguments and parses notifications for several companies at once.
   */
  @Headers("Accept: application/vnd.totem.v2")
  @GET("api/client/user/notifications")
  Call<MultiCompanyNotficationsResponse> getCompanyNotifications();

  /**
   * Post-feed counterpart of the kudos status calls, with the same newer, older and top variants.
   */
  @Headers("Accept: application/vnd.totem.v2")
  @GET("api/client/team/{team_id}/post/status?direction=newer10")
  Call<PostAndKudosStatusResponse> getNewsFeedStatusNewer(
      @Path("team_id") int teamId,
      @Query("feed_key") String feedKey
  );

  @Headers("Accept: application/vnd.totem.v2")
  @GET("api/client/team/{team_id}/post/status?direction=older&size=10")
  Call<PostAndKudosStatusResponse> getNewsFeedStatusOlder(
      @Path("team_id") int teamId,
      @Query("feed_key") String feedKey
  );

  /**
   * Sends no feed_key; otherwise the same request as getNewsFeedStatusOlder.
   */
  @Headers("Accept: application/vnd.totem.v2")
  @GET("api/client/team/{team_id}/post/status?direction=older&size=10")
  Call<PostAndKudosStatusResponse> getNewsFeedTopStatus(@Path("team_id") int teamId);

  /**
   * User-scoped post status calls add the user ID to the path but, unlike the kudos ones, send no
   * type parameter.
   */
  @Headers("Accept: application/vnd.totem.v2")
  @GET("api/client/team/{team_id}/user/{user_id}/post/status?direction=newer10")
  Call<PostAndKudosStatusResponse> getUserPostsStatusNewer(
      @Path("team_id") int teamId,
      @Path("user_id") int userId,
      @Query("feed_key") String feedKey
  );

  @Headers("Accept: application/vnd.totem.v2")
  @GET("api/client/team/{team_id}/user/{user_id}/post/status?direction=older&size=10")
  Call<PostAndKudosStatusResponse> getUserPostsStatusOlder(
      @Path("team_id") int teamId,
      @Path("user_id") int userId,
      @Query("feed_key") String feedKey
  );

  /**
   * Same as getUserPostsStatusOlder without the feed_key parameter.
   */
  @Headers("Accept: application/vnd.totem.v2")
  @GET("api/client/team/{team_id}/user/{user_id}/post/status?direction=older&size=10")
  Call<PostAndKudosStatusResponse> getUserPostsTopStatus(
      @Path("team_id") int teamId,
      @Path("user_id") int userId
  );

  //  Notifications
  @POST("/api/client/team/{team_id}/notification")
  @Headers("Accept: application/vnd.totem.v7")
  Call<NotificationsListResponseModel> getNotificationObjects(
      @Path("team_id") int teamId,
      @Body RequestBody notificationKeys
  );

  /**
   * Fixes the page size at 20 in the path instead of the 10 used by the post and kudos status
   * calls, and sends no Accept version header.
   */
  @GET("api/client/team/{team_id}/notification/status?direction=older&size=20")
  Call<NotificationStatusResponseModel> getNotificationFeedKeysOlder(
      @Path("team_id") int teamId,
      @Query("feed_key") String feedKey
  );

  /**
   * notificationId is a String, and the leading slash resolves the path from the host root; the v7
   * header selects the response form.
   */
  @GET("/api/client/notification/{notification_id}")
  @Headers("Accept: application/vnd.totem.v7")
  Call<NotificationResponseModel> getNotification(@Path("notification_id") String notificationId);

  // Password change
  @POST("api/client/password")
  Call<ResponseBody> setPasswordForUser(@Body RequestBody passwordBody);
}
