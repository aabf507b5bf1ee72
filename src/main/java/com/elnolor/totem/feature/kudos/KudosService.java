/*
 * Keeps a local Sugar ORM cache of one team's kudos in step with the server and reports the
 * results to a feed listener on the main thread. A status request (top, newer or older) returns
 * feed keys with hashes. validateStatusList links those keys to the team and picks the ones whose
 * cached content is stale, removeDeletedPosts drops cached kudos that the server no longer lists
 * in that range, and the stale keys are then downloaded, saved and read back through getKudos.
 * Sending a kudos first saves it as uploading, then posts it; on success the server copy is saved
 * with its feed links, and on failure the local row is marked failed. Database work is posted to
 * the app's shared background handler, and listener calls go through a handler on the context's
 * main looper.
 */
package com.elnolor.totem.feature.kudos;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.orm.SugarTransactionHelper;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.Entities;
import com.elnolor.totem.data.api.response.KudosListResponse;
import com.elnolor.totem.data.api.response.KudosResponse;
import com.elnolor.totem.data.api.response.PostAndKudosStatus;
import com.elnolor.totem.data.api.response.PostAndKudosStatusResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.KudosTeamFeedKey;
import com.elnolor.totem.data.database.model.KudosUserTeamFeedKey;
import com.elnolor.totem.data.database.model.KudosValue;
import com.elnolor.totem.data.database.model.Team;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.UserMention;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.utils.callback.FeedServiceListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Holds the team, user, listener and context for one feed; with the no-argument constructor these
 * stay unset, so getContext() is null and every listener delivery is skipped.
 */
@SuppressWarnings("ALL")
public class KudosService {

    /**
     * Optional hook, set through addNewKudosSentListener and replaced on each call, that is fired
     * with a null message once the server accepts a sent kudos.
     */
    private Handler.Callback callback = null;

    /**
     * Chooses which status endpoint getStatusList calls; TOPSTATUS also triggers
     * removeDeletedPostsFromTop and reports through newsPostsHasReceivedTopFeed, while the other
     * two report through hasReceivedLocalFeed.
     */
    public enum StatusType {
        TOPSTATUS,
        OLDERSTATUS,
        NEWERSTATUS
    }

    private int teamId;
    /**
     * Read from shared preferences by the listener constructor and used to pick the sender or
     * receiver entries of the user feed.
     */
    public int userId;
    public boolean isForWinScreen;
    private FeedServiceListener mListener;
    private Context mContext;

    public KudosService() {

    }

    /**
     * The user id is captured once here, so a later change in preferences is not seen by this
     * instance.
     */
    public KudosService(FeedServiceListener listener, int teamId, Context context) {
        this.mListener = listener;
        this.teamId = teamId;
        this.userId = TotemSharedPreferences.getPrefs().getUserId();
        this.mContext = context;
    }

    /**
     * App-wide handler that this service posts its database work to; a Handler runs posted tasks
     * one at a time in order, so sync and send steps do not overlap each other.
     */
    private static Handler getHandler() {
        return AppSingleton.getInstance().mHandler;
    }

    /**
     * Kudos of the team still flagged as uploading, newest published first; getKudos and
     * getAllUserTeamKudos list them ahead of the rows found through feed-key links.
     */
    private static List<Kudos> getAllKudosToUpload(int teamId) {

        return Select.from(Kudos.class).where(Condition.prop(DatabaseHelper.IS_UPLOADING).eq(1)).where(Condition.prop("team_id").eq(teamId)).orderBy("published_ts DESC").list();
    }

