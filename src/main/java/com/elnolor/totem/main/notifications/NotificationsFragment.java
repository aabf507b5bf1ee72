/*
 * Shows the current team's notifications in a pull-to-refresh list. The list is first seeded from
 * the local database in onStart, then merged with a two-step backend fetch: a page of status
 * entries gives notification ids and feed keys, and a second request posts those ids to get the
 * full notification objects. Received items are filtered by type, merged into the shared
 * mNotifications list, sorted, saved to the database and marked read both locally and on the
 * server. Scrolling to the bottom loads older pages using lastFeedKey as the cursor. Tapping an
 * item marks it read and opens an article, a comments screen or a questionnaire, and a finished
 * questionnaire removes its notifications from the list.
 */
package com.elnolor.totem.main.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemFragment;
import com.elnolor.totem.data.api.OldApiService;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.PostListResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.callback.NotificationDBInterface;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.Notification;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.UserTeam;
import com.elnolor.totem.data.database.model.base.FeedObject;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.questionnaire.QuestionnaireActivity;
import com.elnolor.totem.feature.questionnaire.QuestionnaireFeedbackDialog;
import com.elnolor.totem.feature.questionnaire.model.Questionnaire;
import com.elnolor.totem.main.newsfeed.PostService;
import com.elnolor.totem.main.notifications.data.NotificationStatusDataModel;
import com.elnolor.totem.main.notifications.data.NotificationStatusResponseModel;
import com.elnolor.totem.main.notifications.data.NotificationsListResponseModel;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.uikit.helper.CardsFeedHelper;
import com.elnolor.totem.utils.callback.MainToFragmentInterface;
import com.elnolor.totem.utils.callback.NotificationsAdapterInterface;
import com.elnolor.totem.utils.legacy.Constants;
import com.elnolor.totem.utils.legacy.TotemItemAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Acts as the fragment, the adapter's click callback and the database callback at once, so the
 * adapter and the database helper both report back into this instance.
 */
public class NotificationsFragment extends TotemFragment implements MainToFragmentInterface, NotificationsAdapterInterface, NotificationDBInterface {

    private SwipeRefreshLayout mSwipeContainer;
    private RecyclerView mNotificationsRV;
    private RelativeLayout mEmptyNotificationsRL;
    private NotificationsAdapter mNotificationsAdapter;
    private StartActivitiesInterface startActivitiesInterface;
    /**
     * Backing list for every adapter created here. Adapters receive this same instance, so code
     * that changes it must then call a notify method on the adapter. onItemClicked indexes it
     * directly by adapter position.
     */
    private List<Notification> mNotifications;
    /**
     * Index of the first visible item, saved in onStop and used by restoreLastScrollPosition. Zero
     * means there is nothing to restore.
     */
    private int mCurrentPosition;
    /**
     * Top edge in pixels of the item at mCurrentPosition when it was saved. It is negative when
     * that item was partly scrolled off the top.
     */
    private float mTopCurrentOffset;
    private View rootView;
    /**
     * Resolved once when the fragment is constructed and shared by every network call here except
     * openPostComments, which reads the singleton again.
     */
    private final OldApiService service = AppSingleton.getInstance().mOldAPIService;

    /**
     * Set when a bottom-of-list page request starts and cleared on the page paths that finish, so
     * only one older-page request runs at a time.
     */
    private boolean isPullingNewPages = false;
    /**
     * Paging cursor. The full load sets it and each older page moves it forward, so
     * getNextPageOfNotifications continues from the last page received.
     */
    private String lastFeedKey;

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in rootView and returned again on later calls. Views,
        // listeners and the empty-state hint are therefore set up only once per fragment instance.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);

            if (rootView != null) {
                // The base layout holds a ViewStub that is swapped for the notifications layout
                // here. The lookups below rely on the stub having been inflated first.
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.fragment);
                stub.setLayoutResource(R.layout.fragment_notifications);
                stub.inflate();

                mSwipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
                mSwipeContainer.setOnRefreshListener(mRefreshListener);
                // The refresh spinner takes its tint from the app's colour service instead of a
                // fixed resource.
                mSwipeContainer.setColorSchemeColors(ColorService.getColor(AppColor.UI_TINT));

                mNotificationsRV = (RecyclerView) rootView.findViewById(R.id.notifications);
                mNotificationsRV.setItemAnimator(new TotemItemAnimator());
                mNotificationsRV.addOnScrollListener(mScrollListener);

