/*
 * Creates newsfeed posts from an intent and keeps the local post tables in step with the server's
 * feed. onStartCommand runs first: it goes to the foreground, then calls addNewPost. addNewPost
 * saves a local uploading row, and sendNewPost then runs preparePollingService to build the
 * create-post JSON and sendPost to submit it. When the server returns presigned upload targets,
 * sendToAWS uploads images, a link-preview image, or a transcoded video with its thumbnail; once
 * every part is up, PollingPostRunnable polls until the post is published, fails, or runs out of
 * tries. The status-list methods fetch lightweight hashes, drop posts the server no longer lists
 * and fetch only changed or missing posts, reporting to mListener on the main looper. Per-post
 * state (numberOfImages, postIsPublished, postFailed, challengeId) lives on the service instance,
 * so posts sent through one instance share it.
 */
package com.elnolor.totem.main.newsfeed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.ffmpeg4android.ProgressCalculator;
import com.netcompss.loader.LoadJNI;
import com.orm.SugarRecord;
import com.orm.SugarTransactionHelper;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.request.AWSAccess;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.Entities;
import com.elnolor.totem.data.api.response.Field;
import com.elnolor.totem.data.api.response.Images;
import com.elnolor.totem.data.api.response.PaginationMeta;
import com.elnolor.totem.data.api.response.PostAndKudosStatus;
import com.elnolor.totem.data.api.response.PostAndKudosStatusResponse;
import com.elnolor.totem.data.api.response.PostListResponse;
import com.elnolor.totem.data.api.response.PostResponse;
import com.elnolor.totem.data.api.response.PresignedPost;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.LinkPreview;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.PostTags;
import com.elnolor.totem.data.database.model.Tags;
import com.elnolor.totem.data.database.model.TeamFeedKey;
import com.elnolor.totem.data.database.model.UserMention;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.fcm.FcmMessageHandler;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity;
import com.elnolor.totem.utils.callback.DBCallbackInterface;
import com.elnolor.totem.utils.callback.PostFeedListener;
import com.elnolor.totem.utils.camera.BitmapHelper;
import com.elnolor.totem.utils.camera.CameraIntentHelper;
import com.elnolor.totem.utils.legacy.BitmapsHelper;
import com.elnolor.totem.utils.legacy.JavaExtensionsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Service that creates newsfeed posts, keeps the local feed in sync with the backend and handles
 * image/video transcoding and uploading to AWS.
 */
public class PostService extends Service {

    /**
     * Returning null refuses binding, so the service is driven only through onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Only this code makes the handler act: it calls fExit on the LoadJNI instance in vk.
     */
    private static final int STOP_TRANSCODING_MSG = -1;
    /**
     * Sent by the transcoding worker when it returns; the handler has no branch for it, so it is
     * only logged.
     */
    private static final int FINISHED_TRANSCODING_MSG = 0;

    /**
     * Initial status of a new local post; setPostIsProcessing and setPostProgressPercentage write
     * the same literal.
     */
    public static final String POST_STATUS_PROCESSING = "Processing";
    /**
     * Formats the current time to the millisecond as a 17-digit client id: 4 digits of year, then
     * 2 each of month, day, hour, minute and second, then 3 of milliseconds.
     */
    public static final String DATE_FORMAT_PATTERN = "yyyyMMddHHmmssSSS";

    /**
     * Feed UI callback, set by the four-argument constructor or from
     * NewsFeedFragment.postFeedListener in onStartCommand; getUpdatedPosts sets it to null after
     * an updatedPostsOnly delivery, and many calls below use it without a null check.
     */
    private PostFeedListener<Post> mListener;

    /**
     * Chooses the status endpoint in getStatusList; in getUpdatedPosts it also chooses the
     * listener method that receives posts, and TOPSTATUS additionally prunes local posts newer
     * than the page's oldest key.
     */
    public enum StatusType {
        TOPSTATUS,
        OLDERSTATUS,
        NEWERSTATUS
    }

    /**
     * A null mContext turns off every main-looper listener update in this class, which is how
     * getUpdatedPosts detaches the service from the UI.
     */
    private Context mContext;
    /**
     * Used for media-permission checks and passed to sendPost; onStartCommand does not set it, so
     * it stays null unless the four-argument constructor was used.
     */
    private Activity mActivity;
    /**
     * Scopes every team_feed_key query and API call; onStartCommand reloads it from shared
     * preferences for each start.
     */
    private int teamId;

    /**
     * Bound to the looper of the thread that constructs the service; it is the only place that can
     * stop a running ffmpeg job through vk.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Timber.i("Handler got message");
            if (msg.what == STOP_TRANSCODING_MSG) {
                Timber.i("Got cancel message, calling fexit");
                vk.fExit(TotemApplication.Companion.getAppContext());
            }
        }
    };

    /**
     * Assigned anew for each transcode in runTranscodingUsingLoader, so a stop message acts on the
     * most recent run.
     */
    private LoadJNI vk;
    /**
     * Set when vk.run throws CommandValidationException; while set, the result code comes from a
     * fixed message instead of the ffmpeg log.
     */
    private boolean commandValidationFailedFlag = false;
    /**
     * Written by pollPost on a published response and read by the next PollingPostRunnable tick;
     * stopPolling resets it and postFailed for the next post.
     */
    private boolean postIsPublished = false;
    private boolean postFailed = false;

    /**
     * Counts successful media uploads for the post in progress; sendToAWS compares it with the
     * image count (or 2 for video) and resets it when polling starts.
     */
    private int numberOfImages = 0;
    /**
     * Taken from the intent; preparePollingService sends it only when greater than zero.
     */
    private long challengeId  = 0;

    /**
     * Handler for feed sync, status processing and polling ticks.
     */
    private static Handler getHandler() {
        return AppSingleton.getInstance().mHandler;
    }

    /**
     * Separate handler for building and submitting posts and handling upload results.
     */
    private static Handler getSendPostHandler() {
        return AppSingleton.getInstance().mPostHandler;
    }

    /**
     * Gets the posts from the database.
     * @return List of local and remote posts, distinct.
     */
    public static List<Post> getPosts(int currentTeamId) {

        // Uploading posts are added first so a post still being sent appears above the server
        // feed.
        List<Post> finalList = new ArrayList<>();

        long startTime = System.currentTimeMillis();

        List<Post> uploadingPosts = DatabaseHelper.getAllPostsToUpload(currentTeamId);
        finalList.addAll(uploadingPosts);

        // Joining on team_feed_key keeps only posts linked to this team; ordering by feed_key
        // descending puts the newest keys first as SQLite compares the stored values.
        String teamPostsQuery = "SELECT p.* FROM POST as p " +
                "JOIN team_feed_key as key on p.feed_key = key.feed_key " +
                "where key.team_id = " + currentTeamId +
                " ORDER BY p.feed_key DESC" ;
        List<Post> posts = Post.findWithQuery(Post.class, teamPostsQuery);
        finalList.addAll(posts);

        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        System.out.println("total time post query" + totalTime);

        Timber.d("THE POSTS WERE GOT -------" + finalList.size());
        // A post that is both uploading and already linked to the team would otherwise be listed
        // twice.
        return JavaExtensionsKt.distinctById(finalList);
    }

    /**
     * Builds a JSON object from the post. Used to send edited posts.
     * @param post to be edited.
     * @return JsonObject
     */
    public static JsonObject mapPostToEditPostJsonObject(Post post) {

        JsonObject postObject = new JsonObject();
        try {
            // Each field is added only when set, so an unset field is left out of the edit request
            // instead of being sent as null.
            if (post.getType() != null) {
                postObject.addProperty("type", post.getType());
            }
            if (post.getTextContent() != null) {
                postObject.addProperty("text_content", post.getTextContent());
            }
            // Entities are sent only when there is at least one mention and shouldSerialize
            // agrees, so a link preview with no mentions is not sent on edit.
            if (post.getEntities() != null && post
                    .getEntities().getMentions() != null && post
                    .getEntities().getMentions().size() > 0) {
                if (post.getEntities().shouldSerialize()) {
                    postObject.add("entities", new Gson().toJsonTree(post.getEntities()
                            .getJSONEntities()));

                    if (post.getEntities().getMentions() != null && post
                            .getEntities().getMentions().size() > 0) {
                        // The mention event is reported as "team" if any mention has user id 0,
                        // otherwise "individual"; mentions with ids 5 and 0 give "team".
                        String type = "individual";
                        for (UserMention edittedMention : post.getEntities()
                                .getMentions()) {
                            if (edittedMention.getUserId() == 0) {
                                type = "team";
                                break;
                            }
                        }
                        EventsHelper.mention("post", type);
                    }
                }
            }
            // The tags object is always sent: with the subject tag's name, or with subject_tag as
            // JSON null, which lets an edit clear the tag; getTags() must not return null.
            if (post.getTags().getPostTags() != null) {
                JsonObject innerTag = new JsonObject();
                innerTag.addProperty("subject_tag", post.getTags().getPostTags().name);
                postObject.add("tags", innerTag);
            } else {
                JsonObject innerTag = new JsonObject();
                innerTag.add("subject_tag", null);
                postObject.add("tags", innerTag);
            }
            return postObject;
        } catch (JsonIOException e) {
            return null;
        }
    }

