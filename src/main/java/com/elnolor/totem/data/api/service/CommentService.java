/*
 * Sends, edits, likes and deletes comments on a feed object, loads pages of its comments, and
 * reports each outcome to an OpenCommentsInterface listener. Write operations are posted to the
 * AppSingleton handler, call an API method on the FeedObject, save the Comment and FeedObject
 * locally, then notify the listener on the main looper. Loading takes two requests: a feed-key
 * request fills mCommentFeedKeys, and on completion a second request turns those keys into
 * comments that replace, append to or go in front of the list. Image comments are uploaded through
 * presigned POST fields, then polled by CommentPollingService until their final status.
 */
package com.elnolor.totem.data.api.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.request.AWSAccess;
import com.elnolor.totem.data.api.response.CommentFeedKeysResponse;
import com.elnolor.totem.data.api.response.CommentResponse;
import com.elnolor.totem.data.api.response.CommentsListResponse;
import com.elnolor.totem.data.api.response.Field;
import com.elnolor.totem.data.api.response.PostListResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Comment;
import com.elnolor.totem.data.database.model.Notification;
import com.elnolor.totem.data.database.model.UserMention;
import com.elnolor.totem.data.database.model.base.FeedObject;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.main.notifications.data.NotificationResponseModel;
import com.elnolor.totem.utils.callback.MentionsInterface;
import com.elnolor.totem.utils.callback.OpenCommentsInterface;
import com.elnolor.totem.utils.camera.BitmapHelper;
import com.elnolor.totem.utils.camera.CameraIntentHelper;
import com.elnolor.totem.utils.legacy.BitmapsHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Implements MentionsInterface so that mention-formatted text from the edit field can be passed on
 * to the listener.
 */
public class CommentService implements MentionsInterface {

    /**
     * Receives every result; commentSent, commentEdited and updateCommentsObject deliver on the
     * main looper, while the page loaders call it straight from their network callbacks.
     */
    private final OpenCommentsInterface mListener;
    /**
     * Supplies the main looper for listener notifications and the content resolver used to read a
     * comment's image.
     */
    private final Context mContext;

    EditText mCommentView;
    TextWatcher mTextWatcher;

    /**
     * Grows with every page loaded by getPostedComments for the life of this service; each call
     * appends to it and passes the whole list to setComments.
     */
    private ArrayList<Comment> mComments;
    /**
     * Written by onNext of the key requests and read in onCompleted and by the object loaders, so
     * these paths rely on Rx delivering onNext before onCompleted.
     */
    private ArrayList<String> mCommentFeedKeys;

    /**
     * The text watcher is attached before mListener is assigned; this works because the watcher
     * reads mListener only when the text changes.
     */
    public CommentService(OpenCommentsInterface listener, Context context, EditText commentEditText){
        // Raises the edit text above its siblings in its parent's drawing order.
        commentEditText.bringToFront();
        mCommentView = commentEditText;
        setUpWithTextWatcher(mCommentView);
        mListener = listener;
        mContext = context;
    }

    /**
     * The send, edit, like and delete starts and every polling step are posted to this one
     * handler, so they run one after another on its looper.
     */
    private static Handler getHandler() {
        return AppSingleton.getInstance().mHandler;
    }

    // MENTIONS
    // ------------------------------------------------------------
    @Override
    public void updateText(SpannableStringBuilder text, int mentionChars, List<UserMention> mentions) {
        // Passes the formatted text and the count of mention characters on to the listener.
        mListener.changeEditTextWithMentions(text, mentionChars);
    }

    /**
     * Saves the comment as "Uploaded" and the feed object as commented by the user, so both are in
     * local storage before the network call starts.
     */
    private void setCommentIsUploading(Comment postComment, FeedObject feedObject) {
        postComment.setStatus("Uploaded");
        postComment.save();
        feedObject.setSelfHasCommented(true);
        feedObject.save();
    }