                mEmptyNotificationsRL = (RelativeLayout) rootView.findViewById(R.id.empty_state);
                TextView hintTV = (TextView) mEmptyNotificationsRL.findViewById(R.id.no_notifications_text);
                // The code point is turned into a string by CardsFeedHelper and passed as the
                // format argument of the hint resource.
                String originalHint = TotemApplication.Companion.getAppContext().getString(R.string.notifications_appear_here, CardsFeedHelper.getEmojiByUnicode(0x26A1)); // ⚡
                hintTV.setText(originalHint);
            }
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The spinner stays on until one of the backend callbacks hides it.
        showLoadingProgress();

        // The local copy must be loaded before the backend fetch, because the fetch merges into
        // this list instead of replacing it.
        mNotifications = DatabaseHelper.getLocalNotifications();

        getNotificationsFromBackend(TotemSharedPreferences.getPrefs().getTeamId(), this);

        // Created on each start and cleared in onStop. It looks up the hosting activity at the
        // moment it is used, not when it is created.
        startActivitiesInterface = new StartActivitiesInterface() {
            @Override
            protected Activity getCurrentActivity() {
                return NotificationsFragment.this.getActivity();
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        // The position is captured here so that onResume can scroll back to it when the fragment
        // returns.
        saveCurrentScrollPosition();
        startActivitiesInterface = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        restoreLastScrollPosition();
    }

    @Override
    public void showLoadingProgress() {
        super.showLoadingProgress();
        // Depends on onCreateView having set mSwipeContainer, so this must not be called before
        // the view exists.
        mSwipeContainer.setRefreshing(true);
    }

    @Override
    public void hideLoadingProgress() {
        mSwipeContainer.setRefreshing(false);
    }

    //**********************************************************************************************
    // scrolling

    RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // canScrollVertically(1) is false once the list cannot move further down. This
            // includes a list too short to fill the screen, so any scroll-state change then asks
            // for the next page.
            super.onScrollStateChanged(recyclerView, newState);

            // reached the bottom: load the next page
            if (!recyclerView.canScrollVertically(1)) {
                // The flag keeps repeated scroll-state changes from starting overlapping page
                // requests. The success and error paths reset it; an empty page (end of list)
                // leaves it set.
                if (!isPullingNewPages) {
                    isPullingNewPages = true;
                    getNextPageOfNotifications(TotemSharedPreferences.getPrefs().getTeamId());
                }
            }
        }
    };

    private void saveCurrentScrollPosition() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mNotificationsRV.getLayoutManager();
        // findFirstVisibleItemPosition gives -1 when no item is laid out;
        // restoreLastScrollPosition skips such a value because it needs a value above zero.
        mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View currentItemView= linearLayoutManager.findViewByPosition(mCurrentPosition);
        if (currentItemView!=null){
            // For example, if the first visible item is 40 px above the top edge, the stored
            // offset is -40, and restoring scrolls that item back to the same partial position.
            mTopCurrentOffset = currentItemView.getTop();
        }
    }

    private void restoreLastScrollPosition() {
        Timber.d("restoreLastScrollPosition value = %d", mCurrentPosition);
        // Position 0 is skipped because the list already opens at the top. The upper bound keeps a
        // stale index from pointing past a list that has since shrunk.
        if (mCurrentPosition > 0 && mCurrentPosition < mNotifications.size()) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mNotificationsRV.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(mCurrentPosition, (int) mTopCurrentOffset);
        }
    }

    private void resetLastScrollPosition() {
        // Only the position is cleared; the old offset stays but is ignored, because a position of
        // 0 skips the restore step.
        mCurrentPosition = 0;
    }

    private void showEmptyState() {
        mNotificationsRV.setVisibility(View.GONE);
        mEmptyNotificationsRL.setVisibility(View.VISIBLE);
    }

    private void hideEmptyState() {
        mEmptyNotificationsRL.setVisibility(View.GONE);
        mNotificationsRV.setVisibility(View.VISIBLE);
    }

    /**
     * Full load in two chained requests: feed-key statuses with no cursor, then the notification
     * objects for the ids in that page. The first response merges into mNotifications, rebuilds
     * the adapter, saves to the database and marks everything read. adapterInterface becomes the
     * new adapter's click callback. Nothing is requested when checkConnection fails.
     */
    private void getNotificationsFromBackend(int teamId, NotificationsAdapterInterface adapterInterface) {

        if (checkConnection()) {

            // Passing null as the cursor asks for the newest page of feed keys.
            service.getNotificationFeedKeysOlder(teamId, null)
                    .enqueue(new Callback<NotificationStatusResponseModel>() {
                        @Override
                        public void onResponse(Call<NotificationStatusResponseModel> call, Response<NotificationStatusResponseModel> response) {
                            if (response.isSuccessful()) {

                                NotificationStatusResponseModel responseModel = response.body();
                                List<NotificationStatusDataModel> statusList = responseModel.getStatusList();

                                if (statusList != null) {

                                    if (statusList.size() > 0) {

                                        // After the list is reversed, its last element is the
                                        // server's first entry. This is the same entry
                                        // getNextPageOfNotifications takes with get(0), so both
                                        // paths advance the cursor the same way. The ids below are
                                        // also sent in the reversed order.
                                        Collections.reverse(statusList);

                                        lastFeedKey = statusList.get(statusList.size() - 1).getFeedKey();

                                        JsonArray jsonArray = new JsonArray();
                                        // Builds a body of the form {"ids":[12,15,...]} from the
                                        // notification ids, in the order of the status list.
                                        List<Integer> idsList = getIdList(statusList);
                                        for (Integer id : idsList) {
                                            jsonArray.add(id);
                                        }
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.add("ids", jsonArray);

                                        RequestBody bodyParams = OldRestClient.getBodyFromJson(jsonObject);

                                        service.getNotificationObjects(teamId, bodyParams)
                                                .enqueue(new Callback<NotificationsListResponseModel>() {
                                                    @Override
                                                    public void onResponse(Call<NotificationsListResponseModel> call, Response<NotificationsListResponseModel> response) {
                                                        if (response.isSuccessful()) {
                                                            if (response.body() != null) {
                                                                List<Notification> opt_notifications = response.body().getNotifications();

                                                                //sort notifications by feed key, newest first
                                                                Collections.sort(opt_notifications, (o1, o2) -> o2.getFeedKey().compareTo(o1.getFeedKey()));

                                                                // Runs before the merge, so notification types the
                                                                // switch does not know never reach mNotifications or
                                                                // the database.
                                                                filterTypeNotifications(opt_notifications);

                                                                // With the position reset, the
                                                                // restoreLastScrollPosition call after this full
                                                                // reload does nothing and the list stays at the top.
                                                                resetLastScrollPosition();

                                                                // Protects against the list never having been set
                                                                // before the first response arrives.
                                                                if (mNotifications == null) {
                                                                    mNotifications = new ArrayList<>();
                                                                }

                                                                for (int index = 0; index < opt_notifications.size(); index++) {

                                                                    Notification notification = opt_notifications.get(index);

                                                                    // For example, stored id 7 with key "a" and received
                                                                    // id 7 with key "b": addOnlyNew keeps the stored
                                                                    // copy, unless only the received copy has a
                                                                    // challenge. The altered check then finds id 7 under
                                                                    // a different key, drops every stored id 7 and
                                                                    // appends the received one.
                                                                    addOnlyNew(notification);

                                                                    if (checkIfAlteredNotification(notification)) {
                                                                        //REMOVE IF EXIST
                                                                        List<Notification> notiToRemove = new ArrayList<>();
                                                                        for (Notification existingNotification : mNotifications) {
                                                                            if (existingNotification.getRemoteId().equals(notification.getRemoteId()))
                                                                                notiToRemove.add(existingNotification);
                                                                        }
                                                                        // Matches are collected first and removed
                                                                        // afterwards, because removing inside the for-each
                                                                        // over mNotifications would throw
                                                                        // ConcurrentModificationException.
                                                                        mNotifications.removeAll(notiToRemove);
                                                                        //ADD TO TOP
                                                                        mNotifications.add(notification);

                                                                        Timber.e("MOVED ALTERED NOTIFICATION TO TOP");
                                                                    }
                                                                }

                                                                //sort notifications by display timestamp, newest first
                                                                Collections.sort(mNotifications, (o1, o2) -> o2.getCheckedDisplayTs().compareTo(o1.getCheckedDisplayTs()));

                                                                // A new adapter is created on each full load, bound
                                                                // to the same mNotifications instance.
                                                                mNotificationsAdapter = new NotificationsAdapter(getActivity(), mNotifications, adapterInterface);

                                                                mNotificationsRV.setAdapter(mNotificationsAdapter);
                                                                mNotificationsAdapter.notifyDataSetChanged();

                                                                hideEmptyState();

                                                                // Saves the whole merged list, so the local copy
                                                                // matches what is shown, not just the page that was
                                                                // received.
                                                                saveNotificationsOnDB(mNotifications, teamId);
                                                                restoreLastScrollPosition();
                                                                hideLoadingProgress();

                                                                // Clears the paging flag so the next scroll to the
                                                                // bottom can request an older page.
                                                                isPullingNewPages = false;

                                                                // Runs only after a successful full load, so the
                                                                // team's notifications are all treated as seen once
                                                                // the list is shown.
                                                                setAllNotificationsAsRead();
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<NotificationsListResponseModel> call, Throwable t) {
                                                        Timber.e("Notifications feedkeys not received correctly");
                                                        Timber.e(t.getLocalizedMessage());
                                                        hideLoadingProgress();
                                                    }
                                                });

                                    } else {
                                        // An empty first page shows the empty state but leaves
                                        // mNotifications and the adapter as they were.
                                        showEmptyState();
                                        hideLoadingProgress();
                                    }

                                }

                            } else {
                                Timber.e("Notifications feedkeys not received correctly");
                                OldRestClient.getErrorBody(response);
                                hideLoadingProgress();
                            }
                        }

                        @Override
                        public void onFailure(Call<NotificationStatusResponseModel> call, Throwable t) {
                            Timber.e(t, "Notifications feedkeys not received correctly");
                            hideLoadingProgress();
                        }
                    });
        }
    }

    /**
     * Adds the notification unless an item with the same remote id is already stored. A stored
     * copy with no challenge is replaced when the received one has a challenge. For example, if
     * stored id 5 has no challenge and received id 5 has one, the stored copy is removed and the
     * received one appended.
     */
    private void addOnlyNew(Notification notification) {

        boolean shouldAdd = true;

        Notification currentNotif = null;

        //CHECK PRESENCE and VALUES
        for (int i = 0; i < mNotifications.size(); i++) {
            // Remote ids are compared with equals, so they are objects here, not primitives.
            Notification candidate = mNotifications.get(i);
            if (candidate.getRemoteId().equals(notification.getRemoteId())) {

                //CHECK VALUES AND SAVE WHICH IS MORE CORRECT
                if (candidate.getChallenge() == null && notification.getChallenge() != null) {
                    // The loop stops at the first replaceable match. An earlier match with the
                    // same id could already have set shouldAdd to false, and then the item is
                    // removed without being re-added.
                    currentNotif = candidate;
                    break;
                }

                // Reached for a matching id that is not replaced, so the received copy is dropped.
                shouldAdd = false;
            }
        }

        // currentNotif stays null unless the loop chose a stored item to replace.
        mNotifications.remove(currentNotif);

        if (shouldAdd)
            mNotifications.add(notification);
    }

    /**
     * Keeps the order of the status list, which decides the order of the ids sent to the server.
     */
    private List<Integer> getIdList(List<NotificationStatusDataModel> statusList) {

        ArrayList<Integer> opt_ids = new ArrayList<>();

        for (NotificationStatusDataModel status : statusList) {
            opt_ids.add(status.getNotificationId());
        }

        return opt_ids;
    }

    /**
     * True when an item with the same remote id exists but under a different feed key, compared
     * ignoring case. Objects.equals lets either id be null.
     */
    private boolean checkIfAlteredNotification(Notification receivedNotification) {
        //CHECK PRESENCE and VALUES
        for (Notification existingNotification : mNotifications) {
            if (Objects.equals(existingNotification.getRemoteId(), receivedNotification.getRemoteId())
                    && !existingNotification.getFeedKey().equalsIgnoreCase(receivedNotification.getFeedKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the page older than lastFeedKey and appends its items. The list is not de-duplicated
     * or re-sorted, so new items go to the end in the order the server returned them. Nothing is
     * requested, and the flag set by the scroll listener is left as is, when checkConnection
     * fails.
     */
    private void getNextPageOfNotifications(int teamId) {

        if (checkConnection()) {

            showLoadingProgress();

            // Sending lastFeedKey as the cursor is what makes this an older page, not the newest
            // one again.
            service.getNotificationFeedKeysOlder(teamId, lastFeedKey)
                    .enqueue(new Callback<NotificationStatusResponseModel>() {
                        @Override
                        public void onResponse(Call<NotificationStatusResponseModel> call, Response<NotificationStatusResponseModel> response) {
                            if (response.isSuccessful()) {
                                Timber.d("Notifications feedkeys received");

                                NotificationStatusResponseModel responseModel = response.body();

                                List<NotificationStatusDataModel> statusList = responseModel.getStatusList();

                                if (statusList != null) {

                                    if (statusList.size() > 0) {

                                        // The cursor moves to this page's first entry, with no
                                        // reverse here, so the next scroll continues after this
                                        // page.
                                        lastFeedKey = statusList.get(0).getFeedKey();

                                        JsonArray jsonArray = new JsonArray();
                                        List<Integer> idsList = getIdList(statusList);
                                        for (Integer id : idsList) {
                                            jsonArray.add(id);
                                        }
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.add("ids", jsonArray);

                                        RequestBody bodyParams = OldRestClient.getBodyFromJson(jsonObject);

                                        service.getNotificationObjects(teamId, bodyParams)
                                                .enqueue(new Callback<NotificationsListResponseModel>() {
                                                    @Override
                                                    public void onResponse(Call<NotificationsListResponseModel> call, Response<NotificationsListResponseModel> response) {
                                                        // Either failure clears the paging flag and stops,
                                                        // so a later scroll can try again.
                                                        if (!response.isSuccessful() || response.body() == null) {
                                                            Timber.e("Notifications objects not received correctly");
                                                            isPullingNewPages = false;
                                                            hideLoadingProgress();
                                                            return;
                                                        }

                                                        Timber.d("Notifications objects received");
                                                        filterTypeNotifications(response.body().getNotifications());

                                                        List<Notification> opt_notifications = response.body().getNotifications();

                                                        // Appended without a duplicate check or sorting,
                                                        // unlike the full load.
                                                        mNotifications.addAll(opt_notifications);

                                                        // The adapter is still null if no full load has
                                                        // succeeded, so one is created and bound to
                                                        // mNotifications here.
                                                        if (mNotificationsAdapter == null)
                                                            setNotificationsAdapterToLayout();

                                                        mNotificationsAdapter.notifyDataSetChanged();

                                                        // Only this page is saved, since the earlier items
                                                        // were saved by the calls that loaded them.
                                                        saveNotificationsOnDB(response.body().getNotifications(), teamId);

                                                        restoreLastScrollPosition();
                                                        hideLoadingProgress();
                                                        isPullingNewPages = false;

                                                        hideLoadingProgress();
                                                    }

                                                    @Override
                                                    public void onFailure(Call<NotificationsListResponseModel> call, Throwable t) {
                                                        Timber.e("Notifications feedkeys not received correctly");
                                                        Timber.e(t.getLocalizedMessage());
                                                        isPullingNewPages = false;
                                                        hideLoadingProgress();
                                                    }
                                                });
                                    } else {
                                        hideLoadingProgress();
                                    }

                                }

                            } else {
                                Timber.e("Notifications feedkeys not received correctly");
                                OldRestClient.getErrorBody(response);
                                isPullingNewPages = false;
                                hideLoadingProgress();
                            }
                        }

                        @Override
                        public void onFailure(Call<NotificationStatusResponseModel> call, Throwable t) {
                            Timber.e(t, "Notifications feedkeys not received correctly");
                            isPullingNewPages = false;
                            hideLoadingProgress();
                        }
                    });
        }
    }

    /**
     * Edits the given list in place. For each known type it fills in the message and post id the
     * adapter and click handler use, and it drops every other type. Removal waits until after the
     * loop so the for-each is not broken by the list changing under it.
     */
    private void filterTypeNotifications(List<Notification> receivedNotifications) {

        List<Notification> toDeleteNotifications = new ArrayList<>();

        for (Notification item : receivedNotifications) {
            // A switch on strings compares with equals, so a type must match exactly, including
            // case, to be kept.
            switch (item.getType()) {
                case "post_liked":
                case "post_comment_like":
                    item.setMessage(item.getMessage());
                    // For likes, the id of the related post is copied into postId.
                    item.setPostId(item.getCheckedPost().getRemoteId());
                    break;

                case "challenge_started":
                case "challenge_completed":
                    // Challenge items show the challenge description as their message.
                    item.setMessage(item.getChallenge().getDescription());
                    break;

                case "badge_unlocked":
                case "post_comment_published":
                case "post_comment_for_commenter":
                case "kudos_comment_published":
                case "kudos_comment_for_commenter":
                case "kudos_liked":
                case "kudos_received":
                    item.setMessage(item.getMessage());
                    break;

                case "kudos_comment_like":
                    item.setMessage(item.getMessage());
                    // For likes on kudos comments, postId holds the kudos id, not a post id.
                    item.setPostId(item.getKudos().getRemoteId());
                    break;

                case "post_mention":
                case "post_comment_mention":
                case "kudos_mention":
                case "kudos_comment_mention":
                case "questionnaire_started":
                case "questionnaire_insight_started":
                case "news_article_published":

                    // These types are kept as they are; their message comes as sent by the server.
                    break;

                default:
                    // Any type not listed above, such as a new server type, is collected here and
                    // removed after the loop.
                    toDeleteNotifications.add(item);
            }
        }

        receivedNotifications.removeAll(toDeleteNotifications);
    }

    /**
     * Stores the notifications and their related objects for the given team through
     * DatabaseHelper.
     */
    private void saveNotificationsOnDB(List<Notification> notifications, int teamId) {
        DatabaseHelper.saveAllNotificationsAndObjects(notifications, teamId);
        Timber.d("Notification saved on DB");
    }

    //**********************************************************************************************
    // adapter

    private void setNotificationsAdapterToLayout() {

        // An adapter is created only if none exists yet. Either way, the empty state follows
        // whether mNotifications has any items.
        if (mNotificationsAdapter == null) {
            mNotificationsAdapter = new NotificationsAdapter(getActivity(), mNotifications, this);
            mNotificationsRV.setAdapter(mNotificationsAdapter);
        }

        if (mNotifications != null && !mNotifications.isEmpty()) {
            hideEmptyState();
            Timber.d("Notifications are shown");
        } else {
            showEmptyState();
        }
    }

    //**********************************************************************************************
    // adapter callback

    @Override
    public void onItemClicked(final int position) {

        // position comes from the adapter, which shares mNotifications, so it indexes the same
        // list.
        Notification notification = mNotifications.get(position);

        EventsHelper.tapInternal(notification.getType());

        // Runs before the checks below, which read getCheckedPost and getKudos.
        notification.setPostOrKudos();

        // The item is marked read before any screen opens, so the list shows it read when the user
        // returns.
        setNotificationAsRead(position);

        if (notification.getCheckedPost() != null) {

            // Articles open from the local posts when a matching remote id is found there, and
            // otherwise from the post carried by the notification.
            if (notification.getType().equals("news_article_published")) {

                boolean shouldOpenOffline = true;

                //look for the article among the local posts
                List<Post> opt_newsLocal = PostService.getPosts(TotemSharedPreferences.getPrefs().getTeamId());

                // Every matching local post starts the article activity, so duplicate ids would
                // open more than one screen.
                for (Post post : opt_newsLocal) {
                    if (post.getRemoteId() == notification.getCheckedPost().getRemoteId()) {
                        shouldOpenOffline = false;
                        startActivitiesInterface.onStartArticleActivity(post);
                    }
                }

                // No local match was found, so the copy embedded in the notification is used.
                if (shouldOpenOffline) {
                    startActivitiesInterface.onStartArticleActivity(notification.getCheckedPost());
                }

            } else {
                openPostComments(position, notification);
            }

        } else if (notification.getKudos() != null) {

            Kudos kudos = notification.getKudos();

            // The kudos title resource and the comment feed key are passed with the position, so
            // the comments screen can show the commented item.
            startActivitiesInterface.startCommentsActivity(kudos, false,
                    TotemApplication.Companion.getAppContext().getString(R.string.kudos), position, notification.getCommentFeedKey());

        } else if (notification.getCheckedUserBadge() != null) {

            if (notification.getCheckedUserBadge().getKudos() != null) {

                // The badge is linked back onto its kudos before the kudos is passed on. A badge
                // with no kudos opens nothing.
                notification.getCheckedUserBadge().getKudos().setUserBadge(notification.getCheckedUserBadge());

                Kudos kudos = notification.getCheckedUserBadge().getKudos();

                startActivitiesInterface.startCommentsActivity(kudos, false,
                        TotemApplication.Companion.getAppContext().getString(R.string.badge), position, notification.getCommentFeedKey());
            }

        } else if (notification.getType().equals("questionnaire_started")
                || notification.getType().equals("questionnaire_insight_started")) {
            // The questionnaire id travels as an extra; onActivityResult reads it back to find the
            // questionnaire and remove its notifications.
            Intent intent = new Intent(getActivity(), QuestionnaireActivity.class);
            intent.putExtra("questionnaire_id", notification.getQuestionnaireId());
            startActivityForResult(intent, Constants.QUESTIONNAIRE_FINISHED);
        }

        //AND SET NOTIFICATION READ ON LOCAL USER_TEAM
        List<UserTeam> opt_teams = DatabaseHelper.getCurrentUser().getUserTeams();

        // Runs after every click, whichever branch opened a screen. It zeroes and saves the unread
        // count of the current team, then writes the team list back to the current user.
        for (UserTeam team : opt_teams) {
            if (team.getTeamId() == TotemSharedPreferences.getPrefs().getTeamId()) {
                team.setNotificationsUnread(0);
                team.save();

                DatabaseHelper.getCurrentUser().setUserTeams(opt_teams);
            }
        }
    }

    /**
     * Fetches the latest copy of the post by feed key before opening its comments. Offline, on
     * error, or with no post returned, it falls back to openOfflinePostComments.
     */
    private void openPostComments(int position, Notification notification) {

        if (checkConnection()) {

            List<String> feedKeys = new ArrayList<>();
            // Builds the request body {"feed_keys":[key]}; an empty string is sent when the
            // notification has no post.
            feedKeys.add(notification.getCheckedPost() != null ? notification.getCheckedPost().getFeedKey() : "");

            Map<String, List<String>> keysListRequest = new HashMap<>();
            keysListRequest.put("feed_keys", feedKeys);

            // This reads the API service from the singleton directly instead of using the service
            // field, though both come from the same place.
            AppSingleton.getInstance().mOldAPIService.getPostsByFeedKey(keysListRequest, TotemSharedPreferences.getPrefs().getTeamId())
                    .enqueue(new Callback<PostListResponse>() {
                        @Override
                        public void onResponse(Call<PostListResponse> call, Response<PostListResponse> response) {
                            if (response.isSuccessful() && response.body() != null && !response.body().getPostList().isEmpty()) {
                                // The first post is the one asked for by feed key.
                                startActivitiesInterface.startCommentsActivity(response.body().getPostList().get(0), false,
                                        TotemApplication.Companion.getAppContext().getString(R.string.post), position, notification.getCommentFeedKey());
                            } else {
                                // An error response, no post (deleted), a failed call, or no
                                // connection all fall back to the stored post.
                                openOfflinePostComments(position, notification);
                            }
                        }

                        @Override
                        public void onFailure(Call<PostListResponse> call, Throwable t) {
                            openOfflinePostComments(position, notification);
                        }
                    });
        } else {
            openOfflinePostComments(position, notification);
        }
    }

    private void openOfflinePostComments(int position, Notification notification) {

        // Remote id 0 is used when there is no post. When the database has no match, the post
        // embedded in the notification is opened instead.
        Post post = DatabaseHelper.getPost(notification.getCheckedPost() != null ? notification.getCheckedPost().getRemoteId() : 0);

        FeedObject object;
        if (post == null) {
            object = notification.getCheckedPost();
        } else {
            object = post;
        }

        startActivitiesInterface.startCommentsActivity(object, false,
                TotemApplication.Companion.getAppContext().getString(R.string.post), position, notification.getCommentFeedKey());
    }

    /**
     * Marks the item read in memory, redraws only that row and saves it, then tells the server
     * when online. A server failure is only logged and leaves the local read state as it is.
     */
    private void setNotificationAsRead(final int position) {
        mNotifications.get(position).setRead(true);
        mNotificationsAdapter.notifyItemChanged(position);
        // Saving comes after the UI update, so the row changes even before the database write
        // finishes.
        mNotifications.get(position).save();

        if (checkConnection()) {
            // The remote id is read from the list at call time; the response callback reads the
            // list again by the same position.
            service.setNotificationAsRead(mNotifications.get(position).getRemoteId())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                Timber.d("Notification is read - id = %d", mNotifications.get(position).getRemoteId());
                            } else {
                                Timber.e("Notification is not read");
                                OldRestClient.getErrorBody(response);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                            Timber.e(t, "onFailure");
                        }
                    });
        }
    }

    /**
     * Marks every notification of the current team read in the database, zeroes the in-memory
     * unread count of that team and sends the same request to the server when online.
     */
    private void setAllNotificationsAsRead() {

        // The database update covers the whole team, not only the items currently in
        // mNotifications.
        DatabaseHelper.setAllNotificationsAsRead(TotemSharedPreferences.getPrefs().getTeamId());

        List<UserTeam> opt_teams = DatabaseHelper.getCurrentUser().getUserTeams();

        //THEN SET FOR TEAM
        for (UserTeam team : opt_teams) {
            // Only the current team's unread count is zeroed here; this loop does not call save on
            // the team.
            if (team.getTeamId() == TotemSharedPreferences.getPrefs().getTeamId()) {
                team.setNotificationsUnread(0);
            }
        }

        // When offline, no request is queued for later, so only the local state changes.
        if (checkConnection()) {
            service.setNotificationsAsRead(TotemSharedPreferences.getPrefs().getTeamId())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                Timber.d("All Notifications are read");
                            } else {
                                Timber.e("Error - All Notifications are not read");
                                OldRestClient.getErrorBody(response);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                            Timber.e(t, "onFailure");
                        }
                    });
        }
    }

    //**********************************************************************************************
    // refresh

    private final SwipeRefreshLayout.OnRefreshListener mRefreshListener = () ->
            refresh(TotemSharedPreferences.getPrefs().getTeamId());

    /**
     * Clears the saved position so the reload lands at the top, turns the spinner on and runs the
     * same full load as onStart.
     */
    private void refresh(int teamId) {
        resetLastScrollPosition();
        showLoadingProgress();
        getNotificationsFromBackend(teamId, this);
    }

    //**********************************************************************************************
    // callbacks

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a finished questionnaire. The questionnaire is found by the returned id, or by
        // the team's next one when the id is missing or 0. Feedback is shown if it is completed,
        // then the questionnaire is deleted and its notifications are removed from the database
        // and the list.
        super.onActivityResult(requestCode, resultCode, data);

        int teamId = TotemSharedPreferences.getPrefs().getTeamId();

        if (requestCode == Constants.QUESTIONNAIRE_FINISHED && resultCode == Activity.RESULT_OK) {
            Questionnaire questionnaire;

            // Defaults to 0 when the extra is missing.
            int questionnaireId = data.getIntExtra("questionnaire_id", 0);

            // Only a positive id identifies the questionnaire. Otherwise the team's next
            // questionnaire stands in.
            if (questionnaireId > 0) {
                questionnaire = DatabaseHelper.Questionnaires.getById(questionnaireId);
            } else {
                questionnaire = DatabaseHelper.Questionnaires.getNextByTeamId(teamId);
            }

            if (questionnaire != null) {

                // need to show feedback when a questionnaire finishes
                if (questionnaire.isCompleted()) {
                    // The feedback dialog is only built for a completed questionnaire, from the
                    // feedback of its flow.
                    DialogFragment dialog = QuestionnaireFeedbackDialog.newInstance(questionnaire.getQuestionnaireFlow().getFeedback());
                    // show throws IllegalStateException if the fragment manager has already saved
                    // its state. It is caught so the cleanup below still runs.
                    try {
                        dialog.show(getFragmentManager(), "questionnaire_feedback");
                    } catch (IllegalStateException exception) {
                        Timber.d("exception creating questionnaire");
                    }
                }

                // delete questionnaire
                DatabaseHelper.Questionnaires.delete(questionnaire.getRemoteId(), null);

                // remove notification
                List<Notification> toRemove = new ArrayList<>();
                // Each matching item is deleted from the database inside the loop, but removed
                // from the list only after it, so the iteration is not disturbed.
                for (Notification notification : mNotifications) {
                    // This uses the returned id, not the one of the questionnaire that was loaded.
                    // When the id was 0, nothing matches and only the questionnaire itself is
                    // deleted.
                    if (notification.getQuestionnaireId() > 0 && notification.getQuestionnaireId() == questionnaireId) {
                        toRemove.add(notification);

                        // delete from DB
                        notification.delete();
                    }
                }

                // update adapter
                mNotifications.removeAll(toRemove);
                // A new adapter is bound after the removal, so positions match the shorter list.
                mNotificationsAdapter = new NotificationsAdapter(getActivity(), mNotifications, this);
                mNotificationsRV.setAdapter(mNotificationsAdapter);
                mNotificationsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Tapping the tab again scrolls to the top and reloads. The null check skips this before the
     * view is created.
     */
    @Override
    public void onTabReselected() {

        if (mNotificationsRV != null) {

            mNotificationsRV.smoothScrollToPosition(0);

            // The spinner is turned on here, and refresh turns it on again through
            // showLoadingProgress; the backend callbacks turn it off.
            mSwipeContainer.setRefreshing(true);
            refresh(TotemSharedPreferences.getPrefs().getTeamId());
        }
    }

    /**
     * Nothing is reloaded when the connection returns; the next refresh or start does it.
     */
    @Override
    public void isOnlineAgain() {
    }

    /**
     * Replaces the list contents in place, so an adapter already holding mNotifications sees the
     * new items after the notify below.
     */
    @Override
    public void onNotificationsListReady(List<Notification> notifications) {

        // Creates the list if no load has set it yet, so clear and addAll have something to act
        // on.
        if (mNotifications == null) {
            mNotifications = new ArrayList<>();
        }
        // Clearing before adding stops the items from doubling if this runs more than once.
        mNotifications.clear();
        mNotifications.addAll(notifications);

        setNotificationsAdapterToLayout();

        mNotificationsAdapter.notifyDataSetChanged();
        hideLoadingProgress();
    }

}