    /**
     * Updates post's view count.
     * @param post to update view count.
     */
    public static void updatePostViewCount(Post post) {

        // Builds {"posts":[{"feed_key":key,"viewed_ts":now}]} so the patch endpoint can take
        // several posts in one call.
        JsonObject patchObject = new JsonObject();
        JsonObject innerTag = new JsonObject();
        innerTag.addProperty("feed_key", post.getFeedKey());
        // Joda's DateTime.toString() gives an ISO 8601 timestamp with the device's offset.
        innerTag.addProperty("viewed_ts", DateTime.now().toString());
        JsonArray array = new JsonArray();
        array.add(innerTag);
        patchObject.add("posts", array);
        RequestBody bodyFromJson = OldRestClient.getBodyFromJson(patchObject);
        // Sent without waiting; a rejected or failed patch is only logged, with no retry and
        // nothing told to the UI.
        AppSingleton.getInstance().mOldAPIService.patchPosts(bodyFromJson).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    OldRestClient.getErrorBody(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.e(t, call.request().toString());
            }
        });
    }

    /**
     * Internal files directory with a trailing slash; LoadJNI uses it as its work folder, and the
     * application context must exist when the service is constructed.
     */
    private final String workFolder = TotemApplication.Companion.getAppContext().getFilesDir().getAbsolutePath() + "/";
    /**
     * ffmpeg writes its log here; ProgressCalculator reads it for progress and GeneralUtils reads
     * the final return code from it.
     */
    private final String vkLogPath = workFolder + "vk.log";

    /**
     * The system constructs the service through this constructor.
     */
    public PostService() {
        super();
        Timber.tag("ffmpeg4android").i("workFolder (license and logs location) path: %s", workFolder);
    }

    /**
     * For direct use with a listener and activity; onStartCommand later overwrites teamId,
     * mContext and mListener but keeps mActivity.
     */
    public PostService(PostFeedListener mListener, int teamId, Context mContext, Activity mActivity) {
        this();
        this.mListener = mListener;
        this.teamId = teamId;
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent, so there is no post to
        // send.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Team, context and listener are reloaded for each start, so a start picks up the team and
        // feed listener current at that moment.
        teamId = TotemSharedPreferences.getPrefs().getTeamId();
        mContext = TotemApplication.Companion.getAppContext();
        mListener = NewsFeedFragment.postFeedListener;

        // From Android O a channel must exist before a foreground notification is shown, so
        // startMyOwnForeground creates it; older versions post id 1 directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        } else {
            NotificationCompat.Builder notificationBuilder = FcmMessageHandler.getNotificationBuilder(this);
            boolean isTotemApp = TotemApplication.Companion.isTotemApp();

            // Both branches build the same ongoing, high-priority service notification and differ
            // only in icon and title.
            if (isTotemApp) {
                Notification notification = notificationBuilder.setOngoing(true)
                        .setSmallIcon(R.drawable.system_icon)
                        .setContentTitle("Totem")
                        .setContentText("Your post is processing")
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .build();

                startForeground(1, notification);
            } else {
                Notification notification = notificationBuilder.setOngoing(true)
                        .setSmallIcon(R.drawable.ic_ondo_notification)
                        .setContentTitle("Ondo")
                        .setContentText("Your post is processing")
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .build();

                startForeground(1, notification);
            }
        }

        // Extra keys must match the ones CreatePostActivity writes; missing extras arrive as null
        // and are passed on to addNewPost as null.
        ArrayList<UserMention> mentions = intent.getParcelableArrayListExtra("mentions");
        String content = intent.getStringExtra(CreatePostActivity.RESULT_LABEL_TEXT_CONTENT);
        ArrayList<Images> images = intent.getParcelableArrayListExtra("images");
        LinkPreview preview = intent.getParcelableExtra("preview");
        String videoPath = intent.getStringExtra(CreatePostActivity.RESULT_LABEL_VIDEO_URI);
        String creationSource = intent.getStringExtra("creation_source");
        String tagType = intent.getStringExtra("tag_type");
        // Resetting to 0 when the extra is absent stops a previous post's challenge from being
        // attached to this one.
        if (intent.hasExtra(CreatePostActivity.CHALLENGE_ID)) {
            challengeId = intent.getLongExtra(CreatePostActivity.CHALLENGE_ID, 0);
        } else {
            challengeId = 0;
        }

        // Saves and sends the post; the upload and polling continue asynchronously after this
        // method returns.
        addNewPost(content, images, mentions, preview, videoPath, creationSource, tagType, challengeId);

        return START_STICKY; // Want the service to restart automatically.

    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void startMyOwnForeground() {
        // The package name serves as the channel id; creating an existing channel again only
        // updates it.
        String NOTIFICATION_CHANNEL_ID = mContext.getPackageName();
        String channelName = "Posting service";
        // Created with IMPORTANCE_NONE, and its light colour comes from the app's title colour.
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        channel.setLightColor(ColorService.getColor(AppColor.UI_TITLE));
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        NotificationCompat.Builder notificationBuilder = FcmMessageHandler.getNotificationBuilder(this);
        // This path uses id 2, while the pre-O path and createLocalNotification use id 1.
        int notificationId = 2;

        boolean isTotemApp = TotemApplication.Companion.isTotemApp();
        if (isTotemApp) {
            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.system_icon)
                    .setContentTitle("Totem")
                    .setContentText("Your post is processing")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();

            startForeground(notificationId, notification);
        } else {
            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.ic_ondo_notification)
                    .setContentTitle("Ondo")
                    .setContentText("Your post is processing")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();

            startForeground(notificationId, notification);
        }

    }

    /**
     * Gets the statuses of posts older than the given feed key.
     */
    public void getOlderPost(String feedKey) {
        // Older statuses are fetched relative to feedKey and then reconciled by
        // deleteSaveAndUpdatePosts.
        getStatusList(StatusType.OLDERSTATUS, feedKey);
    }

    /**
     * For OLDERSTATUS and NEWERSTATUS the page is relative to feedkey; TOPSTATUS ignores it, which
     * is why stopPolling can pass null.
     */
    private void getStatusList(final StatusType type, final String feedkey) {

        Call<PostAndKudosStatusResponse> call = null;
        switch (type) {

            case OLDERSTATUS:
                call = AppSingleton.getInstance().mOldAPIService.getNewsFeedStatusOlder(teamId, feedkey);
                Timber.d("Team_id " + teamId + "feed_key " + feedkey + "   OLDER");
                break;
            case NEWERSTATUS:
                call = AppSingleton.getInstance().mOldAPIService.getNewsFeedStatusNewer(teamId, feedkey);
                Timber.d("Team_id " + teamId + "feed_key " + feedkey + "   NEWER");
                break;
            case TOPSTATUS:
                call = AppSingleton.getInstance().mOldAPIService.getNewsFeedTopStatus(teamId);
                Timber.d("Team_id " + teamId + "   TOP");
                break;
        }

        if (call != null) {
            call.enqueue(new Callback<PostAndKudosStatusResponse>() {
                @Override
                public void onResponse(Call<PostAndKudosStatusResponse> call, retrofit2.Response<PostAndKudosStatusResponse> response) {
                    // A successful page is reconciled with the database; an HTTP error or network
                    // failure falls back to returnPostError, which hands the UI the local posts.
                    if (response.isSuccessful()) {
                        deleteSaveAndUpdatePosts(response.body(), type);
                    } else {
                        OldRestClient.getErrorBody(response);
                        returnPostError();
                    }
                }

                @Override
                public void onFailure(Call<PostAndKudosStatusResponse> call, Throwable t) {
                    Timber.e(t, "onFailure");
                    returnPostError();
                }
            });
        }
    }

    /**
     * Local status is a lightweight object sent from backend. If there is a local cache we will handle it here.
     * If not we will hit the backend and store to local cache afterwards.
     * @param type to determine logical branching.
     */
    public void deleteSaveAndUpdatePosts(PostAndKudosStatusResponse feedResponse, StatusType type) {
        // Runs on the feed-sync handler so the database work stays off the Retrofit callback.
        getHandler().post(() -> {
            // A null body returns without calling the listener, so the UI keeps its current state.
            if (feedResponse == null) return;
            // Must run before the deletes: it records team links for listed posts and returns only
            // the keys that are missing locally or whose hash changed.
            List<String> feedkeysToFetch = validateStatusList(feedResponse.getStatusMap());
            removeDeletedPosts(feedResponse.getStatusList());

            // The top page also removes published, non-uploading posts whose team keys are newer
            // than the page's oldest key.
            if(type == StatusType.TOPSTATUS){
                removeDeletedPostsFromTop(feedResponse.getStatusList());
            }

            Timber.d("keys :" + feedkeysToFetch.toString());

            // Any key to fetch hands the listener update to getUpdatedPosts; otherwise the local
            // rows are already current.
            if (feedkeysToFetch.size() > 0) {
                getUpdatedPosts(feedkeysToFetch, type);
            } else {
                // There are no posts to update from the server, so we return what we have in
                // the local DB.
                List<Post> posts = getPosts(teamId);
                if (mContext != null && feedResponse != null) {
                    new Handler(mContext.getMainLooper()).post(() -> {
                        // No local posts shows the empty state; a page shorter than
                        // PaginationMeta.FEED_STATUS_SIZE means the end of the feed; a full page
                        // updates the list, but only while an activity is attached.
                        if (posts.size() == 0) {
                            mListener.setEmptyState();
                        } else if (feedResponse.getStatusList().size()  < PaginationMeta.FEED_STATUS_SIZE) {
                            mListener.setEndOfFeed(posts);
                        } else {
                            if(mActivity == null) return;
                            mListener.updatedPostsOnly(posts);
                        }
                    });
                }
            }
        });
    }

    /**
     * The first status is treated as the newest key and the last as the oldest.
     */
    private void removeDeletedPosts(List<PostAndKudosStatus> statusList) {

        if (statusList != null && statusList.size() != 0) {

            String newestLoadedFeed = statusList.get(0).getFeedKey();
            String oldestLoadedFeed = statusList.get(statusList.size() - 1).getFeedKey();


            // Takes this team's keys that are at most the last status key and at least the first,
            // bound as query arguments.
            List<TeamFeedKey> localStatusList = TeamFeedKey.find(TeamFeedKey.class, "( feed_key <= ? ) AND ( feed_key >= ? ) AND ( team_id = ? )", oldestLoadedFeed, newestLoadedFeed, "" + teamId);

            HashMap<String,TeamFeedKey> mapLocalStatusofFeedPosts = new HashMap<>();
            HashMap<String,PostAndKudosStatus> mapRemoteStatusofFeedPosts = new HashMap<>();

            for(PostAndKudosStatus status: statusList){
                mapRemoteStatusofFeedPosts.put(status.getFeedKey(),status);
            }

            // A local key in that range that the server's page does not list is collected as
            // deleted on the server.
            for(TeamFeedKey status : localStatusList){
                PostAndKudosStatus remotestatus = mapRemoteStatusofFeedPosts.get(status.getFeedKey());
                if (remotestatus==null){
                    mapLocalStatusofFeedPosts.put(status.getFeedKey(),status);
                }
            }

            if(mapLocalStatusofFeedPosts.size() > 0){
                // One "?" per key keeps the values bound as arguments: three keys give "?,?,?".
                String placeholders = TextUtils.join(",", Collections.nCopies(mapLocalStatusofFeedPosts.size(), "?"));
                String query = "SELECT * FROM POST WHERE feed_key in (" + placeholders +")";

                List<Post> postsinQuery = Post.<Post>findWithQuery(Post.class, query, mapLocalStatusofFeedPosts.keySet().toArray(new String[mapLocalStatusofFeedPosts.size()]));
                for (Post post : postsinQuery) {
                    TeamFeedKey localKey = mapLocalStatusofFeedPosts.get(post.getFeedKey());
                    // Only published posts that are not uploading are removed, so a post still
                    // being sent keeps its row; getStatus() must not be null.
                    if(!post.isUploading() && post.getStatus().equals("published")){
                        post.delete();
                        localKey.delete();
                    }
                }
            }
        }

    }

    /**
     * Used after a failed status or fetch call; the posts are read on the calling thread, and the
     * listener is called on the main looper only if it is still set.
     */
    private void returnPostError() {
        if (mContext != null) {
            List<Post> posts = getPosts(teamId);
            new Handler(mContext.getMainLooper()).post(() -> {
                if (mListener != null) {
                    mListener.errorTalkingToServerUpdate(posts);
                }
            });
        }
    }

    private void removeDeletedPostsFromTop(List<PostAndKudosStatus> statusList) {

        // With an empty page the bound stays "0", so every team key comparing greater than "0" is
        // considered.
        String oldestLoadedFeed = "0";
        if (statusList != null && statusList.size() != 0) {
            oldestLoadedFeed = statusList.get(statusList.size() - 1).getFeedKey();
        }
        List<TeamFeedKey> localStatusList = TeamFeedKey.find(TeamFeedKey.class, "( feed_key > ? ) AND ( team_id = ? )" , oldestLoadedFeed, "" + teamId);
        for (TeamFeedKey key : localStatusList) {
            // One lookup per key; posts not found, still uploading, or not published keep both
            // their row and their key.
            Post post = Select.from(Post.class).where(Condition.prop("feed_key").eq(key.getFeedKey())).first();
            if (post != null && !post.isUploading() && post.getStatus().equals("published")) {
                post.delete();
                key.delete();
            }
        }
    }

    /**
     * Returns the feed keys to fetch. For example, if the server lists A, B and C, A is stored
     * with the same hash and linked, B has a different hash and C is absent, it returns B and C
     * and saves team keys for both; A needs nothing.
     */
    private List<String> validateStatusList(Map<String, PostAndKudosStatus> topStatusMap) {
        List<String> listOfFeedKeys = new ArrayList<>();

        // topStatusMap must not be null; its keys are bound as arguments to both IN queries.
        String[] statusFeedKeys = topStatusMap.keySet().toArray(new String[topStatusMap.size()]);
        String placeholders = TextUtils.join(",", Collections.nCopies(statusFeedKeys.length, "?"));
        String query = "SELECT * FROM POST WHERE feed_key in (" + placeholders +")";
        List<Post> postsInQuery = Post.<Post>findWithQuery(Post.class, query, statusFeedKeys);

        HashMap<String,Post> postMap = new HashMap<>();
        for(Post post : postsInQuery) {
            postMap.put(post.getFeedKey(),post);
        }

        // Needed to determine if each post can be saved into the newsfeed table.
        // Starting with whether it is already there, then moving on to a check of its hash.
        HashMap<String,TeamFeedKey> teamFeedKeyHashMap = new HashMap<>();
        // teamId is concatenated into the SQL while the feed keys are bound, one "?" per status.
        String placeholder = TextUtils.join(",", Collections.nCopies(topStatusMap.size(), "?"));
        String teamQuery = "SELECT * FROM team_feed_key WHERE team_id = " + teamId + " AND feed_key in (" + placeholder +")";

        List<TeamFeedKey> teamFeedKeys = TeamFeedKey.<TeamFeedKey>findWithQuery(TeamFeedKey.class, teamQuery, topStatusMap.keySet().toArray(new String[topStatusMap.size()]));

        for(TeamFeedKey key : teamFeedKeys) {
            teamFeedKeyHashMap.put(key.getFeedKey(), key);
        }

        List<TeamFeedKey> teamFeedKeysToSave = new ArrayList<>();
        for (PostAndKudosStatus status : topStatusMap.values()) {

            Post post = postMap.get(status.getFeedKey());
            // A null or changed hash marks the post for fetching; the stored post's hash must not
            // be null.
            if (post == null || !post.getHash().equals(status.getHash())) {
                listOfFeedKeys.add(status.getFeedKey());
                teamFeedKeysToSave.add(new TeamFeedKey(teamId, status.getFeedKey()));
            } else {
                // A matching post already stored for another team only needs its link to this team
                // added.
                TeamFeedKey teamFeedKey = teamFeedKeyHashMap.get(status.getFeedKey());
                if (teamFeedKey == null) {
                    teamFeedKeysToSave.add(new TeamFeedKey(teamId, status.getFeedKey()));
                }
            }
        }

        // All key saves go in one transaction; DatabaseHelper.isWriting is raised inside it and
        // lowered only after the transaction returns.
        SugarTransactionHelper.doInTransaction(()-> {
            Timber.d("SUGAR TRANSACTION STARTED VALIDATE POST");
            DatabaseHelper.isWriting = true;
            for(TeamFeedKey teamFeedKey : teamFeedKeysToSave){
                teamFeedKey.save();
            }
        });

        DatabaseHelper.isWriting = false;
        Timber.d("SUGAR TRANSACTION COMPLETED VALIDATE POST");

        return listOfFeedKeys;
    }

    private void getUpdatedPosts(List<String> feedkeysToFetch, final StatusType type) {
        // Body is {"feed_keys":[...]}, the same shape pollPost sends for a single key.
        Map<String,List<String>> body = new HashMap<>();
        body.put("feed_keys",feedkeysToFetch );
        Call<PostListResponse> call = AppSingleton.getInstance().mOldAPIService.getPostsByFeedKey(body, teamId);
        call.enqueue(new Callback<PostListResponse>() {
            @Override
            public void onResponse(Call<PostListResponse> call, Response<PostListResponse> response) {
                if (response.isSuccessful()) {
                    // Saving and choosing the listener call happen on the feed-sync handler;
                    // response.body() is assumed non-null on success.
                    getHandler().post(()-> {
                        List<SugarRecord> itemsToSave = new ArrayList<>();
                        List<SugarRecord> itemsToDelete = new ArrayList<>();


                        List<Post> feedPosts = response.body().getPostList();
                        ArrayList<Post> newPostMarkers = new ArrayList<>();
                        for (int x = 0; x< feedPosts.size(); x++) {
                            Post localPost;
                            Post post = feedPosts.get(x);

                            // A post with a client id is matched to the local row created by
                            // addNewPost; other posts are matched by server id.
                            if (post.getClientId() != null) {
                                localPost = Select.from(Post.class).where(Condition.prop("client_id").eq(post.getClientId())).first();
                            } else {
                                localPost = Select.from(Post.class).where(Condition.prop("remote_id").eq(post.getRemoteId())).first();
                            }

                            // A fetched post with no local copy whose key is greater than the
                            // newest stored key gets a marker; any marker later routes the result
                            // by StatusType instead of updatedPostsOnly.
                            if (localPost == null) {
                                String latestOne = "SELECT * FROM POST WHERE team_id = " + teamId + " ORDER BY feed_key DESC LIMIT 1";
                                List<Post> listOfLatestOne = Post.findWithQuery(Post.class,latestOne);
                                if (listOfLatestOne.size() > 0) {
                                    Post latestpost = listOfLatestOne.get(0);
                                    // String compareTo returns a positive difference when the
                                    // fetched key sorts after the newest stored key, for example
                                    // "0002" against "0001".
                                    if (post.getFeedKey().compareTo(latestpost.getFeedKey()) >= 1) {
                                        newPostMarkers.add(null);
                                    }
                                }
                            } else {
                                // Keeps the local liked flag, since the fetched copy replaces the
                                // stored row when saved.
                                post.setIsLiked(localPost.isLiked());
                            }

                            // Team links are saved one by one outside the transaction, before the
                            // posts themselves.
                            TeamFeedKey teamFeedKey = new TeamFeedKey(teamId, feedPosts.get(x).getFeedKey());
                            teamFeedKey.save();
                            itemsToSave.add(post);

                        }


                        // The fetched posts are saved together; isWriting is cleared only after
                        // the transaction finishes, as in validateStatusList.
                        SugarTransactionHelper.doInTransaction(()-> {
                            DatabaseHelper.isWriting = true;
                            Timber.d("SUGAR TRANSACTION STARTED UPDATE POST");
                            for(SugarRecord post : itemsToSave){
                                post.save();
                            }
                            for(SugarRecord post : itemsToDelete){
                                post.delete();
                            }
                        });

                        DatabaseHelper.isWriting = false;
                        Timber.d("SUGAR TRANSACTION COMPLETED UPDATE POST");

                        List<Post> posts = getPosts(teamId);
                        if (mContext != null) {
                            // Picks the callback from the result: no posts gives setEmptyState; no
                            // new-post markers gives updatedPostsOnly; otherwise TOPSTATUS calls
                            // newsPostsHasReceivedTopFeed and older or newer pages call
                            // hasReceivedLocalFeed.
                            new Handler(mContext.getMainLooper()).post((posts.size() == 0
                                    ? () -> mListener.setEmptyState() : newPostMarkers.size() == 0
                                    ? () -> {
                                        // After updatedPostsOnly the service clears its flags,
                                        // context, activity and listener, so later updates gated
                                        // on mContext are skipped until onStartCommand sets them
                                        // again.
                                        if(mContext == null) return;
                                        mListener.updatedPostsOnly(posts);
                                        postIsPublished = false;
                                        postFailed = false;
                                        mContext = null;
                                        mActivity = null;
                                        mListener = null;
                                    } : () -> {
                                        switch (type) {
                                            case TOPSTATUS:
                                                mListener.newsPostsHasReceivedTopFeed(posts);
                                                break;
                                            case OLDERSTATUS:
                                            case NEWERSTATUS:
                                                mListener.hasReceivedLocalFeed(posts);
                                                break;
                                        }
                                    }
                            ));
                        }
                    });

                } else {
                    OldRestClient.getErrorBody(response);
                    Timber.d("failed code" + response.code());
                    OldRestClient.getErrorBody(response);
                    // The UI still gets the local posts when the fetch is rejected.
                    returnPostError();
                }
            }

            @Override
            public void onFailure(Call<PostListResponse> call, Throwable t) {
                Timber.e(t, "onFailure");
                returnPostError();
            }

        });
    }

    /**
     * Called only after the local row is saved, so later lookups by client_id can find it.
     */
    public void sendNewPost(Post post) {
        preparePollingService(post);
    }

    private void sendPost(RequestBody body, final Post post,final Activity activity) {
        Call<PostResponse> call = AppSingleton.getInstance().mOldAPIService.createPost(body);
        call.enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, final Response<PostResponse> response) {
                // A success without a post body falls to the failure branch and marks the post
                // failed.
                if (response.isSuccessful() && response.body() != null && response.body().getPost() != null) {

                    // Result handling moves to the send-post handler, where the local and server
                    // copies are merged.
                    getSendPostHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Timber.d("New post created correctly");
                            // savePost is the local row with file paths; the inner post is the
                            // server's copy that is then given the local client id and source.
                            final Post savePost = post;
                            Post post = response.body().getPost();

                            // The response must carry a challenge share status string.
                            checkForChallengesEvent(response.body());
                            post.setClientId(savePost.getClientId());
                            post.creationSource = savePost.creationSource;
                            final List<PresignedPost> presigned = response.body().getPresignedPosts();


                            // No presigned targets means there is no media to upload, so the
                            // server copy is fetched through the normal top-feed path instead of
                            // being polled.
                            if (presigned.size() == 0) {
                                ArrayList<String> feedKeys = new ArrayList<>();
                                feedKeys.add(post.getFeedKey());
                                //null post which has no text preview should be removed here
                                if (savePost.getEntities().getLinkPreview() == null) {
                                    // Without a link preview, the first row of type UPLOAD, the
                                    // type buildSavePostRequest gives new posts, is removed before
                                    // the fetched copy is stored.
                                    Post nullPost = Select.from(Post.class).where(Condition.prop("type").eq("UPLOAD")).first();
                                    if (nullPost != null) {
                                        nullPost.delete();
                                        feedKeys.remove(nullPost);
                                    }
                                }
                                // When a "nullLOCAL" row exists, the local savePost row is deleted
                                // as well.
                                Post localPost = Select.from(Post.class).where(Condition.prop("feed_key").eq("nullLOCAL")).first();
                                if (localPost != null) {
                                    savePost.delete();
                                }
                                if (feedKeys.size() > 0) {
                                    getUpdatedPosts(feedKeys, StatusType.TOPSTATUS);
                                    EventsHelper.postToNewsFeed(post, savePost.creationSource);
                                }
                                return;
                            }

                            // Index i also indexes savePost's images, so each presigned target
                            // pairs with the image at the same position.
                            for (int i = 0; i < presigned.size(); i++) {

                                PresignedPost awsPost = presigned.get(i);
                                final Field imgKeys = awsPost.getImage();
                                final Field vidKeys = awsPost.getVideo();
                                post.setEntitiesJson(savePost.getEntitiesJson());
                                post.setEntities(savePost.getEntities());
                                post.setVideoUri(savePost.getVideoUri());
                                post.setImages(savePost.getImages());

                                // Images are sorted by their order field in place on the local
                                // list.
                                Collections.sort(savePost.getImages(), (image1, image2) -> image1.getOrder().compareTo(image2.getOrder()));
                                // Check whether the post has a link preview image to upload.

                                boolean hasImageURL = (post != null && post.getEntities() != null && post.getEntities().getLinkPreview() != null && post.getEntities().getLinkPreview().getImageURL() != null);

                                // Without media permission the upload state is stored in
                                // MainActivity's static fields and this method stops.
                                if(hasImageURL && !TotemActivity.checkOrRequestMediaPermissions(mContext, mActivity,false)){
                                    // Hand the upload over to MainActivity until the permissions are granted
                                    MainActivity.feedServiceListener = mListener;
                                    MainActivity.requestedImageField = imgKeys;
                                    MainActivity.requestedPost=savePost;
                                    post.setImageUri(MainActivity.requestedPost.getEntities().getLinkPreview().getImageUri());
                                    post.getEntities().getLinkPreview().setImageUri(savePost.getEntities().getLinkPreview().getImageUri());
                                    MainActivity.requestedReceivedPost = post;
                                    return;
                                }else if(hasImageURL){
                                    File image = new File(savePost.getEntities().getLinkPreview().getImageUri());
                                    if(image.exists()) {
                                        RequestBody previewImage = RequestBody.create(MediaType.parse("image/jpeg"), image);
                                        post.setImageUri(savePost.getEntities().getLinkPreview().getImageUri());
                                        post.getEntities().getLinkPreview().setImageUri(savePost.getEntities().getLinkPreview().getImageUri());

                                        Images images = new Images(null, savePost.getEntities().getLinkPreview().getImageURL(), 1F, 0);
                                        final ArrayList<Images> images1 = new ArrayList<Images>();
                                        images1.add(images);
                                        post.setImages(images1);

                                        sendToAWS(imgKeys.getUrl(), imgKeys.getAwsAccess(), previewImage, post, true);
                                        if (response.body().getPost().hasURLTextPreview() || response.body().getPost().hasURLImagePreview()) {
                                            EventsHelper.linkPreview();
                                        }
                                        return;
                                    }
                                }

                               // Only send the image when it is present and there is no video
                                if (post.getImages() != null && post.getVideoUri() == null) {

                                    Uri imageURI;
                                    // A stored image URL is preferred; otherwise the file name is
                                    // parsed as the URI.
                                    if (savePost.getImages().get(i).getImageUrl() != null) {
                                        imageURI = Uri.parse(savePost.getImages().get(i).getImageUrl());

                                    } else {
                                        imageURI = Uri.parse(savePost.getImages().get(i).getFileName());
                                    }


                                    try {
                                        Bitmap bitmapImage = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageURI);
                                        //To make sure that the image orientation is correct
                                        int rotation = BitmapsHelper.getOrientation(imageURI);

                                        // -1 means BitmapsHelper could not read an orientation, so
                                        // the camera helper is asked instead.
                                        if ((rotation == -1)) {
                                            rotation = CameraIntentHelper.getCameraPhotoOrientation(mContext, imageURI, imageURI.getPath());
                                        }
                                        // The bitmap is scaled down to 2048 and rotated upright
                                        // before encoding.
                                        bitmapImage = BitmapHelper.shrinkBitmap(bitmapImage, 2048, rotation);
                                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                        // PNG is lossless, so the quality value 100 has no effect
                                        // on the output.
                                        bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                                        byte[] pixels = bytes.toByteArray();
                                        RequestBody photoReq = RequestBody.create(MediaType.parse("multipart/form-data"),pixels);

                                        if (post.getVideoUri() == null) {
                                            sendToAWS(imgKeys.getUrl(), imgKeys.getAwsAccess(), photoReq, post, true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        setPostHasFailed(savePost);
                                    }

                                }

                                //Send the video when it is present
                                if (post.getVideoUri() != null)

                                {
                                    final File video = new File(post.getVideoUri());

                                    try {
                                        // A failed permission check is only logged; transcoding is
                                        // still attempted.
                                        GeneralUtils.checkForPermissionsMAndAbove(activity, true);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {

                                        new LoadJNI();
                                        final File outputFile;
                                        // A retried post with a stored output path reuses that
                                        // file and its image URI; otherwise a new empty output
                                        // file is created.
                                        Post existingPost = Select.from(Post.class).where(Condition.prop("client_id").eq(post.getClientId())).first();

                                        if (existingPost == null) {
                                            outputFile = createFile();
                                         } else if (existingPost.getOutputVideoUrl() != null) {
                                            outputFile = new File(existingPost.getOutputVideoUrl());
                                            post.setImageUri(existingPost.getImageUri());
                                        } else {
                                            outputFile = createFile();
                                       }


                                        // The output path is kept on the post so pollPost can put
                                        // it on the published copy and stopPolling can delete it.
                                        post.setOutputVideoUrl(outputFile.getAbsolutePath());
                                        // Transcoding and uploads run on a new thread, away from
                                        // the send-post handler.
                                        new Thread() {
                                            public void run() {
                                                super.run();
                                                (new File(vkLogPath.replaceAll("[^a-zA-Z0-9.]+", ""))).mkdir();

                                                // The callback runs only after full progress and
                                                // uploads two parts, thumbnail then video, which is
                                                // why sendToAWS starts polling for a video post at a
                                                // count of 2.
                                                runTranscoding(video.getAbsolutePath(), outputFile.getAbsolutePath(), post, () -> {
                                                    System.out.println("ffmpeg4android finished successfully: MegaBytes after compression:" + (outputFile.length() / 1E06F));
                                                    RequestBody videoFile = RequestBody.create(MediaType.parse("application/octet-stream"), outputFile);
                                                    // The thumbnail is the first image's URL, which must
                                                    // be set for a video post.
                                                    File imageFile = new File(post.getImages().get(0).getImageUrl());
                                                    RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

                                                    sendToAWS(imgKeys.getUrl(), imgKeys.getAwsAccess(), imageBody, post, true);
                                                    sendToAWS(vidKeys.getUrl(), vidKeys.getAwsAccess(), videoFile, post, true);
                                                });
                                            }
                                        }.start();
                                    }
                                    catch (Throwable e) {
                                        Timber.e(e, "ffmpeg error");
                                        setPostHasFailed(savePost);
                                    }
                                }
                                // Runs for each presigned target that reaches this point, so the
                                // event can be reported more than once per post.
                                if (response.body().getPost().hasURLTextPreview()
                                    || response.body().getPost()
                                    .hasURLImagePreview()) {
                                    EventsHelper.linkPreview();
                                }
                            }
                        }
                    });

                } else {
                    // A rejected create call marks the post failed and tells the listener.
                    OldRestClient.getErrorBody(response);
                    setPostHasFailed(post);
                    mListener.errorTalkingToServer();
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                setPostHasFailed(post);
                mListener.errorTalkingToServer();
                Timber.e(t, call.request().toString());

            }

        });
    }

    private void checkForChallengesEvent(PostResponse response) {
        String status = response.getChallengeShareStatus();
        // The status must not be null; only these two values show the challenge event.
        if (status.equals("challenge_count_1") || status.equals("challenge_count_5")) {
            mListener.showSharedChallengeEvent(response.getChallengeShareStatus(),
                response.getPost().getChallengeData());
        }
    }

    private void preparePollingService(Post post) {
        final Post postToShow = post;

        // The request is built on the send-post handler; postToShow and post are the same object.
        getSendPostHandler().post(() -> {
            JsonObject innerJson = new JsonObject();
            try {

                boolean hasLinkPreview = post.getEntities() != null && post.getEntities().getLinkPreview() != null;
                boolean hasImageURL = (hasLinkPreview && post.getEntities().getLinkPreview().getImageURL() != null);

                // A preview image the app may not read is dropped, URI and URL both, so no image
                // upload is requested; a post with a preview image URL is always sent as text.
                if (hasImageURL) {
                    if (!TotemActivity.checkOrRequestMediaPermissions(mContext, mActivity, false)) {
                        post.getEntities().getLinkPreview().setImageUri(null);
                        post.getEntities().getLinkPreview().setImageURL(null);
                    }
                    post.setType("text");
                }
                if (post.getType() != null) {
                    innerJson.addProperty("type", post.getTypeForBackend().toString());
                }
                if (post.getTextContent() != null) {
                    innerJson.addProperty("text_content", post.getTextContent());
                }
                // Attached images are described only when there is no link preview; a video post
                // describes only its first image as the thumbnail and forces type to video.
                if (!post.getImages().isEmpty() && post.getEntities().getLinkPreview() == null) {
                    if (post.getVideoUri() != null) {
                        innerJson.addProperty("image_filename", post.getImages().get(0).getFileName());
                        innerJson.addProperty("aspect_ratio", post.getImages().get(0).getAspectRatio());
                        innerJson.addProperty("type", "video");
                    } else {

                        JsonArray jsonArray = Images.toJsonForSending(post.getImages());
                        innerJson.add("images", jsonArray);
                    }
                }

                if (post.getVideoUri() != null) {
                    File video = new File(post.getVideoUri());
                    // The file name keeps only letters, digits and dots: "my clip (1).mp4" becomes
                    // "myclip1.mp4".
                    innerJson.addProperty("video_filename", video.getName().replaceAll("[^a-zA-Z0-9.]+", ""));
                }
                // Unlike the edit body, entities here are sent whenever shouldSerialize agrees,
                // even without mentions.
                if (post.getEntities() != null && post
                    .getEntities().shouldSerialize()) {
                    innerJson.add("entities", new Gson().toJsonTree(post.getEntities()
                        .getJSONEntities()));
                    if (post.getEntities().getMentions() != null) {
                        String type = "individual";
                        for (UserMention edittedMention : post.getEntities()
                            .getMentions()) {
                            if (edittedMention.getUserId() == 0) {
                                type = "team";
                                break;
                            }
                        }
                        EventsHelper.mention("post", type);
                    }
                }
                // A new post sends tags only when one is chosen, with no explicit null.
                if (post.getTags().getPostTags() != null) {
                    JsonObject innerTag = new JsonObject();
                    innerTag.addProperty("subject_tag", post.getTags().getPostTags().name);
                    innerJson.add("tags", innerTag);
                }

                innerJson.addProperty("team_id", teamId);
                if (post.getClientId() != null) {
                    // Sending the client id lets later responses be matched to the local row by
                    // client_id in getUpdatedPosts.
                    innerJson.addProperty("client_id", String.valueOf(post.getClientId()));
                }
                if (challengeId > 0) {
                    innerJson.addProperty(CreatePostActivity.CHALLENGE_ID, challengeId);
                }

                RequestBody body = OldRestClient.getBodyFromJson(innerJson);
                sendPost(body, postToShow, mActivity);
            } catch (JsonIOException e) {
                setPostHasFailed(postToShow);
            }
        });
    }

    /**
     * Sends data to AWS.
     */
    public void sendToAWS(String awsUrl, AWSAccess awsAccess, RequestBody requestBody, final
                          Post post, final boolean pollingRequired) {

        // Each upload is sent as a multipart form built by buildAwsRequest.
        Call<ResponseBody> call = buildAwsRequest(awsUrl, awsAccess, requestBody);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Timber.tag("Sent to AWS").d("Sent stuffs to amazon");

                if (response.isSuccessful()) {

                    // Upload results are handled on the send-post handler, the same thread that
                    // built and sent the post.
                    getSendPostHandler().post(() -> {
                        //    If text or preview, we now want to delete the temp post and replace it with the ACTUAL post
                        //Find temp holder
                        if (post.getFeedType() == FeedObjectContent.FeedContentType.text || post.getFeedType() == FeedObjectContent.FeedContentType.text_and_url_image_preview) {
                            Post queryExistingPost = Select.from(Post.class).where(Condition.prop("client_id").eq(post.getClientId())).first();
                            Post nullPost = Select.from(Post.class).where(Condition.prop("feed_key").eq("nullLOCAL")).first();
                            if (nullPost != null) {
                                nullPost.delete();
                            }
                            if (queryExistingPost != null) {
                                setPostIsUploading(post);
                                if (post.getImageUri() == null) {
                                    post.setImageUri(queryExistingPost.getImageUri());
                                }
                                // The stored row's entity JSON and video paths are copied so the
                                // save keeps the local data.
                                post.setEntitiesJson(queryExistingPost.getEntitiesJson());
                                post.setVideoUri(queryExistingPost.getVideoUri());
                                post.setOutputVideoUrl(queryExistingPost.getOutputVideoUrl());
                                post.save();
                            }

                            // The text path ends in "Finishing up" and does not start polling.
                            if (pollingRequired) {
                                setPostIsFinishing(post);
                            }
                            return;
                        } else {
                            // Counts uploads across calls; with three images, the third success
                            // reaches 3 and starts polling, then the count returns to 0.
                            numberOfImages += 1;
                            if (post.getVideoUri() == null) {
                                if (numberOfImages >= post.getImages().size()) {
                                    if (pollingRequired) {


                                        Post nullPost = Select.from(Post.class).where(Condition.prop("feed_key").eq("nullLOCAL")).first();
                                        if (nullPost != null) {
                                            nullPost.delete();
                                        }

                                        setPostIsProcessing(post);
                                        // The constructor runs the first poll at once; later polls
                                        // schedule themselves on the feed-sync handler.
                                        new PollingPostRunnable(post);
                                        numberOfImages = 0;
                                    }

                                }
                            } else if (numberOfImages == 2 && pollingRequired) {

                                Post nullPost = Select.from(Post.class).where(Condition.prop("feed_key").eq("nullLOCAL")).first();
                                if (nullPost != null) {
                                    nullPost.delete();
                                }

                                setPostIsProcessing(post);
                                new PollingPostRunnable(post);
                                numberOfImages = 0;
                            }
                        }
                    });
                } else {
                    // A rejected upload marks the post failed and tells the listener.
                    OldRestClient.getErrorBody(response);
                    setPostHasFailed(post);
                    mListener.errorTalkingToServer();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.e(t, "onFailure");
                setPostHasFailed(post);
                mListener.errorTalkingToServer();

            }

        });
    }

    private Call<ResponseBody> buildAwsRequest(String awsUrl, AWSAccess awsAccess, RequestBody requestBody) {
        // sendToAws receives, in order, the access key id, the token, the policy, the signature, the
        // key and then the file body.
        RequestBody accessKeyId = RequestBody.create(MediaType.parse("text/plain"), awsAccess.awsAccessKeyId);
        RequestBody securityToken = RequestBody.create(MediaType.parse("text/plain"), awsAccess.xAmzSecurityToken);

        RequestBody requestPolicy =  RequestBody.create(MediaType.parse("text/plain"), awsAccess.policy);
        RequestBody requestSignature =  RequestBody.create(MediaType.parse("text/plain"), awsAccess.signature);
        RequestBody requestKey =  RequestBody.create(MediaType.parse("text/plain"), awsAccess.awsKey);

        return AppSingleton.getInstance().mAWSService.sendToAws(awsUrl, accessKeyId, securityToken, requestPolicy, requestSignature, requestKey, requestBody);

    }

    private File createFile() {
        // The name contains CreatePostActivity.RESULT_LABEL_VIDEO_URI, which stopPolling checks
        // before deleting a temp video.
        String outputFileName = System.currentTimeMillis() + CreatePostActivity.RESULT_LABEL_VIDEO_URI + ".mp4";
        File file = new File(TotemApplication.Companion.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), outputFileName);
        // Any existing file with the same name is removed first; a failure to create the new file
        // is only logged and the File is still returned.
        if (file.exists()) file.delete();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /*
        Marks the post as finishing up, saves it unless it is the local placeholder and
        notifies the listener.
     */
  private void setPostIsFinishing(Post post) {
      post.setStatus("Finishing up");
      post.setUploading();
      // Rows whose feed key contains "null", such as the "nullLOCAL" row, are updated in memory
      // but not saved.
      if(!post.getFeedKey().contains("null")) {
          post.save();
      }
      if (mContext != null) {

          // The post list is read on the calling thread before the listener is called on the main
          // looper.
          List<Post> posts = getPosts(teamId);
          new Handler(mContext.getMainLooper()).post(() -> mListener.hasReceivedLocalFeed(posts));
      }
  }

  /**
   * Saves the failed status even for rows whose key contains "null", unlike the other status
   * setters.
   */
  public void setPostHasFailed(Post post) {
      post.setStatus("Failed");
      post.save();
      if (mContext != null) {
          List<Post> posts = getPosts(teamId);
          new Handler(mContext.getMainLooper()).post(() -> {
              Timber.d("New post not created correctly");
              mListener.errorTalkingToServerUpdate(posts);
          });
      }

  }

  private void setPostIsProcessing(Post post) {
      if(post.getVideoUri() != null) {
          return; // If we have a video upload, we should not update the listener. Set progress will handle it instead.
      }

      // Saving follows the same "null"-key rule as setPostIsFinishing.
      post.setStatus("Processing");
      post.setUploading();
      if(!post.getFeedKey().contains("null")) {
          post.save();
      }
      if (mContext != null) {
          List<Post> posts = getPosts(teamId);

          new Handler(mContext.getMainLooper()).post(() -> mListener.hasReceivedLocalFeed(posts));
      }
  }

    private void setPostIsUploading(Post post) {
        // Called when the server copy replaces the stored text-post row; the later post.save() in
        // sendToAWS writes the merged fields.
        post.setStatus("Uploading");
        post.setUploading();
        if(!post.getFeedKey().contains("null")) {
            post.save();
        }
        if (mContext != null) {
            List<Post> posts = getPosts(teamId);

            new Handler(mContext.getMainLooper()).post(() -> mListener.hasReceivedLocalFeed(posts));
        }
    }

    private void setPostProgressPercentage(final Post postToShow, final int progressPercentage) {
        // Repeated readings are skipped: a second 42 while already Processing returns here without
        // a save or UI update.
        boolean sameStatus = postToShow.progressToUpload == progressPercentage && postToShow.getStatus().equalsIgnoreCase("Processing");

        if(sameStatus) {
            return;
        }


        postToShow.setStatus("Processing");
        postToShow.progressToUpload = progressPercentage;
        postToShow.setUploading();
        // Saved on every new percentage, whatever its feed key.
        postToShow.save();

        if (mContext != null) {

            List<Post> posts = getPosts(teamId);

            //Remove the null post obj before sending to listener cautiously
            Post nullPost = Select.from(Post.class).where(Condition.prop("feed_key").eq("nullLOCAL")).first();
            if (nullPost != null) {
                // The "nullLOCAL" row is taken out of the list and deleted so progress shows only
                // the real post.
                posts.remove(nullPost);
                nullPost.delete();
            }

            new Handler(mContext.getMainLooper()).post(() -> mListener.setProgressChanged(posts));
        }
    }

    private void runTranscodingUsingLoader(String videoPath, String outputPath, Post post) {
        Timber.i("runTranscodingUsingLoader started...");
        // The wake lock keeps the CPU running while the video is transcoded.
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU awake through the transcode and is released in
        // finally.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "totem:VK_LOCK");
        Timber.d("Acquire wake lock");
        wl.acquire();
        // Stored in vk so a stop message to handler can end this run.
        vk = new LoadJNI();

        try {

            String inputVideoPath = videoPath;
            File inFile = new File(inputVideoPath);
            String fileFolder = inFile.getParent();

            // A copy of the ffmpeg log is placed next to the input video.
            GeneralUtils.copyFileToFolder(vkLogPath, fileFolder);

            // Overwrites the output, scales to 320 px wide keeping aspect, sets 25 fps and MPEG-4
            // video at 993k, and sets audio to 48000 bit/s, 2 channels and 22050 Hz.
            String[] complexCommand = {"ffmpeg", "-y", "-i", inputVideoPath, "-strict", "experimental", "-vf", "scale=320:-1", "-r", "25", "-vcodec", "mpeg4", "-b:v", "993k", "-ab", "48000", "-ac", "2", "-ar", "22050", outputPath};

            // running on the constructed command
            vk.run(complexCommand, workFolder, TotemApplication.Companion.getAppContext());
            Timber.i("vk.run finished.");


        } catch (CommandValidationException e) {
            Timber.e(e, "vk run exeption.");
            // Validation errors are noted so the result code below comes from a fixed message
            // instead of the log.
            commandValidationFailedFlag = true;

        } catch (Throwable e) {
            Timber.e(e, "vk run exeption.");

        } finally {
            // release the wake lock
            if (wl.isHeld()) {
                wl.release();
                Timber.tag("ffmpeg4android").i("Wake lock released");
            } else {
                Timber.tag("ffmpeg4android").i("Wake lock is already released, doing nothing");
            }
        }

        String rc = null;
        if (commandValidationFailedFlag) {
            rc = "Command Vaidation Failed";
        } else {
            rc = GeneralUtils.getReturnCodeFromLog(vkLogPath);
        }

        // Only this exact log result marks the post failed here; the validation message does not
        // match, and that case is left to the progress thread, which fails a run that ends short
        // of 100.
        if (rc.equals("Transcoding Status: Failed")) {
            setPostHasFailed(post);
        }
    }

    /**
     * Runs the transcoding and a progress tracker, each on its own thread.
     * @param cb This callback function is invoked in a separate thread.
     */
    private void runTranscoding(final String videoPath, final String outputPath, final Post postToShow, DBCallbackInterface cb){

        // Set once the worker has returned, so the progress tracker also stops when a run ends
        // before its log reports full progress.
        final AtomicBoolean transcodingEnded = new AtomicBoolean(false);
        // The worker runs the blocking transcode so this method returns at once.
        new Thread(){
            public void run() {
                Timber.tag("ffmpeg4android").d("Worker started");
                try{
                    // Run he actual LoadJNI process from a thread
                    runTranscodingUsingLoader(videoPath, outputPath, postToShow);
                    // Notify the handler that transcoding has finished
                    handler.sendEmptyMessage(FINISHED_TRANSCODING_MSG);
                }
                catch(Exception e){
                    Timber.tag("ffmpeg4android").e(e, "runTransconding thread");
                }
                // Set whether the transcode returned or threw, so the progress thread can always
                // leave its loop.
                transcodingEnded.set(true);
            }
        }.start();

        // The log at vkLogPath is read every 50 ms and zero readings are skipped. The loop ends
        // when the calculator returns exactly 100, or after the worker's end; cb runs on this
        // thread, not on the transcoding worker, and only after full progress. A run that ended
        // short of it marks the post failed.
        new Thread(){
            // Reads progress from the same log file ffmpeg writes.
            final ProgressCalculator progressCalculator = new ProgressCalculator(vkLogPath);

            public void run(){
                Timber.tag("ffmpeg4android").d("Progress update started");
                try {
                    int progressPercentage;
                    boolean ended;
                    do {
                        sleep(50);
                        // The end flag is read before the progress value, so the last reading
                        // after the worker ends still counts: 100 then runs cb, 87 marks the post
                        // failed.
                        ended = transcodingEnded.get();
                        progressPercentage = progressCalculator.calcProgress();
                        // Zero readings, as before ffmpeg has written progress, are skipped so the
                        // post does not show 0%.
                        if (progressPercentage != 0) {
                            setPostProgressPercentage(postToShow, progressPercentage);

                        }
                    } while(progressPercentage != 100 && !ended);
                    if (progressPercentage != 100) {
                        setPostHasFailed(postToShow);
                        return;
                    }
                    Timber.tag("ffmpeg4android").i("==== progress is 100, exiting Progress update thread");
                    // Resets the calculator's state before the next transcode.
                    progressCalculator.initCalcParamsForNextInter();

                    // The uploads start from here, on the progress thread.
                    cb.dbInteractionComplete();
                } catch(Exception e){
                    Timber.tag("ffmpeg4android").e(e, "progresscalculator thread");
                    setPostHasFailed(postToShow);
                }
            }
        }.start();
    }

    /**
     * Adds a new post to the local DB and sends it once it is saved.
     */
    public void addNewPost(String content, ArrayList<Images> images
                    , ArrayList<UserMention> mentions, LinkPreview preview, String videoUri
                        , String creationSource, String tagType, long challengeId) {

        // Also stores the id on the instance, where preparePollingService reads it.
        this.challengeId = challengeId;

        Post newPost = buildSavePostRequest(content, images,mentions, preview, videoUri, creationSource, tagType);
        // The new post is shown at the top before it is saved, so mListener must be set when this
        // is called.
        List<Post> posts = getPosts(teamId);
        posts.add(0, newPost);
        mListener.newsPostsHasReceivedTopFeed(posts);
        // Sending waits for the save callback so the row exists for lookups by client_id.
        DatabaseHelper.savePostWithCallback(newPost, ()-> {
            sendNewPost(newPost);
        });
    }

    private Post buildSavePostRequest(String content, ArrayList<Images> images
                            , ArrayList<UserMention> mentions, LinkPreview preview, String videoUri
                            , String creationSource, String tagType) {
        Post postRequest = new Post();
        // A current user must be stored, as both the user id and the poster profile come from it.
        postRequest.setUserId(DatabaseHelper.getCurrentUser().getUserId());
        // Locale.UK fixes the digits used; two posts built in the same millisecond get the same
        // client id.
        String clientId = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.UK).format(new Date());
        postRequest.setPublishedOn(new DateTime());
        // content must not be null; empty text leaves textContent unset, so it is left out of the
        // JSON.
        if (!content.isEmpty()) {
            postRequest.setTextContent(content);
        }
        postRequest.setIsLiked(false);

        postRequest.setImages(images);
        postRequest.creationSource = creationSource;

        postRequest.setLikes(new ArrayList<>());
        postRequest.setComments(new ArrayList<>());
        postRequest.setUploading();
        postRequest.setTeamId(teamId);
        postRequest.setVideoUri(videoUri);
        postRequest.setPosterProfile(DatabaseHelper.getCurrentUser());
        postRequest.setClientId(clientId);
        postRequest.setStatus(POST_STATUS_PROCESSING);
        // The local feed key lets the row sort into the feed before the server assigns one.
        postRequest.generateLocalFeedKey();
        // UPLOAD is the type sendPost looks for when removing the local row of a post without
        // media.
        postRequest.setType(FeedObjectContent.FeedContentType.UPLOAD.toString());
        if (challengeId > 0) {
            postRequest.setChallengeId(challengeId);
        }

        // Tag names match case-insensitively; if several match, the last one is kept.
        for (PostTags tag : DatabaseHelper.getPostTags()) {
            if (tag.getName().equalsIgnoreCase(tagType)) {
                Tags tag1 = new Tags();
                tag1.setPostTags(tag);
                postRequest.setTags(tag1);
            }
        }
        // Entities are always set here, so preparePollingService can call getEntities() on a new
        // post without a null check.
        postRequest.setEntities(new Entities(mentions, preview));
        return postRequest;
    }

    /**
     * Main class for polling post on backend a fixed number of times. This runnable is scheduled on
     * the main thread with a delay that grows linearly with the retry count.
     */
    private class PollingPostRunnable implements Runnable{

        /**
         * Replaced by the server's copy once published, keeping the local source and output video
         * path.
         */
        private Post postToShow;
        /**
         * Counts scheduled ticks; run stops polling at 60.
         */
        private int timesPostRun;
        /**
         * Counts network failures in pollPost; startPolling stops once it exceeds 3.
         */
        private int retryCount = 0;

        /**
         * The first tick runs on the constructing thread, the send-post handler in sendToAWS.
         */
        private PollingPostRunnable(Post post) {
            postToShow = post;
            run();
        }

        @Override
        public void run() {
            // A post without a status stops the runnable without cleanup or rescheduling.
            if(postToShow == null || postToShow.getStatus() == null) {
                return;
            }

            Timber.tag("Marlo").d("Local Status - %s", postToShow.getStatus());
            // The flags come from earlier polls, since pollPost answers asynchronously; the tick
            // after a published or failed response stops.
            if(postIsPublished) {
                stopPolling();
            } else if (postFailed){
                stopPolling();
            } else if(timesPostRun < 60) {
                List<String> feedKeys  = new ArrayList<>();
                feedKeys.add(postToShow.getFeedKey());
                // The poll runs on a new thread while the next tick is scheduled right away.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        pollPost(feedKeys);
                    }
                }.start();
                startPolling();
            } else {
                stopPolling();
            }
        }

        /**
         * Stops polling and saves the team post id to storage.
         */
        private void stopPolling() {
            // Resetting lets the same runnable poll again from zero.
            timesPostRun = 0;

            // Linking the key to the team makes the post appear in getPosts' team query.
            TeamFeedKey teamFeedKey = new TeamFeedKey(teamId, postToShow.getFeedKey());
            teamFeedKey.save();

            List<String> postList = new ArrayList<>();
            postList.add(postToShow.getFeedKey());
            // Refreshes the top of the feed so the published copy replaces the local one.
            getStatusList(StatusType.TOPSTATUS, null);
            // For a published video, the length is read from the local output file that pollPost
            // placed on the post.
            if (postToShow.getVideoUri() != null
                && postIsPublished) {
                mContext = TotemApplication.Companion.getAppContext();
                MediaPlayer mp = MediaPlayer.create(mContext, Uri.parse(postToShow.getVideoUri()));
                if (mp != null) {
                    int duration = mp.getDuration();
                    mp.release();
                    EventsHelper.videoLength((int) TimeUnit.MILLISECONDS.toSeconds(duration));
                }
            }
            if (postToShow.getImageUri() != null) {
                BitmapsHelper.deleteTempImage(postToShow.getImageUri());
            }

            // Only videos whose path carries the label from createFile are deleted.
            if (postToShow.getOutputVideoUrl() != null && postToShow.getOutputVideoUrl().toLowerCase().contains(CreatePostActivity.RESULT_LABEL_VIDEO_URI.toLowerCase())) {
                BitmapsHelper.deleteTempVideo(postToShow.getOutputVideoUrl());
            }
            // A post that the server did not publish failed, whether it reported failure or
            // polling ran out of tries.
            if (!postIsPublished) {
                setPostHasFailed(postToShow);
                createLocalNotification(false);
            } else {
                createLocalNotification(true);
            }
            // The flags belong to this post, so the next post on this service polls afresh.
            postIsPublished = false;
            postFailed = false;
            // Removes pending ticks so a stop called from startPolling or a late tick does not
            // poll again.
            getHandler().removeCallbacks(this);
            // Leaves the foreground state and removes the ongoing notification.
            stopForeground(true);
        }

        /**
         * Creates a local notification when a post is complete.
         */
        private void createLocalNotification(boolean uploadSuccessful) {

            mContext = TotemApplication.Companion.getAppContext();
            Intent intent = new Intent(mContext, MainActivity.class);
            int flag = 0;

            // FLAG_IMMUTABLE is used from API 23, and FLAG_UPDATE_CURRENT on earlier versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, flag);

            NotificationCompat.Builder builder = FcmMessageHandler.getNotificationBuilder(mContext);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            String text;
            if (uploadSuccessful) {
                text = "Post was successfully posted!";
            } else {
                text = "Post failed to post!";
            }

            boolean isTotemApp = TotemApplication.Companion.isTotemApp();
            if (isTotemApp) {
                builder.setSmallIcon(R.drawable.system_icon)
                        .setColor(ContextCompat.getColor(mContext, R.color.color_primary))
                        .setContentTitle("Totem")
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setGroup("Totem")
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setSound(defaultSoundUri)
                        .setContentIntent(contentIntent);
            } else {
                builder.setSmallIcon(R.drawable.ic_ondo_notification)
                        .setColor(ContextCompat.getColor(mContext, R.color.color_primary))
                        .setContentTitle("Ondo")
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setGroup("Ondo")
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setSound(defaultSoundUri)
                        .setContentIntent(contentIntent);
            }

            // Only notify and broadcast a refresh when the background state is set
            if (TotemSharedPreferences.getPrefs().getBackgroundState()) {
                // Get an instance of the NotificationManager service
                NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                final int notificationId = 1;
                mNotificationManager.notify(notificationId, builder.build());

                // updated for UI changes
                final Intent broadCastIntent = new Intent("com.elnolor.totem.data.fcm.FcmMessageHandler");
                broadCastIntent.putExtra("kudos_or_post_to_refresh", "post");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadCastIntent);
            }
        }

        private void startPolling() {
            // After four network failures the next schedule stops polling instead.
            if(retryCount > 3) {
                stopPolling();
                Timber.d("retry count exceeded");
                return;
            }
            timesPostRun++;
            // Delay grows by 500 ms per failure: 1000 ms at 0 failures, 2000 ms at 2.
            int backoffDelay = 1000 + (500 * retryCount);
            getHandler().postDelayed(this,backoffDelay);
        }

        /**
         * Uses the same fetch-by-feed-key endpoint as getUpdatedPosts, with one key.
         */
        private void pollPost(List<String> feedKeys) {
            Map<String, List<String>> body = new HashMap<>();
            body.put("feed_keys", feedKeys);
            Call<PostListResponse> call = AppSingleton.getInstance().mOldAPIService.getPostsByFeedKey(body, teamId);
            call.enqueue(new Callback<PostListResponse>() {
                @Override
                public void onResponse(Call<PostListResponse> call, Response<PostListResponse> response) {

                    if (response.isSuccessful()) {
                        getHandler().post(()->{
                            List<Post> posts = response.body().getPostList();
                            // Only the first returned post is checked; an empty list leaves the
                            // flags unchanged and polling continues.
                            if (posts != null && posts.size() > 0) {
                                final Post post = posts.get(0);
                                Timber.tag("Marlo").d("Remote Status - %s", post.getStatus());

                                // Any status other than published or failed leaves the flags
                                // alone, so polling continues.
                                if(post.getStatus().equals("published")) {
                                    String post_source = postToShow.creationSource;
                                    String video_output_url = postToShow.getOutputVideoUrl();
                                    postToShow = post;

                                    if(video_output_url != null) {
                                        postToShow.setVideoUri(video_output_url);
                                    }

                                    post.creationSource = post_source;
                                    // Saves the poster profile from the server copy before the
                                    // post is reported as published.
                                    DatabaseHelper.saveUserAndWait(post.getPosterProfile(), null);
                                    Timber.tag("Marlo").d("POST IS PUBLISHED ON BACKEND");
                                    postIsPublished = true;
                                    EventsHelper.postToNewsFeed(post, post.creationSource);



                                } else if(post.getStatus().equals("failed")) {
                                    postFailed = true;
                                }

                            }
                        });
                    } else {
                        OldRestClient.getErrorBody(response);
                        Timber.d("failed code" + response.code());
                        // An HTTP error tells the UI but does not raise retryCount; only network
                        // failures count toward the retry limit.
                        mListener.errorTalkingToServer();
                    }
                }

                @Override
                public void onFailure(Call<PostListResponse> call, Throwable t) {
                    Timber.e(t, "onFailure");
                    // A network failure raises the retry count, which lengthens the next delay and
                    // ends polling after the fourth failure.
                    retryCount += 1;
                    mListener.errorTalkingToServer();
                }

            });
        }
    }
}
