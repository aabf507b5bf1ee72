/*
 * Loads a user's team kudos feed in two network steps: a status request returns feed keys, then a
 * second request fetches the full kudos for those keys, and the results go to the
 * KudosFeedListener. StatusType picks the feed endpoint and, later, which listener callback gets
 * the list. In win-screen mode, keys already stored as Kudos rows are dropped, and top-feed
 * results keep only kudos whose receivers include the signed-in user. Response processing is
 * posted to the AppSingleton handler, and listener calls are posted again to the context's main
 * looper. The static setLastKudosSeen separately marks stored feed-key rows as seen.
 */
package com.elnolor.totem.feature.kudos;

import android.content.Context;
import android.os.Handler;

import com.orm.query.Condition;
import com.orm.query.Select;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.KudosListResponse;
import com.elnolor.totem.data.api.response.PostAndKudosStatus;
import com.elnolor.totem.data.api.response.PostAndKudosStatusResponse;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.KudosUserTeamFeedKey;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Supplies the team, user, context, listener and win-screen flag to the KudosService base through
 * the overridden getters; userId is assigned but not declared here, so it is inherited from that
 * base.
 */
public class KudosUserService extends KudosService {

    private final KudosFeedListener mListener;
    private final int mTeam_id;
    private final Context mContext;

    /**
     * Set only by getNewerKudosForWinScreen and never cleared, so any later fetch through the same
     * instance also drops keys that are already stored.
     */
    private boolean isForWinScreen;

    /**
     * Response parsing and database reads and writes are queued on this shared handler rather than
     * run inside the Retrofit callback.
     */
    private static Handler getHandler() {
        return AppSingleton.getInstance().mHandler;
    }

    public KudosUserService (KudosFeedListener kudosFeedListener, int team_id, int user_id, Context context) {
        mListener = kudosFeedListener;
        mTeam_id = team_id;
        userId = user_id;
        mContext = context;
    }

    public void getLatestKudosFromTop(String extraParam) {
        getStatusList(StatusType.TOPSTATUS, null, extraParam);
    }

    public void getOlderKudos(String feedKey, String extraParam) {
        getStatusList(StatusType.OLDERSTATUS, feedKey, extraParam);
    }

    public void getNewerKudosForWinScreen() {
        // The flag must be set before the request goes out because the response callback reads it
        // through getIsForWinScreen.
        isForWinScreen = true;
        getLatestKudosFromTop("");
    }

    /**
     * feedKey is null for the top feed and is only sent for the newer and older endpoints; an
     * unmatched type returns without a request, so the listener is never called.
     */
    private void getStatusList(final StatusType statusType, String feedKey, String extraParam) {
        Call<PostAndKudosStatusResponse> statusCall;
        switch (statusType) {
            case TOPSTATUS:
                statusCall = AppSingleton.getInstance().mOldAPIService.getUserTeamKudosFeedTopStatus(getTeamId(), getUserId(), extraParam);
                Timber.d("Team_id " + getTeamId() + "   TOP");
                break;
            case NEWERSTATUS:
                statusCall = AppSingleton.getInstance().mOldAPIService.getUserTeamKudosFeedStatusNewer(getTeamId(), getUserId(), feedKey, extraParam);
                Timber.d("Team_id " + getTeamId() + "feed_key " + feedKey + "   NEWER");
                break;
            case OLDERSTATUS:
                statusCall = AppSingleton.getInstance().mOldAPIService.getUserTeamKudosFeedStatusOlder(getTeamId(), getUserId(), feedKey, extraParam);
                Timber.d("Team_id " + getTeamId() + "feed_key " + feedKey + "   OLDER");
                break;
            default:
                return;
        }
        statusCall.enqueue(new Callback<PostAndKudosStatusResponse>() {
            @Override
            public void onResponse(Call<PostAndKudosStatusResponse> call, Response<PostAndKudosStatusResponse> response) {
                if (response.isSuccessful()) {
                    getHandler().post(() -> {
                        PostAndKudosStatusResponse postAndKudosStatusResponse = response.body();
                        List<String> keys = new ArrayList<>();
                        for (PostAndKudosStatus postAndKudosStatus : postAndKudosStatusResponse.getStatusList()) {
                            keys.add(postAndKudosStatus.getFeedKey());
                        }

                        // Example: if the server returns keys [a, b, c] and a stored Kudos row has
                        // feed key b, the request continues with [a, c].
                        if (getIsForWinScreen()) {
                            keys = getKudosWins(keys);
                        }
                        Timber.d("keys :" + keys.toString());

                        // An empty key list, including one emptied by the win-screen filter, ends
                        // here with noNewContent and no second request.
                        if (keys.size() > 0) {
                            getUpdatedPosts(keys, statusType, getIsForWinScreen());
                        } else {
                            // show No New Content Message
                            mListener.noNewContent();
                        }

                    });
                } else {
                    // The error body is read for logging, then the base class error handler runs,
                    // as it does for a network failure in onFailure.
                    OldRestClient.getErrorBody(response);
                    errorTalkingToServer();
                }
            }

            @Override
            public void onFailure(Call<PostAndKudosStatusResponse> call, Throwable t) {
                Timber.e(t, "onFailure");
                errorTalkingToServer();
            }
        });
    }