    /**
     * Linear scan by user id; an empty list gives false.
     */
    private static boolean containsId(List<User> list, int id) {
        for (User user: list) {
            if (user.getUserId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the body for an edited kudos: the reason always, and the serialized entities only
     * when there is at least one mention and the entities allow serialization. It also logs a
     * mention event. Returns null if Gson throws JsonIOException.
     */
    public static JsonObject mapPostToEditKudosJsonObject(Kudos kudos) {
        JsonObject postJsonData = new JsonObject();
        try {

            postJsonData.addProperty("reason", kudos.getReason());

            if (kudos.getEntities() != null && kudos.getEntities().getMentions() != null && kudos.getEntities().getMentions().size() > 0 && kudos.getEntities().shouldSerialize()) {

                // create a new entities json
                JsonElement entities = new Gson().toJsonTree(kudos.getEntities().getJSONEntities());

                postJsonData.add("entities", entities);

                if (kudos.getEntities().getMentions() != null && kudos.getEntities().getMentions().size() > 0) {

                    String mentionType = "individual";

                    for (UserMention threadMention : kudos.getEntities().getMentions()) {
                        // A mention with user id 0 makes the event 'team'; e.g. mention ids 5 and
                        // 0 give 'team', while 5 and 7 stay 'individual'.
                        if (threadMention.getUserId() == 0) {
                            mentionType = "team";
                            break;
                        }
                    }

                    EventsHelper.mention("kudos", mentionType);
                }
            }

        } catch (JsonIOException e) {

            return null;

        }

        return postJsonData;
    }

    /**
     * Pagination entry point: the given feed key is sent to the older-status endpoint, and results
     * arrive through hasReceivedLocalFeed or the error callback.
     */
    public void getOlderKudos(String feed_key) {
        getStatusList(StatusType.OLDERSTATUS, feed_key);
    }

    /**
     * Requests the status list for the team. A successful body goes to deleteSaveAndUpdateKudos on
     * the shared handler, and an HTTP error or a network failure reports the cached feed through
     * returnKudosError.
     */
    private void getStatusList(final StatusType statusType, String feedKey) {
        final Call<PostAndKudosStatusResponse> statusCall;

        switch (statusType) {
            case TOPSTATUS:
                // The top request takes only the team id; feedKey is ignored here.
                statusCall = AppSingleton.getInstance().mOldAPIService.getKudosFeedTopStatus(getTeamId());
                Timber.d("Team_id " + getTeamId() + "   TOP");
                break;
            case NEWERSTATUS:
                statusCall = AppSingleton.getInstance().mOldAPIService.getKudosFeedStatusNewer(getTeamId(), feedKey);
                Timber.d("Team_id " + getTeamId() + "feed_key " + feedKey + "   NEWER");
                break;

            case OLDERSTATUS:
                statusCall = AppSingleton.getInstance().mOldAPIService.getKudosFeedStatusOlder(getTeamId(), feedKey);
                Timber.d("Team_id " + getTeamId() + "feed_key " + feedKey + "   OLDER");
                break;
            // Needed so the final statusCall is definitely assigned before use; all three enum
            // values are handled above.
            default:
                return;
        }

        statusCall.enqueue(new Callback<PostAndKudosStatusResponse>() {
            @Override
            public void onResponse(Call<PostAndKudosStatusResponse> call, Response<PostAndKudosStatusResponse> response) {
                if (response.isSuccessful()) {
                    // deleteSaveAndUpdateKudos posts to the same handler again, so the real work
                    // runs one message later.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            deleteSaveAndUpdateKudos(response.body(), statusType);
                        }
                    });
                } else {
                    OldRestClient.getErrorBody(response);
                    returnKudosError();
                }
            }

            @Override
            public void onFailure(Call<PostAndKudosStatusResponse> call, Throwable t) {
                Timber.e(t, "onFailure");
                returnKudosError();
            }
        });
    }