    /**
     * Second stage of an image comment: the picture goes to the presigned URL, and only a
     * successful upload starts polling; an HTTP error or a transport failure marks the comment
     * Failed.
     */
    public void sendToAWS(String url, AWSAccess awsAccess, RequestBody postBody, Comment commentToShow) {

        Call<ResponseBody> awsCall = buildAwsRequest(url,awsAccess,postBody);

        awsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Timber.tag("Sent to AWS").d("Sent stuffs to amazon");

                if(response.isSuccessful()){
                    // Creating the poller starts it, since its constructor calls run() at once; no
                    // reference to it is kept.
                    CommentPollingService pollingService = new CommentPollingService(commentToShow);
                    // validate the comment uploaded with amazon is good to go for backend
                } else {
                    commentUploadFailed(commentToShow);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                commentUploadFailed(commentToShow);
            }
        });
    }

    /**
     * Persists the Failed status before notifying, so the listener and local storage agree.
     */
    private void commentUploadFailed(Comment comment) {
        comment.setStatus("Failed");
        comment.save();
        commentSent(comment);
    }

    /**
     * Wraps each credential from the presigned post as its own text/plain part; the image bytes go
     * last as postBody.
     */
    private Call<ResponseBody> buildAwsRequest(String url, AWSAccess awsAccess, RequestBody postBody) {

        RequestBody key = RequestBody.create(MediaType.parse("text/plain"), awsAccess.awsAccessKeyId);
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), awsAccess.xAmzSecurityToken);
        RequestBody policy = RequestBody.create(MediaType.parse("text/plain"), awsAccess.policy);
        RequestBody signature = RequestBody.create(MediaType.parse("text/plain"), awsAccess.signature);
        RequestBody awsKey = RequestBody.create(MediaType.parse("text/plain"), awsAccess.awsKey);

        return AppSingleton.getInstance().mAWSService.sendToAws(url,key,token,policy,signature,awsKey,postBody);
    }

    /**
     * Creates a comment through the feed object's API. A text-only comment is finished here as
     * Published; with an image the reply carries presigned POST fields and the comment continues
     * to sendToAWS and polling. Each path reaches the listener through commentSent.
     */
    public void sendComment(final Comment postComment, final FeedObject feedObject){
        getHandler().post(() -> {

            setCommentIsUploading(postComment, feedObject);

            Call<CommentResponse> call = feedObject.sendCommentApi(postComment);
            call.enqueue(new Callback<CommentResponse>() {
                @Override
                public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                    if (response.isSuccessful()) {

                        // No presigned image field means the comment has no picture, so the
                        // server's copy can be shown as it is.
                        if(response.body().getPresignedPosts().getImage() == null){

                        // The returned comment takes the local mention entities and the current
                        // user profile before it is saved and shown.
                        Comment commentToShow = response.body().getComment();
                        commentToShow.setEntities(postComment.getEntities());
                        commentToShow.setUserProfile(DatabaseHelper.getCurrentUser());

                        Timber.d("Comment created correctly");
                        // Comment.isEdited is a static flag shared by all comments; every outcome
                        // of a send clears it.
                        Comment.isEdited = false;
                        sendEvent(commentToShow, feedObject);
                        OldRestClient.getErrorBody(response);
                        commentToShow.setStatus("Published");
                        commentToShow.save();
                        commentSent(commentToShow);

                        } else {

                            try {
                                Field image = response.body().getPresignedPosts().getImage();

                                // The local image is referenced by a URI string kept in its file
                                // name, and the server's feed key is copied onto the local comment
                                // so polling can find it.
                                Uri imageUri = Uri.parse(postComment.getImage().getFileName());
                                postComment.setFeedKey(response.body().getComment().getFeedKey());
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);

                                // Get image orientation first
                                int orientation = BitmapsHelper.getOrientation(imageUri);
                                if (orientation == -1) {
                                    // Can be `orientation == -1`. In this case there is no "exif orientation tag" ever defined.
                                    // For this case we can try get rotation from CameraIntentHelper.
                                    orientation = CameraIntentHelper.getCameraPhotoOrientation(mContext,
                                            imageUri, imageUri.getPath());
                                }
                                bitmap = BitmapHelper.shrinkBitmap(bitmap, 2048, orientation);

                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // PNG is lossless, so Android ignores the quality value of 100;
                                // the array holds the whole encoded image in memory.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                byte[] byteArray = stream.toByteArray();

                                RequestBody amazonPost = RequestBody.create(MediaType.parse("multipart/form-data"), byteArray);

                                // The event is sent and the listener shown the comment as Uploaded
                                // before the upload starts, so it appears at once; polling later
                                // moves it to Published or Failed.
                                sendEvent(postComment, feedObject);

                                postComment.setStatus("Uploaded");
                                commentSent(postComment);

                                sendToAWS(image.getUrl(), image.getAwsAccess(), amazonPost, postComment);

                            } catch (IOException e) {
                                e.printStackTrace();
                                // getBitmap throws IOException when the URI can't be read; the
                                // comment is then marked Failed and no upload is made.
                                commentUploadFailed(postComment);
                            }
                        }
                    } else {
                        // A non-2xx reply leaves selfHasCommented as setCommentIsUploading set it;
                        // only the transport failure below resets it to false.
                        Timber.d("Comment not created correctly");
                        OldRestClient.getErrorBody(response);
                        Comment.isEdited = false;
                        postComment.setStatus("Failed");
                        postComment.save();
                        commentSent(postComment);
                    }
                }

                @Override
                public void onFailure(Call<CommentResponse> call, Throwable t) {
                    Timber.e(t, "onFailure");
                    feedObject.setSelfHasCommented(false);
                    Comment.isEdited = false;
                    postComment.setStatus("Failed");
                    postComment.save();
                    commentSent(postComment);
                }
            });
        });
    }

    /**
     * Edits a comment already in the feed object's list. On success the server's copy replaces the
     * local one at the same position and isEdited is cleared; on any failure isEdited is set to
     * true, the comment is marked Failed and the list is rebuilt from the database before the
     * listener is told.
     */
    public void sendEditComment(final Comment postComment, final FeedObject feedObject){
        getHandler().post(() -> {
            final Call<CommentResponse> call = feedObject.sendEditCommentApi(postComment);
            call.enqueue(new Callback<CommentResponse>() {
                @Override
                public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                    if (response.isSuccessful()) {
                        Comment commentToShow = response.body().getComment();
                        commentToShow.setEntities(postComment.getEntities());
                        commentToShow.setUserProfile(DatabaseHelper.getCurrentUser());

                        Timber.d("Comment edited correctly");
                        feedObject.setSelfHasCommented(true);
                        Comment.isEdited = false;
                        // indexOf depends on Comment equality; if postComment is not found,
                        // nothing is saved and the listener is not called.
                        int index = feedObject.getComments().indexOf(postComment);
                        if (index >= 0) {
                            feedObject.getComments().set(index, commentToShow);
                            feedObject.save();
                            commentEdited(feedObject);
                            EventsHelper.editCommentComplete();
                        }
                    } else {
                        Timber.d("Comment not edited correctly");
                        OldRestClient.getErrorBody(response);
                        Comment.isEdited = true;
                        feedObject.setSelfHasCommented(false);
                        postComment.setStatus("Failed");
                        postComment.save();
                        List<Comment> allComments = DatabaseHelper.getAllComments(feedObject);
                        feedObject.setComments(allComments);
                        feedObject.save();
                        commentEdited(feedObject);
                    }
                }

                @Override
                public void onFailure(Call<CommentResponse> call, Throwable t) {
                    Timber.e(t, "onFailure");
                    feedObject.setSelfHasCommented(false);
                    Comment.isEdited = true;
                    postComment.setStatus("Failed");
                    postComment.save();
                    List<Comment> allComments = DatabaseHelper.getAllComments(feedObject);
                    feedObject.setComments(allComments);
                    feedObject.save();
                    commentEdited(feedObject);
                }
            });
        });
    }

    /**
     * getIsLiked holds the state the user wants: true sends a like, false an unlike. Both branches
     * have the same shape: success saves the feed object without a listener call, and failure
     * marks the comment Failed, reloads the list from the database and calls commentEdited.
     */
    public void likeComment(final Comment postComment, final FeedObject feedObject){
        getHandler().post(() -> {
            if (postComment.getIsLiked()) {
                final Call<CommentResponse> call = feedObject.sendLikeCommentApi(postComment);
                call.enqueue(new Callback<CommentResponse>() {
                    @Override
                    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                        if (response.isSuccessful()) {
                            Timber.d("Comment liked correctly");
                            EventsHelper.likeComment();
                            feedObject.setSelfHasCommented(true);
                            // Writes the stored element back at its own index, then saves the feed
                            // object.
                            int index = feedObject.getComments().indexOf(postComment);
                            if (index >= 0) {
                                Comment comment = feedObject.getComments().get(index);
                                feedObject.getComments().set(index, comment);
                                feedObject.save();
                            }
                        } else {
                            Timber.d("Comment not liked correctly");
                            OldRestClient.getErrorBody(response);
                            postComment.setStatus("Failed");
                            postComment.save();
                            List<Comment> allComments = DatabaseHelper.getAllComments(feedObject);
                            feedObject.setComments(allComments);
                            feedObject.save();
                            commentEdited(feedObject);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentResponse> call, Throwable t) {
                        Timber.e(t, "onFailure");
                        postComment.setStatus("Failed");
                        postComment.save();
                        List<Comment> allComments = DatabaseHelper.getAllComments(feedObject);
                        feedObject.setComments(allComments);
                        feedObject.save();
                        commentEdited(feedObject);
                    }
                });
            } else {
                final Call<CommentResponse> call = feedObject.sendUnlikeCommentApi(postComment);
                call.enqueue(new Callback<CommentResponse>() {
                    @Override
                    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                        if (response.isSuccessful()) {
                            Timber.d("Comment unliked correctly");
                            EventsHelper.unlikeComment();
                            feedObject.setSelfHasCommented(true);
                            int index = feedObject.getComments().indexOf(postComment);
                            if (index >= 0) {
                                Comment comment = feedObject.getComments().get(index);
                                feedObject.getComments().set(index, comment);
                                feedObject.save();
                            }
                        } else {
                            Timber.d("Comment not unliked correctly");
                            OldRestClient.getErrorBody(response);
                            postComment.setStatus("Failed");
                            postComment.save();
                            List<Comment> allComments = DatabaseHelper.getAllComments(feedObject);
                            feedObject.setComments(allComments);
                            feedObject.save();
                            commentEdited(feedObject);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentResponse> call, Throwable t) {
                        Timber.e(t, "Comment not unliked correctly");
                        postComment.setStatus("Failed");
                        postComment.save();
                        List<Comment> allComments = DatabaseHelper.getAllComments(feedObject);
                        feedObject.setComments(allComments);
                        feedObject.save();
                        commentEdited(feedObject);
                    }
                });
            }
        });
    }

    /**
     * A new Handler on the main looper makes the listener call run on the main thread, whichever
     * thread finished the request.
     */
    private void commentSent(Comment comment){
        Handler mainHandler = new Handler(mContext.getMainLooper());
        mainHandler.post(() -> { if (mListener != null) mListener.onCommentHasSent(comment); });
    }

    /**
     * Same main-thread hand-off as commentSent, for edit and like results.
     */
    private void commentEdited(FeedObject feedObject){
        Handler mainHandler = new Handler(mContext.getMainLooper());
        mainHandler.post(() -> mListener.onCommentHasBeenEdited(feedObject));
    }

    /**
     * Same main-thread hand-off, used after full loads, empty key lists and deletes.
     */
    private void updateCommentsObject(FeedObject feedObject){
        Handler mainHandler = new Handler(mContext.getMainLooper());
        mainHandler.post(() -> mListener.updateCommentsObject(feedObject));
    }

    /**
     * First half of a load: fetches the feed keys of up to limit comments from cursor in the given
     * direction, then loads the comments for those keys. The key request runs on a new thread and
     * its results are observed on the io scheduler.
     */
    public void getCommentsKeys(FeedObject feedObject, String direction, String cursor, int limit) {
        Observable<CommentFeedKeysResponse> call;

            call = feedObject.getCommentsFeedKeys(feedObject, direction, cursor, limit);


        call.subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<CommentFeedKeysResponse>() {
                    @Override
                    public void onCompleted() {
                        Timber.d("Alex Keys completed");

                        // Direction "newer" replaces the list through getCommentsObjects; an empty
                        // key list clears the local list before the listener is told.
                        if(direction.equals("newer")){
                            if(mCommentFeedKeys.size() > 0) {
                                getCommentsObjects(feedObject, mCommentFeedKeys);
                            } else {
                                feedObject.getComments().clear();
                                updateCommentsObject(feedObject);
                            }
                        } else { // direction is older
                            if(mCommentFeedKeys.size() > 0) {
                                // A null cursor makes the older page the whole list; with a cursor
                                // the page is put in front of the comments already held.
                                boolean isNewsFeedFlow = false;
                                if(cursor == null){
                                    isNewsFeedFlow = true;
                                } else {
                                    isNewsFeedFlow = false;
                                }
                                getOlderCommentObjects(feedObject, mCommentFeedKeys, isNewsFeedFlow);
                            } else {
                                updateCommentsObject(feedObject);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.d("Alex Error with keys");
                        Timber.d(error.getLocalizedMessage());
                        // On error the listener still receives the feed object, with its comments
                        // unchanged.
                        updateCommentsObject(feedObject);
                    }

                    @Override
                    public void onNext(CommentFeedKeysResponse response) {
                        Timber.d("Alex keys");

                        // Replaces the shared key list; onCompleted reads it after this call.
                        mCommentFeedKeys = response.getCommentFeedKeys();
                    }
                });
    }

    /**
     * Variant for appending newer comments: the same key request, but found keys go to
     * getNewerCommentObjects, and errors are only logged with no listener call.
     */
    public void getNewerCommentKeys(FeedObject feedObject, String direction, String cursor, int limit) {
        Observable<CommentFeedKeysResponse> call;

        call = feedObject.getCommentsFeedKeys(feedObject, direction, cursor, limit);

        call.subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<CommentFeedKeysResponse>() {
                    @Override
                    public void onCompleted() {
                        if(mCommentFeedKeys.size() > 0) {
                            getNewerCommentObjects(feedObject, mCommentFeedKeys);
                        } else {
                            // No newer keys clears the local list and notifies, as in
                            // getCommentsKeys.
                            feedObject.getComments().clear();
                            updateCommentsObject(feedObject);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.d("Alex Error with keys");
                        Timber.d(error.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(CommentFeedKeysResponse response) {
                        Timber.d("Alex keys");

                        mCommentFeedKeys = response.getCommentFeedKeys();
                    }
                });
    }

    /**
     * Second half of a full load: posts {"feed_keys": [...]} for the current team and replaces the
     * feed object's comments with the reply. The static beforeCount and afterCount take the
     * reply's counts for this page. A failed request ends without a listener call.
     */
    private void getCommentsObjects(final FeedObject feedObject, ArrayList<String> commentFeedKeys){
        // The guard reads the field, which every caller passes as commentFeedKeys, so both name
        // the same list.
        if(mCommentFeedKeys.isEmpty()) {
            return;
        }
        int teamId = TotemSharedPreferences.getPrefs().getTeamId();
        JsonObject jsonBody = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (String fk : commentFeedKeys) {
            jsonArray.add(fk);
        }

        jsonBody.add("feed_keys", jsonArray);

        RequestBody body = OldRestClient.getBodyFromJson(jsonBody);

        Call<CommentsListResponse> call = AppSingleton.getInstance().mOldAPIService.getPostComments(teamId, body);
        call.enqueue(new Callback<CommentsListResponse>() {
            @Override
            public void onResponse(Call<CommentsListResponse> call, Response<CommentsListResponse> response) {
                if (response.isSuccessful()) {
                    feedObject.setComments(response.body().getCommentList());
                    Comment.beforeCount = response.body().getBeforeCount();
                    Comment.afterCount = response.body().getAfterCount();
                    feedObject.setCommentCount(response.body().getTotalCount());
                    updateCommentsObject(feedObject);
                }
            }

            @Override
            public void onFailure(Call<CommentsListResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Appends the fetched page after the comments already held: held [c1,c2] and fetched [c3] give
     * [c1,c2,c3]. Only afterCount is refreshed; failures end without a listener call.
     */
    private void getNewerCommentObjects(final FeedObject feedObject, ArrayList<String> commentFeedKeys){
        // With no keys the listener is told at once and no request is made.
        if(mCommentFeedKeys.isEmpty()) {
            mListener.loadNewerComments(feedObject);
            return;
        }
        int teamId = TotemSharedPreferences.getPrefs().getTeamId();
        JsonObject jsonBody = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (String fk : commentFeedKeys) {
            jsonArray.add(fk);
        }

        jsonBody.add("feed_keys", jsonArray);
        jsonBody.addProperty("direction", "newer");

        RequestBody body = OldRestClient.getBodyFromJson(jsonBody);

        Call<CommentsListResponse> call = AppSingleton.getInstance().mOldAPIService.getPostComments(teamId, body);
        call.enqueue(new Callback<CommentsListResponse>() {
            @Override
            public void onResponse(Call<CommentsListResponse> call, Response<CommentsListResponse> response) {
                if (response.isSuccessful()) {
                    ArrayList<Comment> mergedList =  new ArrayList<>();
                    mergedList.addAll(feedObject.getComments());
                    mergedList.addAll(response.body().getCommentList());
                    feedObject.setComments(mergedList);
                    Comment.afterCount = response.body().getAfterCount();
                    mListener.loadNewerComments(feedObject);
                }
            }

            @Override
            public void onFailure(Call<CommentsListResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Puts the fetched page in front. With flowFlag false the held comments stay after it: held
     * [c5,c6] and fetched [c3,c4] give [c3,c4,c5,c6]. With flowFlag true the held list is dropped,
     * giving [c3,c4], and afterCount is also taken from this reply.
     */
    private void getOlderCommentObjects(final FeedObject feedObject, ArrayList<String> commentFeedKeys, boolean flowFlag){
        int teamId = TotemSharedPreferences.getPrefs().getTeamId();
        JsonObject jsonBody = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (String fk : commentFeedKeys) {
            jsonArray.add(fk);
        }

        jsonBody.add("feed_keys", jsonArray);
        jsonBody.addProperty("direction", "older");

        RequestBody body = OldRestClient.getBodyFromJson(jsonBody);

        Call<CommentsListResponse> call = AppSingleton.getInstance().mOldAPIService.getPostComments(teamId, body);
        call.enqueue(new Callback<CommentsListResponse>() {
            @Override
            public void onResponse(Call<CommentsListResponse> call, Response<CommentsListResponse> response) {
                if (response.isSuccessful()) {
                    ArrayList<Comment> mergedList =  new ArrayList<>();
                    if(!flowFlag) {
                        mergedList.addAll(feedObject.getComments());
                    } else {
                        Comment.afterCount = response.body().getAfterCount();
                    }
                    // addAll at index 0 inserts the page before any kept comments while keeping
                    // the page's own order.
                    mergedList.addAll(0,response.body().getCommentList());
                    feedObject.setComments(mergedList);

                    Comment.beforeCount = response.body().getBeforeCount();
                    mListener.loadOlderComments(feedObject, flowFlag);
                }
            }

            @Override
            public void onFailure(Call<CommentsListResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Loads comments around a given feed key, sent as cursor_feed_key. Pages pile up in mComments
     * across calls on this service, the feed object receives the whole pile, and the counts come
     * from the latest reply.
     */
    public void getPostedComments(final FeedObject feedObject, String cursorFK){
        int teamId = TotemSharedPreferences.getPrefs().getTeamId();
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("cursor_feed_key", cursorFK);
        RequestBody body = OldRestClient.getBodyFromJson(jsonBody);

        Call<CommentsListResponse> call = AppSingleton.getInstance().mOldAPIService.getPostComments(teamId, body);
        call.enqueue(new Callback<CommentsListResponse>() {
            @Override
            public void onResponse(Call<CommentsListResponse> call, Response<CommentsListResponse> response) {
                if (response.isSuccessful()) {
                    if(mComments == null){
                        mComments = new ArrayList<>();
                    }

                    mComments.addAll(response.body().getCommentList());
                    feedObject.setComments(mComments);
                    // Runs once per comment in the whole piled-up list, so profiles from earlier
                    // pages are saved again on each call.
                    for(Comment comment: feedObject.getComments()){
                        DatabaseHelper.saveUserAndWait(comment.getUserProfile(), null);
                    }

                    Comment.beforeCount = response.body().getBeforeCount();
                    Comment.afterCount = response.body().getAfterCount();
                    feedObject.setCommentCount(response.body().getTotalCount());
                    mListener.loadPartialComments(feedObject);
                }
            }

            @Override
            public void onFailure(Call<CommentsListResponse> call, Throwable t) {
            }
        });
    }

    /**
     * A comment with a positive remote id is deleted on the server first and removed locally only
     * after a successful reply; a failed request only logs and leaves it in place. Otherwise no
     * request is made: the comment is deleted locally and the list is reloaded from the database.
     */
    public void sendDeleteCommentRequestToBackEnd(final Comment comment, final FeedObject feedObject){
        // The id is read before posting to the handler, so the check uses its value at call time.
        final int id = comment.getRemoteId();
        getHandler().post(() -> {
            if (id > 0) {
                Call<ResponseBody> call = AppSingleton.getInstance().mOldAPIService.deleteComment(id);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            comment.delete();
                            // Removal from the in-memory list relies on Comment equality, like
                            // indexOf in the edit path.
                            feedObject.getComments().remove(comment);
                            feedObject.save();
                            updateCommentsObject(feedObject);
                            Timber.d("Comment has been deleted - id = %d", id);
                            EventsHelper.deletePost("comment");
                        } else {
                            Timber.e("Comment was not deleted");
                            OldRestClient.getErrorBody(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Timber.e(t, "onFailure");
                    }
                });
            } else {
                comment.delete();
                feedObject.setComments(DatabaseHelper.getAllComments(feedObject));
                feedObject.save();
                updateCommentsObject(feedObject);
                EventsHelper.deletePost("comment");
            }
        });
    }

    /**
     * Opens the comment screen from a notification. A notificationId of zero or less does nothing,
     * not even finishing the activity. A received notification is saved with its objects; if it
     * carries a checked badge with kudos, those kudos become the feed object, otherwise the post
     * is fetched by feed key. Every failure path finishes the comments activity.
     */
    public void getNotificationFromBackEnd(int notificationId, String feedKey){
        if (notificationId > 0) {
            Call<NotificationResponseModel> call = AppSingleton.getInstance().mOldAPIService.getNotification(String.valueOf(notificationId));
            call.enqueue(new Callback<NotificationResponseModel>() {
                @Override
                public void onResponse(Call<NotificationResponseModel> call, Response<NotificationResponseModel> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getNotification() != null) {
                        Timber.d("Notification received");
                        Notification notification = response.body().getNotification();
                        DatabaseHelper.saveNotificationAndObjects(notification);

                        if (notification.getCheckedUserBadge() != null && notification.getCheckedUserBadge().getKudos() != null) {
                            processFeedObjectToCommentScreen(notification.getCheckedUserBadge().getKudos(), feedKey);
                        } else {
                            openPostComments(notification, feedKey);
                        }
                    } else {
                        Timber.e("Notification not received correctly");
                        OldRestClient.getErrorBody(response);
                        mListener.finishCommentsActivity();
                    }
                }

                @Override
                public void onFailure(Call<NotificationResponseModel> call, Throwable t) {
                    mListener.finishCommentsActivity();
                }
            });
        }
    }

    private void openPostComments(final Notification notification, final String feedKey) {
        ArrayList<String> keys = new ArrayList<>();
        // Without a checked post an empty key is sent; a reply with no posts then finishes the
        // activity.
        String feedKeyFromNotification = notification.getCheckedPost() != null ? notification.getCheckedPost().getFeedKey() : "";
        keys.add(feedKeyFromNotification);

        int teamId = TotemSharedPreferences.getPrefs().getTeamId();
        Map<String, List<String>> map = new HashMap<>();
        map.put("feed_keys", keys);

        AppSingleton.getInstance().mOldAPIService.getPostsByFeedKey(map, teamId).enqueue(new Callback<PostListResponse>() {
            @Override
            public void onResponse(Call<PostListResponse> call, Response<PostListResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getPostList().size() > 0) {
                    // Only the first post of the reply is used, since a single key was requested.
                    FeedObject feedObjectPost = response.body().getPostList().get(0);
                    processFeedObjectToCommentScreen(feedObjectPost, feedKey);
                } else {
                    mListener.finishCommentsActivity();
                }
            }

            @Override
            public void onFailure(Call<PostListResponse> call, Throwable t) {
                mListener.finishCommentsActivity();
            }
        });
    }

    /**
     * With no feedKey the feed object is saved first, then shown and followed by a load of up to
     * 100 newer comments with a null cursor. With a feedKey, comments around that key are loaded
     * instead, and nothing is saved here.
     */
    private void processFeedObjectToCommentScreen(final FeedObject feedObject, String feedKey) {
        if(feedKey == null) {
            DatabaseHelper.savePostOrKudosWithCallback(feedObject, () -> {
                updateCommentsObject(feedObject);
                getCommentsKeys(feedObject, "newer", null, 100);
            });
        } else {
            getPostedComments(feedObject, feedKey);
        }
    }

    /**
     * Each text change, at any position, tells the listener; the before and after hooks are left
     * empty.
     */
    private void setUpWithTextWatcher(EditText editText){
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) mListener.textChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        editText.addTextChangedListener(mTextWatcher);
    }

    /**
     * Polls the backend for one uploaded comment until it reports "published" or "failed", or
     * until a limit is hit. Delayed runs are posted to the shared handler, while each request is
     * made on a new thread. Every exit goes through stopPolling, which saves the comment as
     * Published if the backend published it, or as Failed otherwise, and notifies the listener.
     */
    private class CommentPollingService implements Runnable {

        /**
         * Counts failed poll requests; each one adds 500 ms to the delay between polls, and once
         * it passes 3 polling ends.
         */
        private int retryCount = 0;
        /**
         * Both flags are set on the handler when a poll reply shows the remote status; the next
         * run() sees them and stops.
         */
        private boolean commentIsPublished;
        private boolean commentFailed;
        /**
         * Replaced by the server's comment once it reports published, so stopPolling saves and
         * shows that copy.
         */
        private Comment commentToShow;
        /**
         * Counts scheduled runs; run() stops once it reaches 60. With no failures each delay is
         * 1000 ms, so polling lasts about a minute.
         */
        private int timesCommentRan;

        /**
         * The first check runs inside the constructor, so creating the object starts polling.
         */
        private CommentPollingService(Comment commentToPublish){
            commentToShow = commentToPublish;
            run();
        }

        @Override
        public void run() {
            // A null comment or null status ends the cycle with nothing saved, notified or
            // rescheduled.
            if(commentToShow != null && commentToShow.getStatus() != null) {
                Timber.tag("Alex").d("Local Status - %s", commentToShow.getStatus());

                if (commentIsPublished) {
                    stopPolling();
                } else if (commentFailed) {
                    stopPolling();
                } else {
                    if (timesCommentRan < 60) {
                        final List<String> fks = new ArrayList<>();
                        fks.add(commentToShow.getFeedKey());

                        // The request runs on a new thread while the next run is scheduled at
                        // once, without waiting for the reply; a reply that arrives after the next
                        // run is seen one cycle later.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                pollComment(fks);
                            }
                        };
                        thread.start();
                        startPolling();
                    } else {
                        stopPolling();
                    }
                }
            }
        }

        /**
         * The delay grows with failed requests: retryCount 0 gives 1000 ms, 1 gives 1500 and 3
         * gives 2500; a fourth failure makes it 4, and the next call ends polling instead.
         */
        private void startPolling() {
            if(retryCount > 3){
                stopPolling();
                Timber.d("retry count exceeded");
            } else {
                timesCommentRan = timesCommentRan + 1;
                int delayMillis = retryCount * 500 + 1000;
                getHandler().postDelayed(this, delayMillis);
            }
        }

        /**
         * Anything but a confirmed publish, timeouts and retry limits included, is saved as
         * Failed. timesCommentRan is reset, and no further run is scheduled.
         */
        private void stopPolling() {
            timesCommentRan = 0;
            commentToShow.setStatus(commentIsPublished ? "Published" : "Failed");
            commentToShow.save();
            commentSent(commentToShow);
        }

        /**
         * Asks for the comment by its single feed key. A failure only raises retryCount; a
         * successful reply sets the flags on the handler that run() also uses, so the two never
         * overlap.
         */
        private void pollComment(final List<String> fks) {
            int teamId = TotemSharedPreferences.getPrefs().getTeamId();
            JsonObject jsonBody = new JsonObject();
            JsonArray jsonArray = new JsonArray();
            for (String fk : fks) {
                jsonArray.add(fk);
            }

            jsonBody.add("feed_keys", jsonArray);

            RequestBody body = OldRestClient.getBodyFromJson(jsonBody);

            AppSingleton.getInstance().mOldAPIService.getPostComments(teamId, body).enqueue(new Callback<CommentsListResponse>() {

                @Override
                public void onResponse(Call<CommentsListResponse> call, Response<CommentsListResponse> response) {
                    if (response.isSuccessful()) {
                        getHandler().post(() -> {
                            // Only the first comment of the reply is checked; any status other
                            // than "published" or "failed" leaves both flags false and polling
                            // goes on.
                            Comment comment = response.body().getCommentList().get(0);
                            if (comment != null) {
                                Timber.tag("Alex").d("Remote Status - %s", comment.getStatus());
                                if (comment.getStatus().equals("published")) {
                                    commentToShow = comment;
                                    Timber.tag("Alex").d("POST IS PUBLISHED ON BACKEND");
                                    commentIsPublished = true;
                                } else if (comment.getStatus().equals("failed")) {
                                    commentFailed = true;
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<CommentsListResponse> call, Throwable t) {
                    Timber.e(t, "onFailure");
                    retryCount = retryCount + 1;
                }
            });
        }
    }

    /**
     * Sends the comment event for the feed object's backend type, then one mention event when the
     * comment has entities. Any mention with user id 0 makes it a team mention: ids 12 and 0 give
     * "team", ids 12 and 7 give "individual". Entities with no mentions still send "individual".
     */
    private void sendEvent(Comment postComment, FeedObject feedObject) {

        if (feedObject != null)
            EventsHelper.comment(feedObject.getTypeForBackend().toString(), false);


        if (postComment != null && postComment.getEntities() != null) {
            String mentionsType = "individual";
            for (UserMention mention : postComment.getEntities().getMentions()) {
                if (mention.getUserId() == 0) {
                    mentionsType = "team";
                    break;
                }
            }
            EventsHelper.mention("comment", mentionsType);
        }
    }

}