    /**
     * Loads every stored Kudos row, removes their feed keys from the given list in place and
     * returns that same list; removeAll drops every copy of a matching key.
     */
    private List<String> getKudosWins(List<String> keysFromServer) {
        List<String> previouslySeenKudosFeedKeys = new ArrayList<>();
        List<Kudos> previouslySeenKudos = Select.from(Kudos.class)
                .list();
        for (Kudos kudo : previouslySeenKudos) {
            previouslySeenKudosFeedKeys.add(kudo.getFeedKey());
        }
        keysFromServer.removeAll(previouslySeenKudosFeedKeys);
        return keysFromServer;
    }

    private void getUpdatedPosts(List<String> keys, final StatusType statusType, final boolean isForWinScreen) {
        Map<String, List<String>> jsonData = new HashMap<>();
        // The keys are sent as one JSON map entry, "feed_keys", together with the team id.
        jsonData.put("feed_keys", keys);
        Call<KudosListResponse> call = AppSingleton.getInstance().mOldAPIService.getKudosByFeedKey(jsonData, getTeamId());
        call.enqueue(new Callback<KudosListResponse>() {
            @Override
            public void onResponse(Call<KudosListResponse> call, Response<KudosListResponse> response) {
                if (response.isSuccessful()) {
                    getHandler().post(() -> {
                        List<Kudos> kudosList = response.body().getKudosList();
                        // The kudos list is taken off the response on the handler, and the
                        // listener is then called on the context's main looper.
                        new android.os.Handler(getContext().getMainLooper()).post(() -> {
                            switch (statusType) {
                                case TOPSTATUS:
                                case NEWERSTATUS:
                                    if (!isForWinScreen) {
                                        getListener().kudosHasReceivedTopFeed(kudosList);
                                    } else {
                                        List<Kudos> myKudos = new ArrayList<>();
                                        for (Kudos kudos : kudosList) {
                                            // Matches against the user id in shared preferences,
                                            // not the user id given to the constructor; for
                                            // example, receivers [3, 7] with preference user 7
                                            // keep the kudos.
                                            if (kudos.getReceiverIds().contains(TotemSharedPreferences.getPrefs().getUserId())) {
                                                myKudos.add(kudos);
                                            }
                                        }
                                        getListener().kudosHasReceivedTopFeed(myKudos);
                                    }
                                    break;
                                // Older pages go to the paginated callback unfiltered, even in
                                // win-screen mode.
                                case OLDERSTATUS:
                                    getListener().hasReceivedPaginatedKudos(kudosList);
                                    break;
                            }
                        });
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
     * For each kudos, loads the KudosUserTeamFeedKey rows with its feed key and the team and user
     * from preferences, then saves each row as seen; all of this runs later on the shared handler,
     * and an empty list does nothing.
     */
    public static void setLastKudosSeen(List<Kudos> allKudos) {
        getHandler().post(() -> {
            for (Kudos kudos : allKudos) {
                List<KudosUserTeamFeedKey> allKudosUserTeamFeedKeys = Select.from(KudosUserTeamFeedKey.class)
                        .where(Condition.prop("feed_key").eq(kudos.getFeedKey()))
                        .where(Condition.prop("team_id").eq(TotemSharedPreferences.getPrefs().getTeamId()))
                        .where(Condition.prop("user_id").eq(TotemSharedPreferences.getPrefs().getUserId()))
                        .list();
                System.out.println("feed key count " + allKudosUserTeamFeedKeys.size());
                for (KudosUserTeamFeedKey current : allKudosUserTeamFeedKeys) {
                    current.setHasBeenSeen(true);
                    current.save();
                }
            }
        });
    }

    @Override
    public int getTeamId() {
        return mTeam_id;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public KudosFeedListener getListener() {
        return mListener;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public boolean getIsForWinScreen() {
        return isForWinScreen;
    }

    public enum KudosType {
        AWARDED, RECEIVED
    }
}