    public void addNewKudosSentListener(Handler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Reads the cached feed on the calling thread, then hands it to the listener on the main
     * thread as the error payload, so the screen can still show stored kudos. Without a context
     * nothing is delivered.
     */
    private void returnKudosError() {
        if (getContext() != null ) {
            final List<Kudos> kudos = getKudos();
            Handler uiHandler = new Handler(getContext().getMainLooper());
            uiHandler.post(() -> {
                if (getListener() != null) {
                    getListener().errorTalkingToServerUpdate(kudos, null);
                }
            });
        }
    }

    /**
     * For a top refresh, deletes every cached kudos linked to this team whose feed key is greater
     * than the last key in the status list, along with its team link, but skips rows flagged as
     * uploading. Returns whether anything was deleted.
     */
    private boolean removeDeletedPostsFromTop(List<PostAndKudosStatus> statusList) {
        String firstFeedKey;

        if (statusList == null || statusList.size() == 0) {
            // With no statuses the threshold is "0", so every linked feed key above "0" is
            // checked.
            firstFeedKey = "0";
        } else {
            // E.g. statuses keyed k9, k8, k7 give the threshold k7.
            firstFeedKey = statusList.get(statusList.size() - 1).getFeedKey();
        }

        Boolean hasDeletedAny = false;
        //This will contain existing posts in the current team that are newer than the oldest post
        //we downloaded via the status list this is regardless whether or not these posts are in the
        //status list or not
        List<KudosTeamFeedKey> existingPostTeamFeedKeys = new ArrayList<>();

        HashMap<String, KudosTeamFeedKey> teamFeedKeyHashMap = new HashMap<>();

        // The team id is passed as a string bind argument, and the feed keys are compared as the
        // column stores them.
        existingPostTeamFeedKeys.addAll( SugarRecord.find(KudosTeamFeedKey.class, "( feed_key > ? ) AND ( team_id = ? )", firstFeedKey, "" + getTeamId()));


        for (KudosTeamFeedKey newsPostTeamFeedKey: existingPostTeamFeedKeys) {
            teamFeedKeyHashMap.put(newsPostTeamFeedKey.getFeedKey(), newsPostTeamFeedKey);
        }

        //First download all the posts linked to the keys we are about to go through
        String[] existingFeedKeys = teamFeedKeyHashMap.keySet().toArray(new String[teamFeedKeyHashMap.size()]);

        //Generate the question mark string needed to extract these feed keys
        String questions = TextUtils.join(",", Collections.nCopies(existingPostTeamFeedKeys.size(), "?"));

        List<Kudos> postsToCheck = SugarRecord.findWithQuery(Kudos.class, " SELECT * FROM KUDOS WHERE feed_key in (" + questions + ")", existingFeedKeys);

        List<SugarRecord> entitiesToDelete = new ArrayList<>();

        for (Kudos post : postsToCheck) {
            //Maybe this is better suited to use the status check in the future?
            if (post == null || post.isUploading()) {
                continue;
            }

            hasDeletedAny = true;
            entitiesToDelete.add(post);
            // Each kudos is paired with its team link so both are removed together.
            entitiesToDelete.add(teamFeedKeyHashMap.get(post.getFeedKey()));
        }

        // All collected rows are deleted in one transaction.
        SugarRecord.deleteInTx(entitiesToDelete);

        return hasDeletedAny;
    }

    /**
     * Applies a status response in a fixed order on the shared handler. First it links keys and
     * collects the stale ones, then it removes kudos the server no longer lists in the returned
     * range. For top refreshes it also clears newer cached kudos. Finally it either downloads the
     * stale kudos or tells the listener what the cache already shows.
     */
    public void deleteSaveAndUpdateKudos(PostAndKudosStatusResponse response, final StatusType statusType) {
        getHandler().post(() -> {
            // This must run before the deletion steps, because it saves the team links that those
            // steps read.
            final List<String> feedKeysToGet = validateStatusList(response.getStatusMap());

            removeDeletedPosts(response);

            if (statusType == StatusType.TOPSTATUS) {
                removeDeletedPostsFromTop(response.getStatusList());
            }
            Timber.d("keys :" + feedKeysToGet.toString());
            if (feedKeysToGet.size() > 0) {
                getUpdatedPosts(feedKeysToGet, statusType);
            } else {
                if (getContext() != null ) {
                    final List<Kudos> kudos = getKudos();
                    new Handler(getContext().getMainLooper()).post(() -> {
                        if (getListener() != null) {
                            // With nothing cached for the team, the listener shows its empty
                            // state.
                            if (kudos.size() == 0) {
                                getListener().setEmptyState();
                            } else if (response.getStatusList().size() < 10) {
                                getListener().setEndOfFeed(kudos);
                            } else {
                                if (kudos.isEmpty()) {
                                    getListener().setEndOfFeed(kudos);

                                } else {
                                    getListener().noNewContent();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Deletes cached kudos whose team link lies between the first and last status keys but whose
     * key is missing from the server's status map, together with that link. Links with no local
     * kudos row are left alone. Returns whether any pair was removed.
     */
    private boolean removeDeletedPosts(PostAndKudosStatusResponse response) {
        List<PostAndKudosStatus> statusList = response.getStatusList();
        Map<String, PostAndKudosStatus> statusMap = response.getStatusMap();

        boolean hasDeletedPost = false;

        if (statusList == null || statusList.size() == 0) {
            // An empty or null list gives no range, so nothing is checked.
            return hasDeletedPost;
        }

        //This will contain existing posts in the current team that are newer than the oldest post
        //we downloaded via the status list this is regardless whether or not these posts are in the
        //status list or not
        List<KudosTeamFeedKey> existingKudosTeamFeedKeys = new ArrayList<>();

        String firstFeedKey = statusList.get(0).getFeedKey();
        String lastFeedKey = statusList.get(statusList.size() - 1).getFeedKey();

        // The range treats the first status key as the lower bound; e.g. keys 100 then 200 select
        // the links from 100 to 200 inclusive.
        existingKudosTeamFeedKeys.addAll(SugarRecord.find(KudosTeamFeedKey.class, "( feed_key <= ? ) AND ( feed_key >= ? ) AND ( team_id = ? )", lastFeedKey, firstFeedKey, "" + getTeamId()));

        List<KudosTeamFeedKey> feedKeysToDelete = new ArrayList<>();
        HashMap<String, KudosTeamFeedKey> teamFeedKeyHashMap = new HashMap<>();

        for (KudosTeamFeedKey feedKey : existingKudosTeamFeedKeys) {

            PostAndKudosStatus statusFromServer = statusMap.get(feedKey.getFeedKey());
            teamFeedKeyHashMap.put(feedKey.getFeedKey(), feedKey);
            // A link inside the range but absent from the server's map marks a kudos that was
            // deleted on the server.
            if (statusFromServer == null ) {
                feedKeysToDelete.add(feedKey);
            }
        }

        HashMap<String, Kudos> kudosHashMap = new HashMap<>();
        //First download all the posts linked to the keys we are about to go through
        String questions = TextUtils.join(",", Collections.nCopies(teamFeedKeyHashMap.size(), "?"));

        //It may be that we download more than one page of results when we do a 'updated from server' call and one of the posts which have been deleted may NOT be downloaded. so we need to search based on key rather than status.
        //we should also check to see if they are uploading here as if a post has failed or is yet to upload it will return no matching hash
        List<Kudos> kudosToCheck = SugarRecord.findWithQuery(Kudos.class, "SELECT * FROM KUDOS WHERE feed_key in (" + questions + ")", teamFeedKeyHashMap.keySet().toArray(new String[teamFeedKeyHashMap.size()]));

        for (Kudos kudos : kudosToCheck) {
            kudosHashMap.put(kudos.getFeedKey(), kudos);
        }

        List<SugarRecord> feedKeysAndPosts = new ArrayList<>();

        for (KudosTeamFeedKey feedKey : feedKeysToDelete) {
            Kudos kudos = kudosHashMap.get(feedKey.getFeedKey());
            // Only links that have a matching local kudos are removed; an orphan link stays.
            if (kudos != null) {
                hasDeletedPost = true;

                feedKeysAndPosts.add(kudos);
                feedKeysAndPosts.add(feedKey);
            }
        }

        SugarRecord.deleteInTx(feedKeysAndPosts);

        return hasDeletedPost;
    }

    /**
     * Compares each server status with the cached kudos of the same feed key. A matching hash
     * means the cache is current, and only a missing team link is added. A missing kudos or a
     * different hash queues the key for download and adds a link. The new links are saved in one
     * transaction, and the keys to download are returned.
     */
    private List<String> validateStatusList(final Map<String, PostAndKudosStatus> statusMap) {
        List<String> feedKeysToUpdate = new ArrayList<>();
        final List<SugarRecord> newEntities = new ArrayList<>();
        //this map will contain every locally stored post whose feed key is in the current status map
        Map<String, Kudos> kudosMap = new HashMap<>();

        // One placeholder per status key, used for both the kudos query and the link query.
        String questions = TextUtils.join(",", Collections.nCopies(statusMap.size(), "?"));
        List<Kudos> kudosToCheck = SugarRecord.findWithQuery(Kudos.class, "SELECT * FROM KUDOS WHERE feed_key in (" + questions + ")", statusMap.keySet().toArray(new String[statusMap.size()]));

        for (Kudos kudos : kudosToCheck) {
            kudosMap.put(kudos.getFeedKey(), kudos);
        }

        Map<String, KudosTeamFeedKey> teamFeedKeyMap = new HashMap<>();

        int teamId = getTeamId();

        String teamFeedKeyQuestions = TextUtils.join(",", Collections.nCopies(statusMap.size(), "?"));
        // The team id is an int concatenated into the SQL, and the feed keys are bound as
        // arguments.
        List<KudosTeamFeedKey> teamFeedKeysToCheck = SugarRecord.findWithQuery(KudosTeamFeedKey.class, "SELECT * FROM kudos_team_feed_key WHERE team_id = " + teamId + " AND feed_key in (" + teamFeedKeyQuestions + ")", statusMap.keySet().toArray(new String[statusMap.size()]));

        for (KudosTeamFeedKey teamFeedKey : teamFeedKeysToCheck) {
            teamFeedKeyMap.put(teamFeedKey.getFeedKey(), teamFeedKey);
        }

        // Iterates the map's values, so each feed key is visited once.
        for (PostAndKudosStatus status : statusMap.values()) {
            Kudos kudos = kudosMap.get(status.getFeedKey());

            // Check if the Kudos hash from the server corresponds to the one we have stored locally.
            // If they match, it means that the cached Kudos information is up-to-date.
            if (kudos != null && kudos.getHash().equals(status.getHash()) ) {
                KudosTeamFeedKey teamFeedKey = teamFeedKeyMap.get(kudos.getFeedKey());

                // If the Kudos is up-to-date but not associated with the current team, we need to
                // create a new entry in the database to link the Kudos to the current team.

                if (teamFeedKey == null) {
                    newEntities.add(new KudosTeamFeedKey(getTeamId(), status.getFeedKey()));
                }

            } else {
                // If the Kudos is not in the local cache or its hash doesn't match the one from
                // the server, it means that the information needs to be updated. We add the Kudos
                // feed key to the list of feeds to update  and we create a new entry in the database
                // to link the Kudos to the current team.

                feedKeysToUpdate.add(status.getFeedKey());
                newEntities.add(new KudosTeamFeedKey(getTeamId(), status.getFeedKey()));
            }
        }

        // The shared static DatabaseHelper.isWriting flag is true while the new links are saved
        // and false again at the end of the transaction body.
        SugarTransactionHelper.doInTransaction(() -> {
            DatabaseHelper.isWriting = true;
            Timber.d("SUGAR TRANSACTION STARTED VALIDATE KUDOS");

            for (SugarRecord record : newEntities) {
                record.save();
            }
            DatabaseHelper.isWriting = false;

            Timber.d("SUGAR TRANSACTION COMPLETED VALIDATE KUDOS");
        });

        return feedKeysToUpdate;
    }

    /**
     * Sends the stale keys as a "feed_keys" list for the team. It saves every returned kudos,
     * re-reads the whole team feed from the database and passes it to the listener according to
     * statusType. HTTP errors and failures go through errorTalkingToServer.
     */
    private void getUpdatedPosts(List<String> feedKeysToUpdate, final StatusType statusType) {

        Map<String, List<String>> parameters = new HashMap<>();
        parameters.put("feed_keys", feedKeysToUpdate);

        Call<KudosListResponse> postAndKudosListResponseCall = AppSingleton.getInstance().mOldAPIService.getKudosByFeedKey(parameters, getTeamId());

        postAndKudosListResponseCall.enqueue(new Callback<KudosListResponse>() {
            @Override
            public void onResponse(Call<KudosListResponse> call, Response<KudosListResponse> response) {

                if (response.isSuccessful()) {

                    getHandler().post(() -> {
                        List<Kudos> serverKudosList = response.body().getKudosList();

                        for (Kudos kudos : serverKudosList) {
                            // All server kudos are stored first; the loop below only reads from
                            // the database.
                            kudos.save();
                        }

                        // For each server kudos, finds a stored row by remote id, falling back to
                        // client id, and copies its liked flag onto the in-memory server object.
                        for (int i = 0; i < serverKudosList.size(); ++i) {
                            Kudos serverKudos = serverKudosList.get(i);

                            Kudos localKudos = Select.from(Kudos.class).where(Condition.prop("remote_id").eq(serverKudos.getRemoteId())).first();

                            if (localKudos == null) {
                                localKudos = Select.from(Kudos.class).where(Condition.prop("client_id").eq(serverKudos.getClientId())).first();
                            }

                            if (localKudos != null) {
                                serverKudos.setIsLiked(localKudos.isLiked());
                            }
                        }

                        // The listener gets the full team feed re-read from the database, not only
                        // the downloaded kudos.
                        final List<Kudos> kudosArrayList = new ArrayList<>(getKudos());
                        if (getContext() != null && getListener() != null) {
                            new Handler(getContext().getMainLooper()).post(() -> {
                                switch (statusType) {
                                    case TOPSTATUS:
                                        // The second argument, the user feed, is null for both top
                                        // and paged refreshes.
                                        getListener().newsPostsHasReceivedTopFeed(kudosArrayList, null);
                                        break;

                                    case NEWERSTATUS:
                                    case OLDERSTATUS:
                                        getListener().hasReceivedLocalFeed(kudosArrayList, null);
                                        break;
                                }
                            });
                        }
                    });

                } else {
                    OldRestClient.getErrorBody(response);
                    Timber.d("failed code" + response.code());
                    errorTalkingToServer();
                }
            }

            @Override
            public void onFailure(Call<KudosListResponse> call, Throwable t) {
                Timber.e(t, "onFailure");
                errorTalkingToServer();
            }
        });
    }

    /**
     * Public error path that needs both a context and a listener. It delivers the cached team feed
     * on the main thread with a null user feed.
     */
    public void errorTalkingToServer() {
        if (getContext() != null && getListener() != null) {
            final List<Kudos> kudos = getKudos();
            Handler uiHandler = new Handler(getContext().getMainLooper());
            uiHandler.post(() -> getListener().errorTalkingToServerUpdate(kudos, null));
        }
    }

    /**
     * Returns the team's uploading kudos first, then every kudos linked to the team through
     * KudosTeamFeedKey, excluding type 'badge_unlocked', in descending feed-key order. The query
     * time is printed to standard output.
     */
    public List<Kudos> getKudos() {

        long startTime = System.currentTimeMillis();

        List<Kudos> kudos = getAllKudosToUpload(getTeamId());

        int teamId = getTeamId();

        // The team id is concatenated directly into the SQL as an int.
        kudos.addAll(SugarRecord.findWithQuery(Kudos.class, "SELECT * FROM KUDOS as k JOIN kudos_team_feed_key as key on k.feed_key = key.feed_key where key.team_id = " + teamId + " AND k.type != 'badge_unlocked' ORDER BY k.feed_key DESC"));

        long totalTime = System.currentTimeMillis() - startTime;

        System.out.println("total time kudos query" + totalTime);


        return kudos;
    }

    /**
     * User feed: uploading kudos sent by or to this user, followed by kudos linked to this team
     * and user through KudosUserTeamFeedKey, newest feed key first. Unlike getKudos, it does not
     * filter out 'badge_unlocked'.
     */
    public List<Kudos> getAllUserTeamKudos() {

        long startTime = System.currentTimeMillis();

        List<Kudos> kudos = new ArrayList<>();

        kudos.addAll(getAllUserTeamKudosToUpload());

        int teamId = getTeamId();
        int userId = getUserId();

        for (Kudos k : SugarRecord.findWithQuery(Kudos.class, "SELECT * FROM KUDOS as k JOIN kudos_user_team_feed_key as key on k.feed_key = key.feed_key where key.team_id = " + teamId + " AND key.user_id = " + userId + " ORDER BY k.feed_key DESC")) {
            kudos.add(k);
        }

        long totalTime = System.currentTimeMillis() - startTime;

        System.out.println("total time  get user kudos query" + totalTime);


        return kudos;
    }

    /**
     * Runs the same uploading query as getAllKudosToUpload, then keeps only rows where this user
     * is the sender or one of the receivers.
     */
    private List<Kudos> getAllUserTeamKudosToUpload() {
        List<Kudos> kudos = new ArrayList<>();

        List<Kudos> fromDb = Select.from(Kudos.class).where(Condition.prop(DatabaseHelper.IS_UPLOADING).eq(1)).where(Condition.prop("team_id").eq(getTeamId())).orderBy("published_ts DESC").list();

        for (Kudos k : fromDb) {
            if (k.getUserId() == getUserId() || containsId(k.getReceiverUserProfiles(), getUserId()))
                kudos.add(k);
        }

        return kudos;
    }

    /**
     * On the shared handler, this marks the kudos as uploading (which refreshes both feeds), logs
     * a mention event and posts the award. On success it lowers the team fund, fires the sent
     * hook, saves the server copy with team and user links and reloads both feeds. An HTTP error,
     * a network failure or a JsonIOException runs setKudosHasFailed.
     */
    public void sendNewKudos(Kudos kudos) {
        getHandler().post(() -> {
            setPostIsUploading(kudos);

            try {
                if (kudos.getEntities() != null && kudos.getEntities().getMentions() != null && !kudos.getEntities().getMentions().isEmpty()) {

                    String mentionType = "individual";

                    for (UserMention threadMention: kudos.getEntities().getMentions()) {
                        if (threadMention.getUserId() == 0) {
                            mentionType = "team";
                            break;
                        }
                    }

                    EventsHelper.mention("kudos", mentionType);
                }

                Call<KudosResponse> addKudosCall = AppSingleton.getInstance().mOldAPIService.kudosAward(OldRestClient.getBodyFromJson(kudos.makeJsonForSendingKudos()));

                addKudosCall.enqueue(new Callback<KudosResponse>() {
                    @Override
                    public void onResponse(Call<KudosResponse> call, Response<KudosResponse> response) {

                        if (response.isSuccessful()) {
                            Timber.d("New kudos created correctly");

                            final Kudos newKudos = response.body().getKudos();

                            // update the kudos fund
                            Team userTeam = DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId());
                            // The fund drops by one per receiver, e.g. 3 receivers take a fund of
                            // 10 to 7. The team comes from preferences, not from this service's
                            // teamId.
                            userTeam.setKudosFund(userTeam.getKudosFund() - kudos.receiverUserProfiles.size()); // one kudos for each user
                            userTeam.save();

                            if (callback != null) {
                                callback.handleMessage(null);
                            }

                            // Removes the first stored kudos whose type is 'unknown', if one
                            // exists.
                            Kudos unknownKudos = Select.from(Kudos.class).where(Condition.prop("type").eq("unknown")).first();
                            if (unknownKudos != null) {
                                unknownKudos.delete();
                            }

                            // The response copy takes its receivers, poster and client id from the
                            // local kudos before it is saved.
                            newKudos.setReceiverUsersProfiles(kudos.getReceiverUserProfiles());
                            newKudos.setStatus("Published");
                            newKudos.setUserProfile(kudos.getPosterProfile());
                            newKudos.setPublished();
                            newKudos.setClientId(kudos.getClientId());

                            // Saves the server kudos together with a team link and a user link for
                            // this user, and reloads both feeds once the save completes.
                            DatabaseHelper.saveKudosAndTeamKeyWithCallback(newKudos, new KudosTeamFeedKey(getTeamId(), newKudos.getFeedKey()), new KudosUserTeamFeedKey(getTeamId(),getUserId(),newKudos.getFeedKey(),true), () -> {
                                if (getContext() != null & getListener() != null) {
                                    final List<Kudos> kudosList = getKudos();

                                    // also load the kudos for the user feed
                                    final List<Kudos> userKudosList = getAllUserTeamKudos();

                                    Handler uiHandler = new Handler(getContext().getMainLooper());
                                    uiHandler.post(() -> {
                                        // List.remove uses equals, so the local object leaves the
                                        // reloaded list only if a reloaded row equals it.
                                        kudosList.remove(kudos);
                                        getListener().hasReceivedLocalFeed(kudosList, userKudosList);
                                    });
                                }
                            });
                        } else {
                            Timber.d("New post not created correctly");
                            OldRestClient.getErrorBody(response);

                            setKudosHasFailed(kudos);
                        }
                    }

                    @Override
                    public void onFailure(Call<KudosResponse> call, Throwable t) {
                        Timber.e(t, "onFailure");
                        setKudosHasFailed(kudos);
                    }
                });
            } catch (JsonIOException e) {
                e.printStackTrace();
                setKudosHasFailed(kudos);
            }
        });
    }

    /**
     * Stores the kudos with status 'Failed' and the uploading flag set. Once saved, it adds one
     * per receiver to the team fund from preferences and reports both feeds through the error
     * callback on the main thread.
     */
    public void setKudosHasFailed(final Kudos kudos) {
        kudos.setStatus("Failed");
        kudos.setUploading();

        DatabaseHelper.saveKudosWithCallback(kudos, () -> {
            // update the kudos fund
            Team userTeam = DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId());
            // E.g. 2 receivers add 2 to the fund on this Team object.
            userTeam.setKudosFund(userTeam.getKudosFund() + kudos.receiverUserProfiles.size()); // one kudos for each user

            if (getContext() != null & getListener() != null) {
                final List<Kudos> kudosList = getKudos();

                // also load the kudos for the user feed
                final List<Kudos> userKudos = getAllUserTeamKudos();

                Handler uiHandler = new Handler(getContext().getMainLooper());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Timber.d("New post not created correctly");
                        getListener().errorTalkingToServerUpdate(kudosList, userKudos);
                    }
                });
            }
        });
    }

    /**
     * Sets status 'Uploading' and the uploading flag, saves the kudos, and after the save pushes
     * both feeds to the listener so the pending kudos appears at once.
     */
    public void setPostIsUploading(Kudos kudos) {
        kudos.setStatus("Uploading");
        kudos.setUploading();

        DatabaseHelper.saveKudosWithCallback(kudos, () -> {
            if (getContext() != null & getListener() != null) {
                final List<Kudos> kudosList = getKudos();
                final List<Kudos> userKudos = getAllUserTeamKudos();
                Handler uiHandler = new Handler(getContext().getMainLooper());
                uiHandler.post(() -> {
                    if (getListener() != null) {
                        getListener().hasReceivedLocalFeed(kudosList, userKudos);
                    }
                });
            }
        });
    }

    public int getTeamId() {
        return teamId;
    }

    public Context getContext() {
        return mContext;
    }

    public FeedServiceListener getListener() {
        return mListener;
    }

    public int getUserId() {
        return userId;
    }

    public boolean getIsForWinScreen() {
        return isForWinScreen;
    }

    /**
     * Builds a pending kudos from the compose inputs on the shared handler. It is saved locally
     * first, and sendNewKudos runs from the save callback, so the upload always follows the local
     * write.
     */
    public void addNewKudos(final String reason, final KudosValue value, final List<User> receivers, final ArrayList<UserMention> mentions) {
        getHandler().post(() -> {
            final Kudos newKudos = new Kudos();

            newKudos.setReceiverUsersProfiles(receivers);

            newKudos.setAwarderUserId(DatabaseHelper.getCurrentUser().getUserId());

            newKudos.setReason(reason);

            // A null value leaves the value key, image URL and title unset.
            if (value != null) {
                newKudos.setValueKey(value.getKey());
                newKudos.setKudosValueImageUrl(value.getUrl());
                newKudos.setKudosValueTitle(value.getTitle());
            }

            newKudos.setStatus("Uploading");
            DateTime currentDateTime = new DateTime();
            newKudos.setCreatedTs(currentDateTime);

            // The client id is a 17-digit timestamp down to the millisecond, fixed to UK
            // formatting so the digits do not depend on the device locale.
            String clientId = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.UK).format(new Date());
            // Time of day to the millisecond as an int; e.g. 13:05:09.042 gives 130509042, and the
            // largest value, 235959999, fits in an int.
            int remoteId = Integer.parseInt(new SimpleDateFormat("HHmmssSSS", Locale.UK).format(new Date()));

            newKudos.setUploading();

            newKudos.setIsLiked(false);
            newKudos.setClientId(clientId);
            newKudos.setRemoteId(remoteId);
            newKudos.setTeamId(getTeamId());
            newKudos.setUserProfile(DatabaseHelper.getCurrentUser());

            newKudos.setEntities(new Entities(mentions, null));

            // The kudos is sent only after the local save completes.
            DatabaseHelper.saveKudos(newKudos, () -> {
                sendNewKudos(newKudos);
            });
        });
    }
}
