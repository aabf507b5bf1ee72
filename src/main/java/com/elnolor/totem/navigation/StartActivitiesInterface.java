/*
 * Launches the screens that feed items open: likers, comments, images, video, articles, PDFs and
 * user profiles. Subclasses supply the current activity, which every launch uses as its context.
 * Large objects reach the launched screens through the static cachedPost and feedObjectContent
 * fields rather than intent extras. These stay set until clearPost or clearFeedObject is called,
 * and the next launch overwrites them. The likers and profile paths first post the user ids to the
 * server, save the returned users, and only then start the screen on the main thread.
 */
package com.elnolor.totem.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.PostListResponse;
import com.elnolor.totem.data.api.response.UsersResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Comment;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.base.FeedObject;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.comments.CommentsActivity;
import com.elnolor.totem.main.newsfeed.ArticleWebViewActivity;
import com.elnolor.totem.main.profile.ProfileActivity;
import com.elnolor.totem.unsorted.LikesActivity;
import com.elnolor.totem.unsorted.MultiImageActivity;
import com.elnolor.totem.unsorted.VideoActivity;
import com.elnolor.totem.utils.legacy.Constants;
import com.elnolor.totem.utils.legacy.DownloadPDFTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class StartActivitiesInterface {

    /**
     * Static, so one value is shared by all instances and screens; set by the image, video and
     * article launches.
     */
    public static Post cachedPost;
    /**
     * Static hand-off for the comments screen, set by startCommentsActivity.
     */
    public static FeedObject feedObjectContent;
    /**
     * Per-instance buffer for comment liker ids, cleared on each call before it is refilled.
     */
    private final ArrayList<Integer> listOfLikes = new ArrayList<>();
    /**
     * True while a profile request is in flight, so repeated taps send at most one request per
     * instance at a time.
     */
    private boolean startingProfile = false;

    /**
     * postOrKudos takes precedence over comment. If both are null, nothing happens. Liker ids are sent
     * as {"ids":[...]}. The users are saved, and LikesActivity starts only after that save
     * completes.
     */
    public void onStartLikesActivity(final FeedObjectContent postOrKudos, Comment comment) {
        Intent intent = new Intent(getCurrentActivity(), LikesActivity.class);

        JsonObject obj = new JsonObject();
        JsonArray jarray = new JsonArray();

        if (postOrKudos != null) {
            if (postOrKudos.getClassType() == FeedObjectContent.FeedObjectType.POST) {
                // Posts and kudos store liker ids separately, so the object is cast by its class
                // type to read them.
                for (Integer l : ((Post) postOrKudos).getLikesIDs()) {
                    jarray.add(l);
                }
            } else {
                for (Integer l : ((Kudos) postOrKudos).getLikesIDs()) {
                    jarray.add(l);
                }
            }

            obj.add("ids", jarray);
            RequestBody body = OldRestClient.getBodyFromJson(obj);
            // The request runs on a new thread and its callbacks on the main thread, where
            // starting an activity is allowed.
            AppSingleton.getInstance().mRxService.postUsersIdentity(body)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UsersResponse>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are cast to HttpException; any other error type throws on the
                            // cast and is only logged. Either way no screen is opened.
                            try {

                                Timber.d(e, "on failure");
                                Timber.e("Error - calling - %s", ((HttpException) e).code());
                                Timber.e("Response Code - %s", ((HttpException) e).message());
                                OldRestClient.getErrorBody(((HttpException) e).response());

                            } catch (Exception ex) {
                                Timber.e("exception on postUsersIdentity is not an HttpException");
                            }
                        }

                        @Override
                        public void onNext(UsersResponse response) {
                            Timber.d("ABX UserStatuses received");

                            // Starting only after the save lets the likes screen read the returned
                            // users from the database; the activity is checked for null because it
                            // may be gone by then.
                            DatabaseHelper.saveUsersAndUpdateStatuses(response.getUsers(), () -> {
                                if (getCurrentActivity() != null) {
                                    getCurrentActivity().startActivity(intent);
                                }
                            });
                        }
                    });
            intent.putExtra("post_or_kudos", postOrKudos);
        } else if (comment != null) {
            listOfLikes.clear();
            // Comment likes also travel as the "comment_likes" extra, unlike post and kudos likes,
            // which travel as the "post_or_kudos" object.
            listOfLikes.addAll(comment.getLikes());
            for (Integer l : listOfLikes) {
                jarray.add(l);
            }
            obj.add("ids", jarray);
            intent.putIntegerArrayListExtra("comment_likes", new ArrayList<>(listOfLikes));
            RequestBody body = OldRestClient.getBodyFromJson(obj);
            AppSingleton.getInstance().mRxService.postUsersIdentity(body)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UsersResponse>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {

                                Timber.d(e, "on failure");
                                Timber.e("Error - calling - %s", ((HttpException) e).code());
                                Timber.e("Response Code - %s", ((HttpException) e).message());
                                OldRestClient.getErrorBody(((HttpException) e).response());

                            } catch (Exception ex) {
                                Timber.e("exception on postUsersIdentity is not an HttpException");
                            }
                        }

                        @Override
                        public void onNext(UsersResponse response) {
                            Timber.d("ABX UserStatuses received");

                            DatabaseHelper.saveUsersAndUpdateStatuses(response.getUsers(), () -> {
                                if (getCurrentActivity() != null) {
                                    getCurrentActivity().startActivity(intent);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * The post travels through the static feedObjectContent. position is sent under the "position"
     * key. All launches here use request code 1200.
     */
    public void startCommentsActivity(final FeedObject post, boolean keyboard, String title, int position, String feedKey) {
        // Must be set before the screen starts, since CommentsActivity gets the post from this
        // static field and not from the intent.
        feedObjectContent = post;
        Intent intent = new Intent(getCurrentActivity(), CommentsActivity.class);
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (feedKey != null) {
            intent.putExtra("comment_feed_key", feedKey);
        }
        intent.putExtra("position", position);
        intent.putExtra("open_keyboard", keyboard);// for open keyboard
        getCurrentActivity().startActivityForResult(intent, Constants.POST_OPENED);
    }

    public void startImageActivity(final String imageURL, boolean postImage) {
        Intent intent = new Intent(getCurrentActivity(), MultiImageActivity.class);
        // The image is passed by URL, so no cached post is needed; postImage decides the
        // "hideFooter" flag.
        intent.putExtra("urlString", imageURL);
        intent.putExtra("hideFooter", postImage);
        getCurrentActivity().startActivityForResult(intent, Constants.POST_OPENED);
    }

    public void startPostImageActivity(final Post post, int imageNumber) {
        // Only the image index travels in the intent; the images themselves come from the cached
        // post.
        cachedPost = post;
        Intent intent = new Intent(getCurrentActivity(), MultiImageActivity.class);
        intent.putExtra("image_to_show", imageNumber);
        getCurrentActivity().startActivityForResult(intent, Constants.POST_OPENED);
    }

    public void startVideoActivity(final Post post) {
        cachedPost = post;
        Intent intent = new Intent(getCurrentActivity(), VideoActivity.class);
        getCurrentActivity().startActivityForResult(intent, Constants.POST_OPENED);
    }

    public void onStartArticleActivity(final Post post) {
        List<String> feedKeys = new ArrayList<>();
        // Fetches the post again by its feed key for the current team before opening the article.
        feedKeys.add(post.getFeedKey());
        Map<String, List<String>> feedKeyMap = new HashMap<>();
        feedKeyMap.put("feed_keys", feedKeys);

        AppSingleton.getInstance().mOldAPIService.getPostsByFeedKey(feedKeyMap, TotemSharedPreferences.getPrefs().getTeamId())
                .enqueue(new Callback<PostListResponse>() {
                    @Override
                    public void onResponse(Call<PostListResponse> call, Response<PostListResponse> response) {
                        // An unsuccessful HTTP status does nothing, while a null item list or a
                        // network failure shows the generic error.
                        if (response.isSuccessful()) {

                            if (response.body().getFeedItems() != null) {
                                // The post passed in, not the fetched copy, is what the article
                                // screen receives.
                                cachedPost = post;
                                Intent intent = new Intent(getCurrentActivity(), ArticleWebViewActivity.class);
                                getCurrentActivity().startActivityForResult(intent, Constants.POST_OPENED);
                            } else {
                                ((TotemActivity) getCurrentActivity()).showGenericServerError();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PostListResponse> call, Throwable t) {
                        ((TotemActivity) getCurrentActivity()).showGenericServerError();
                    }
                });
    }

    public void onStartPDFActivity(final Post post) {
        // Any URL containing "pdf" anywhere is downloaded; other files are ignored without
        // feedback.
        if (post.getFileUrl() != null && post.getFileUrl().contains("pdf")) {
            DownloadPDFTask downloadPDFTask = new DownloadPDFTask(getCurrentActivity());
            downloadPDFTask.execute(post.getFileUrl());
        }
    }

    public void startProfileActivity(final int userId, final String fromWhere) {
        // A tap while a request is pending is dropped entirely rather than queued.
        if (!startingProfile) {
            startingProfile = true;
            // The signed-in user's own id and zero open nothing here, and the flag is reset at
            // once in the else branch.
            if (userId != TotemSharedPreferences.getPrefs().getUserId() && userId != 0) {
                JsonObject obj = new JsonObject();
                JsonArray jarray = new JsonArray();
                jarray.add(userId);
                obj.add("ids", jarray);
                RequestBody body = OldRestClient.getBodyFromJson(obj);
                AppSingleton.getInstance().mRxService.postUsersProfile(body)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UsersResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The flag is reset on error and in onNext, but not in
                                // onCompleted.
                                startingProfile = false;
                            }

                            @Override
                            public void onNext(UsersResponse response) {

                                Intent intent = new Intent(getCurrentActivity(), ProfileActivity.class);
                                // Only the first returned user is used; it is saved and waited on
                                // before the intent is built, so ProfileActivity can find it by
                                // id.
                                DatabaseHelper.saveUserAndWait(response.getUsers().get(0), null);
                                intent.putExtra("user", (Parcelable) response.getUsers().get(0));
                                intent.putExtra("user_id", userId);
                                intent.putExtra("fromWhere", fromWhere);
                                // Disabled users are still saved but their profile is not opened.
                                if (!response.getUsers().get(0).isDisabled()) // don't start when disabled
                                    getCurrentActivity().startActivity(intent);
                                startingProfile = false;
                            }
                        });
            } else {
                startingProfile = false;
            }
        }
    }

    public static void clearPost() {
        cachedPost = null;
    }

    public static void clearFeedObject() {
        StartActivitiesInterface.feedObjectContent = null;
    }

    /**
     * Returns the activity that acts as context for every launch; the likers path checks it for
     * null because it is read after a network round trip.
     */
    protected abstract Activity getCurrentActivity();
}
