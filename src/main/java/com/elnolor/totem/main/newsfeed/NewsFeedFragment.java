/*
 * Shows a team's news feed in a RecyclerView, fed from the local database and the server. Each
 * load starts a local read, then combines the questionnaire and top-status requests. Posts come
 * back through PostFeedListener callbacks that rebuild mNewsFeed as a header, an optional HRA card
 * at index 1, and the filtered posts with banners and a questionnaire placeholder. Most listener
 * callbacks compare a captured team id with the current one and drop results for a team the user
 * has left. Paging, likes, the HRA card and deletes change mNewsFeed in place and then notify the
 * adapter.
 */
package com.elnolor.totem.main.newsfeed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.common.logging.FLog;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.base.TotemFragment;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.HRAProgressResponse;
import com.elnolor.totem.data.api.response.HRATokenResponse;
import com.elnolor.totem.data.api.response.NewsFeedFragmentResponse;
import com.elnolor.totem.data.api.response.PostAndKudosStatusResponse;
import com.elnolor.totem.data.api.response.UsersResponse;
import com.elnolor.totem.data.api.service.LikeService;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.BannerGradientJson;
import com.elnolor.totem.data.database.model.Like;
import com.elnolor.totem.data.database.model.LinkPreview;
import com.elnolor.totem.data.database.model.Notification;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.PostFeedBanner;
import com.elnolor.totem.data.database.model.TeamFeedKey;
import com.elnolor.totem.data.database.model.UserMention;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.challenges.data.response.challenge.PostChallengeDetailsDataModel;
import com.elnolor.totem.feature.challenges.presentation.model.ChallengePostTagPresentationModel;
import com.elnolor.totem.feature.challenges.presentation.newsfeed.shared.ChallengeSharedBottomSheetDialogFragment;
import com.elnolor.totem.feature.challenges.presentation.newsfeed.shared.SharedChallengePresentationModel;
import com.elnolor.totem.feature.challenges.presentation.screen.list.ChallengesListActivity;
import com.elnolor.totem.feature.comments.CommentsActivity;
import com.elnolor.totem.feature.kudos.KudosAwardActivity;
import com.elnolor.totem.feature.questionnaire.QuestionnaireActivity;
import com.elnolor.totem.feature.questionnaire.QuestionnaireFeedbackDialog;
import com.elnolor.totem.feature.questionnaire.model.Questionnaire;
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireResponse;
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.uikit.dialogs.ActionsDialog;
import com.elnolor.totem.uikit.dialogs.AlertDialog;
import com.elnolor.totem.utils.callback.AlertDialogInterface;
import com.elnolor.totem.utils.callback.DBCallbackInterface;
import com.elnolor.totem.utils.callback.LikeInterface;
import com.elnolor.totem.utils.callback.NewsFeedAdapterInterface;
import com.elnolor.totem.utils.callback.NewsFeedInterface;
import com.elnolor.totem.utils.callback.PostActionsDialogInterface;
import com.elnolor.totem.utils.callback.PostFeedListener;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.BitmapsHelper;
import com.elnolor.totem.utils.legacy.Constants;
import com.elnolor.totem.utils.legacy.TotemItemAnimator;
import com.elnolor.totem.utils.legacy.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.Days;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Acts as the callback target for the adapter, the post actions dialog, the delete alert, likes
 * and the feed loaders, so most user actions and load results arrive here as interface methods.
 * The fields below hold the feed list, the paging window, the saved scroll anchor and the flags
 * that gate rebuilds.
 */
public class NewsFeedFragment extends TotemFragment implements NewsFeedAdapterInterface, NewsFeedInterface, LikeInterface, PostActionsDialogInterface, AlertDialogInterface, DBCallbackInterface, Serializable {

    /**
     * Class used as the tag for the FLog calls in the scroll save and restore methods.
     */
    private static final Class<?> TAG = NewsFeedFragment.class;

    /**
     * Stays null until createAdapter or addPostEmpty builds it; updatePosts uses that null to
     * choose between building the adapter and rebuilding the existing list.
     */
    private NewsFeedAdapter mNewsFeedAdapter;
    /**
     * Set once in onCreateView; the scroll listener and the scroll save and restore methods read
     * the manager back from the RecyclerView rather than from this field.
     */
    private WrapContentLinearLayoutManager layoutManager;

    private RecyclerView mNewsFeedRV;

    private SwipeRefreshLayout mSwipeContainer;

    /**
     * Inflated without a parent in onCreateView; newPostButtonAndAnimation attaches it to the
     * coordinator layout and fadeOutButton detaches it again after its fade.
     */
    private View newPostButtonView;


    /**
     * Gates loading of older posts. It is cleared just before getOlderPost is called and set again
     * after updatePosts has redrawn or the request ends without new posts, so a second request
     * cannot start while one is pending.
     */
    private boolean readyForMoreContent = true;

    /**
     * Top edge of the paging window, in steps of 10. Each older-page request adds 10, and
     * scrolling up with the first visible row below top plus 5 subtracts 10. After two pages (top
     * 20), a first visible row of 12 moves the window back to 10.
     */
    private int currentPaginationIndexTop = 0;

    /**
     * Bottom edge of the paging window, set 10 above the top edge by onStart and moved with it. It
     * decides which branch, and which log line, the scroll listener takes; both branches then pick
     * the last real post in the same way.
     */
    private int currentPaginationIndexBottom = 0;

    /**
     * Completed HRA progress from the server, -1 until the first progress response. Below 100 the
     * card is kept and at 100 it is removed. Any value above 0 makes the card the continue variant
     * carrying this progress.
     */
    private float hraProgressValue = -1;

    /**
     * List of what the feed shows, in display order: header at 0, then the optional HRA card, then
     * posts, banners and placeholders. It is handed to each new adapter, and changes to it are
     * followed by a notify call on that adapter.
     */
    private List<Post> mNewsFeed = new ArrayList();

    /**
     * Assigned by handlePostRequestCallback just before a new post is uploaded or sent. Being
     * public and static, it can be read without a reference to this fragment.
     */
    public static PostFeedListener<Post> postFeedListener;


    private CoordinatorLayout mCoordinatorContainer;

    /**
     * Questionnaire currently tied to the feed. It decides whether addBanners puts a placeholder
     * at the top and which flow and id the adapter is given. It is cleared once a questionnaire
     * result has been handled.
     */
    private Questionnaire mCurrentQuestionnaire;

    /**
     * Result intent from the edit screen, stored by onActivityResult; while it is non-null,
     * onStart reloads the feed so the edited post is shown.
     */
    private Intent editedPostIntent;

    /**
     * Direction of the last onScrolled call, read when the scroll state changes. A dy of 0 counts
     * as scrolling up.
     */
    private ScrollDirection mCurrentScrollDirection = ScrollDirection.SCROLLDOWN;


    //Scrolling................................................................................
    private float scrollPosition = 0;
    /**
     * Scroll anchor saved by saveCurrentScrollPosition: the last visible position, the top pixel
     * of that row and the remote id of the item there. Restoring looks the id up again, so the
     * anchor survives items being inserted above it.
     */
    private int mCurrentPosition;
    private float mTopCurrentOffset;
    private int mCurrentPostId;


    /**
     * Questionnaire id handed over by onNewQuestionnaireStarted. The next feed load takes the id
     * and clears both fields, so only that one load opens the questionnaire.
     */
    private boolean  pendingOpenQuestionnaire = false;
    private int pendingOpenQuestionnaireId = 0;

    /**
     * Post whose more menu was opened last; the edit screen and the delete confirmation both act
     * on it.
     */
    private Post postMoreMenuClicked;
    /**
     * Kept across onCreateView calls so the stub is inflated and the listeners are set only once
     * per fragment instance; later calls return the same view.
     */
    private View rootView;


    //Life Cycle Methods......................................................................
    public static NewsFeedFragment newInstance() {
        // Takes no arguments; the team is read from preferences at each load.
        return new NewsFeedFragment();
    }


    /**
     * Created in onCreate from the host activity. The scroll listener sets its FAB visibility
     * value, so it must exist before the first scroll.
     */
    private NewsFeedViewModel newsFeedViewModel;



    /**
     * @param currentQuestionnaire If it is not completed, a questionnaire placeholder is placed at the
     *                             top of the newsfeed
     * @return List of posts
     */
    private static List<Post> toggleQuestionnairePlaceholder(List<Post> feed, Questionnaire currentQuestionnaire) {
        // Works on the list it is given: the placeholder goes in at index 0 of that same list,
        // which is also the return value. A null or completed questionnaire leaves the list as it
        // was; [A, B] with an incomplete questionnaire becomes [placeholder, A, B]. The
        // placeholder Post carries only its type.
        if (currentQuestionnaire != null) {
            boolean shouldAdd = !currentQuestionnaire.isCompleted();

            if (shouldAdd) {
                Post questionnaire = new Post();
                questionnaire.setType("questionnaire");
                feed.add(0, questionnaire);
            }
        }
        return feed;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, because the scroll listener added in onCreateView
        // uses it.
        newsFeedViewModel = NewsFeedViewModel.Companion.create(getActivity());
    }


    /**
     * Starts two loads each time the fragment resumes: one through the swipe refresh listener on
     * the main thread, and one on a new thread after the saved last visible user id has been set
     * to 0. The HRA check follows and runs independently of both.
     */
    @Override
    public void onResume() {
        super.onResume();

        mRefreshListener.onRefresh();
        // The load below is reached from a worker thread; showLoadingProgress posts its spinner
        // change to the main thread, and the combined observer still delivers on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                TotemSharedPreferences.getPrefs().saveLastVisibleUserId(0);
                combineAPIcallsToGetInitialFeed(TotemSharedPreferences.getPrefs().getTeamId(), false);

            }
        }.start();

        validateHra();
    }

    /**
     * Only runs when HRA is enabled. Retrofit calls onResponse for any HTTP response, error codes
     * included, so the HRA card is fetched after every answer. Only a network failure stops the
     * chain, and it is just logged.
     */
    private void validateHra() {
        if(TotemSharedPreferences.getPrefs().getIsHRAEnabled()){
            AppSingleton.getInstance().apiService.validateHRA().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Timber.d("User created for HRA Successfully");
                    getHraCard();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Timber.e("Failed to create user for HRA");
                    Timber.e(t.getMessage());
                }
            });
        }
    }

    /**
     * Chains two requests: the HRA token, which is saved to preferences, then the progress. The
     * card is then inserted or removed at index 1, right after the header. With progress 40 and a
     * feed of [header, post], a continue card is inserted at 1; with progress 100 and an HRA card
     * at 1, that card is removed.
     */
    private void getHraCard() {
        // The HRA card is only shown outside the Totem app.
        if (!TotemApplication.Companion.isTotemApp() && TotemSharedPreferences.getPrefs().getIsHRAEnabled() && !TotemSharedPreferences.getPrefs().getIsHRAHidden()) {
            AppSingleton.getInstance().apiService.getHRAToken().enqueue(new Callback<HRATokenResponse>() {
                @Override
                public void onResponse(Call<HRATokenResponse> call, Response<HRATokenResponse> response) {
                    // An unsuccessful token response ends the chain without touching the feed or
                    // the saved token.
                    if (response.isSuccessful()) {
                        TotemSharedPreferences.getPrefs().saveHRAToken(response.body().getIdToken());
                        // The progress request starts only after the new token has been saved.
                        AppSingleton.getInstance().hraClient.getHraProgress().enqueue(new Callback<HRAProgressResponse>() {
                            @Override
                            public void onResponse(Call<HRAProgressResponse> call, Response<HRAProgressResponse> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    // Stored before the feed checks, so a later rebuild through
                                    // addHRACard uses this value even when the feed is not ready
                                    // yet.
                                    hraProgressValue = response.body().getCompletedProgress();
                                    // Index 1 is read below, so the feed needs the header and at
                                    // least one more item, plus an adapter and a view to notify.
                                    if (mNewsFeedAdapter != null && mNewsFeedRV != null && mNewsFeed.size() > 1) {
                                        if (hraProgressValue < 100) {
                                            // Inserting only when neither HRA type is already at
                                            // index 1 keeps repeated resumes from stacking cards.
                                            if (!mNewsFeed.get(1).getType().equals(FeedObjectContent.FeedContentType.hra.toString()) && !mNewsFeed.get(1).getType().equals(FeedObjectContent.FeedContentType.hra_continue.toString())) {
                                                mNewsFeed.add(1, createHraCard());
                                                mNewsFeedAdapter.notifyItemInserted(1);
                                            }
                                        } else {
                                            // At 100 or more the card is taken out, but only if
                                            // index 1 really holds an HRA card.
                                            if (mNewsFeed.get(1).getType().equals(FeedObjectContent.FeedContentType.hra.toString()) || mNewsFeed.get(1).getType().equals(FeedObjectContent.FeedContentType.hra_continue.toString())) {
                                                mNewsFeed.remove(1);
                                                mNewsFeedAdapter.notifyItemRemoved(1);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<HRAProgressResponse> call, Throwable t) {
                                Timber.e("Failed to get HRA Progress");
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<HRATokenResponse> call, Throwable t) {
                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole build runs only the first time; rootView is reused afterwards.
        if (rootView == null) {
            // The base fragment's view holds a ViewStub with id fragment, which is pointed at the
            // feed layout and inflated. Every findViewById below must come after that inflate.
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            if (rootView != null) {
                ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.fragment);
                viewStub.setLayoutResource(R.layout.fragment_news_feed);
                // Inflated here with no parent and only attached when new top posts arrive.
                newPostButtonView = View.inflate(getContext(), R.layout.new_post_button, null);

                viewStub.inflate();

                mSwipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
                // Pulling to refresh reloads the whole feed for the current team.
                mSwipeContainer.setOnRefreshListener(mRefreshListener);
                // The spinner takes the UI tint colour from the colour service.
                mSwipeContainer.setColorSchemeColors(ColorService.getColor(AppColor.UI_TINT));

                mCoordinatorContainer = (CoordinatorLayout) rootView.findViewById(R.id.newsFeedLayout);

                //RecyclerView
                mNewsFeedRV = (RecyclerView) rootView.findViewById(R.id.news_feed);
                layoutManager =
                        new WrapContentLinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                mNewsFeedRV.setLayoutManager(layoutManager);


                // The custom item animator applies to the inserts and removals done by paging, the
                // HRA card and deletes.
                TotemItemAnimator totemItemAnimator = new TotemItemAnimator();
                mNewsFeedRV.setItemAnimator(totemItemAnimator);
                // Paging and FAB visibility are driven by this listener.
                mNewsFeedRV.addOnScrollListener(mScrollListener);


                //No connection and no data state
                mNoConnectionNoDataState = rootView.findViewById(R.id.no_connection_and_data_state);

                View tryAgainButton = mNoConnectionNoDataState.findViewById(R.id.try_again);
                // Try again runs the same full load as a pull to refresh.
                ViewExtensionsKt.javaClickAction(tryAgainButton, view -> {
                    combineAPIcallsToGetInitialFeed(TotemSharedPreferences.getPrefs().getTeamId(),false);

                });

                // Runs last, once the views are in place. Because it sits inside the one-time
                // build, a shared post is handled once per fragment instance.
                checkIfPostFromShare();

            }
        }
        return rootView;


    }

    /**
     * Saves the scroll anchor when the fragment stops. restoreLastScrollPosition reads it, and
     * loads that do not keep the position set the position back to 0 through
     * resetLastScrollPosition.
     */
    @Override
    public void onStop() {
        super.onStop();
        saveCurrentScrollPosition();
    }


    @Override
    public void onStart() {
        // Both flags are cleared before anything else on start: a like answer missed while stopped
        // no longer blocks rebuilds, and paging is allowed again after an end of feed.
        likeIsClicked = false;
        isEndOfFeed = false;
        super.onStart();

        // CommentsActivity.refreshPosition is shared static state. A non-zero value names a row to
        // redraw and is then reset, so 0 means nothing to refresh and the header at 0 is never
        // refreshed this way.
        if (mNewsFeedAdapter != null && CommentsActivity.refreshPosition != 0) {
            mNewsFeedAdapter.notifyItemChanged(CommentsActivity.refreshPosition);
            CommentsActivity.refreshPosition = 0;
        }

        // Banners and gradients are reread from the database on every start.
        getBanners();

        // Volume keys adjust the media stream while the feed is in front.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);


        // First start, or any start without an adapter: the paging window is reset to 0 and 10 and
        // an empty list is loaded.
        if (mNewsFeedAdapter == null) {

            currentPaginationIndexTop = 0;
            currentPaginationIndexBottom = 10 + currentPaginationIndexTop;
            mNewsFeed = new ArrayList<>();

            combineAPIcallsToGetInitialFeed(TotemSharedPreferences.getPrefs().getTeamId(), false);

            //A week or more since the banner was dismissed and storage permission is still missing: mark this event.
            if (Days.daysBetween(new DateTime(TotemSharedPreferences.getPrefs().getTimeSinceBannerDismissed()), new DateTime()).getDays() >= 7
                    && !checkExternalStoragePermission()) {
                // Days.daysBetween counts whole days, so a dismissal 6 days and 23 hours ago gives
                // 6 and the event is not sent yet.
                EventsHelper.galleryAccessBannerIsSeen();
            }
        }


        //When Edit Post is done
        if (editedPostIntent != null) {
            combineAPIcallsToGetInitialFeed(TotemSharedPreferences.getPrefs().getTeamId(), false);

        }
    }


    /**
     * Records direction in onScrolled and does the paging and FAB work in onScrollStateChanged,
     * which fires on state changes such as drag start, settling and idle rather than on every
     * pixel.
     */
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            scrollPosition = scrollPosition + dy;

            if (dy > 0) {
                mCurrentScrollDirection = ScrollDirection.SCROLLDOWN;
            } else {
                mCurrentScrollDirection = ScrollDirection.SCROLLUP;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // With no items there is nothing to page. Once setEndOfFeed has set isEndOfFeed, the
            // listener also stops toggling the FAB until onStart clears it.
            if (mNewsFeed.size() != 0) {
                if (!isEndOfFeed) {
                    // The manager is cast to WrapContentLinearLayoutManager; assigning it to a
                    // LinearLayoutManager shows it is one, which gives the visible-position
                    // lookups.
                    LinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    switch (mCurrentScrollDirection) {
                        case SCROLLDOWN: {
                            // Scrolling down hides the FAB, whatever the paging state.
                            newsFeedViewModel.getShowFabButton().setValue(false);

                            if (readyForMoreContent) {
                                // Only a stop at the very last row starts a request; for a list of
                                // 12 the last visible position must be 11.
                                if (lastVisibleItem == mNewsFeed.size() - 1) {
                                    Post post;
                                    // Both branches take the last item, or the one before it if
                                    // the last is the loading card, as the post whose feed key
                                    // goes to getOlderPost. With 12 items and the loading card at
                                    // 11, the post at 10 is used.
                                    if (mNewsFeed.size() > currentPaginationIndexBottom) {
                                        // A window pushed below zero by scrolling up is brought
                                        // back to 0 here.
                                        if (currentPaginationIndexBottom < 0) {
                                            currentPaginationIndexBottom = 0;
                                        }
                                        post = mNewsFeed.get(mNewsFeed.size() - 1);
                                        if (post.getType().equals(FeedObjectContent.FeedContentType.loading_more_type.toString())) {
                                            post = mNewsFeed.get(mNewsFeed.size() - 2);
                                        }
                                        Timber.d(" Post index : " + currentPaginationIndexBottom);
                                    } else {
                                        post = mNewsFeed.get(mNewsFeed.size() - 1);
                                        if (post.getType().equals(FeedObjectContent.FeedContentType.loading_more_type.toString())) {
                                            post = mNewsFeed.get(mNewsFeed.size() - 2);
                                        }
                                        Timber.d("Bottom Post");
                                    }

                                    // The window moves down a page before the request is sent,
                                    // whether or not it later returns posts.
                                    currentPaginationIndexBottom = currentPaginationIndexBottom + 10;
                                    currentPaginationIndexTop = currentPaginationIndexTop + 10;

                                    // Show the loading card at the bottom.
                                    if (!mNewsFeed.get(mNewsFeed.size() - 1).getType().equals(FeedObjectContent.FeedContentType.loading_more_type.toString())) {

                                        // The loading card is appended only when one is not
                                        // already last, so stopping at the bottom twice shows a
                                        // single card.
                                        mNewsFeed.add(addLoadingCard());
                                        if (mNewsFeedRV != null) {
                                            // Cached row views are dropped before this notify, and
                                            // before the full redraws elsewhere, so no recycled
                                            // view from the old list is reused for the new rows.
                                            mNewsFeedRV.getRecycledViewPool().clear();

                                        }

                                        mNewsFeedAdapter.notifyItemInserted(mNewsFeed.size() - 1);
                                    }

                                    // Captured when the request starts; the callbacks compare it
                                    // with the current team and ignore results that arrive after
                                    // the user has switched teams.
                                    int teamId = TotemSharedPreferences.getPrefs().getTeamId();
                                    // A new PostService is built for every request; its listener
                                    // turns the older-page results into feed rebuilds or into
                                    // closing the loading card.
                                    PostService postService = new PostService(new PostFeedListener() {
                                        @Override
                                        public void newsPostsHasReceivedTopFeed(List posts) {
                                            // This listener is only used for older pages, so a
                                            // top-feed callback here throws.
                                            throw new UnsupportedOperationException();
                                        }

                                        // Local and updated results both rebuild without saving
                                        // the scroll anchor, and updatePosts re-enables paging
                                        // once the redraw has run.
                                        @Override
                                        public void hasReceivedLocalFeed(List posts) {
                                            if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                                                updatePosts(posts, false);
                                                Timber.d("Loading Done New");

                                            }
                                        }

                                        @Override
                                        public void updatedPostsOnly(List posts) {
                                            if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                                                updatePosts(posts, false);
                                            }

                                        }

                                        // With nothing to add, finishLoadingMore removes the
                                        // loading card and re-enables paging.
                                        @Override
                                        public void setEmptyState() {
                                            if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                                                finishLoadingMore();
                                                hideLoadingProgress();
                                            }
                                        }

                                        // The end flag stops all further paging, and the posts
                                        // given are still drawn.
                                        @Override
                                        public void setEndOfFeed(List posts) {
                                            if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                                                isEndOfFeed = true;

                                                updatePosts(posts, false);
                                                hideLoadingProgress();
                                            }
                                        }

                                        // Runs for any team, ignores the posts it is given and
                                        // only closes the loading state.
                                        @Override
                                        public void errorTalkingToServerUpdate(List posts) {
                                            finishLoadingMore();
                                            hideLoadingProgress();
                                        }

                                        @Override
                                        public void noNewContent() {
                                            if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                                                finishLoadingMore();
                                                hideLoadingProgress();
                                                Timber.d("Loading Done no new");
                                            }

                                        }

                                        @Override
                                        public void errorTalkingToServer() {
                                            if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                                                Timber.d("Loading Done no error");
                                                finishLoadingMore();
                                                hideLoadingProgress();
                                            }
                                        }

                                        // Swaps the edited post in at the index of the old one,
                                        // found by remote id, so its neighbours and the scroll
                                        // position stay as they are. The other listeners in this
                                        // class do the same swap.
                                        @Override
                                        public void postWasEdited(Post post) {
                                            super.postWasEdited(post);

                                            Post oldPost = findPost(post.getRemoteId());
                                            int index = mNewsFeed.indexOf(oldPost);

                                            mNewsFeed.remove(index);
                                            mNewsFeed.add(index, post);
                                            mNewsFeedAdapter.notifyItemChanged(index);
                                        }

                                        // Progress changes are ignored while paging.
                                        @Override
                                        public void setProgressChanged(List posts) {
                                        }

                                        // Every listener in this class forwards challenge share
                                        // events to the same bottom sheet.
                                        @Override
                                        public void showSharedChallengeEvent(String eventName, PostChallengeDetailsDataModel challengeDetails) {
                                            showSharedChallengeEventDialog(eventName, challengeDetails);
                                        }
                                    }, teamId, getContext(), getActivity());

                                    // The same bottom and ready checks guard the call itself;
                                    // getOlderPost receives the feed key of the last real post
                                    // found above.
                                    if (lastVisibleItem == mNewsFeed.size() - 1 && readyForMoreContent) {
                                        readyForMoreContent = false;
                                        postService.getOlderPost(post.getFeedKey());
                                    }
                                }
                            }
                            break;
                        }
                        case SCROLLUP: {
                            // Scrolling up shows the FAB again.
                            newsFeedViewModel.getShowFabButton().setValue(true);

                            // Reaching the first row also fades out the new-post button and marks
                            // new posts as seen through fadeOutButton.
                            if (firstVisibleItem == 0) {
                                fadeOutButton();
                            }

                            // Moves the window up a page when the first visible row is within 5 of
                            // its top edge. With top 10, a first visible row of 14 moves it to 0,
                            // and further up-scrolls can push it below zero.
                            if (firstVisibleItem < currentPaginationIndexTop + 5) {
                                currentPaginationIndexBottom = currentPaginationIndexBottom - 10;
                                currentPaginationIndexTop = currentPaginationIndexTop - 10;

                            }
                            break;
                        }
                    }
                }
            }
        }

    };

    /**
     * The loading card has only a type, so the checks in this class recognise it by that type
     * string alone.
     */
    private Post addLoadingCard() {
        Post post = new Post();
        post.setType(FeedObjectContent.FeedContentType.loading_more_type.toString());
        return post;
    }

    /**
     * May be called from a PostService callback on any thread. The flag is reset at once, while
     * the list change is posted to the main thread and removes the last item only if it is still
     * the loading card. With no activity attached, paging is re-enabled but the card stays.
     */
    private void finishLoadingMore() {
        readyForMoreContent = true;
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                int last = mNewsFeed.size() - 1;
                if (last >= 0 && mNewsFeedAdapter != null
                        && FeedObjectContent.FeedContentType.loading_more_type.toString().equals(mNewsFeed.get(last).getType())) {
                    mNewsFeed.remove(last);
                    mNewsFeedAdapter.notifyItemRemoved(last);
                }
            });
        }
    }


    /**
     * A launch with the create-new-post action is handled as if the create screen had returned
     * RESULT_OK with this intent.
     */
    private void checkIfPostFromShare() {
        Intent intent = getActivity().getIntent();
        if (intent != null && CreatePostActivity.CREATE_NEW_POST_ACTION.equals(intent.getAction())) {
            handlePostRequestCallback(Activity.RESULT_OK, intent);
        }
    }


    /**
     * Rebuilds the whole list from posts on the main thread, or builds the adapter directly on the
     * calling thread when there is none yet. While a like or unlike is waiting for its answer, the
     * rebuild is skipped and these posts are dropped. When scrollToBottom is true the scroll
     * anchor is saved before the rebuild and restored after it.
     */
    private void updatePosts(List posts, boolean scrollToBottom) {

        if (mNewsFeedAdapter != null) {
            if (!likeIsClicked) {


                if (scrollToBottom) {
                    // Saving must happen before the list is cleared, because it reads the remote
                    // id of the row at the saved position.
                    saveCurrentScrollPosition();
                }

                // The adapter gets the latest banners and gradients, which may still be null if
                // their loads have not delivered.
                mNewsFeedAdapter.setBanners(mCurrentBanners, mCurrentGradients);


                if (mCurrentQuestionnaire != null) {
                    mNewsFeedAdapter.setQuestionnaireFlow(mCurrentQuestionnaire.getQuestionnaireFlow());
                    mNewsFeedAdapter.setQuestionnaireId(mCurrentQuestionnaire.getRemoteId());
                }

                try {
                    if (getActivity() != null) {
                        // The list rebuild and notifyDataSetChanged must run on the main thread
                        // because this method is also reached from worker-thread callbacks.
                        // readyForMoreContent is set back to true here, so paging stays blocked
                        // until the new list has been drawn.
                        getActivity().runOnUiThread(() -> {
                            // Header first, so the HRA card lands right after it
                            mNewsFeed.clear();
                            mNewsFeed.add(addHeaderPlaceholder());
                            addHRACard();
                            mNewsFeed.addAll(addBanners(posts));

                            if (mNewsFeedRV != null) {
                                mNewsFeedRV.getRecycledViewPool().clear();

                            }
                            mNewsFeedAdapter.notifyDataSetChanged();
                            readyForMoreContent = true;
                            if (scrollToBottom) {
                                restoreLastScrollPosition();
                            }
                        });
                    }
                } catch (Exception error) {
                    Timber.e("Failed to find activity");
                    error.printStackTrace();
                }
            }
        }
        else {
            createAdapter(posts);

        }
        // Runs on every path, including when the rebuild was skipped; its result is not used here.
        checkConnection();
    }


    /**
     * Drops posts that NewsFeedAdapter.knownTypesOnly rejects. If banners are enabled, it then
     * inserts a banner at index 1 and at each index i with i % 14 == 13, counted in the list as it
     * grows: 30 posts get banners at 1, 13 and 27, and a single post gets none. The questionnaire
     * placeholder is added last, at index 0.
     */
    private List<Post> addBanners(List posts) {

        List postWithBanners = Lists.newArrayList(NewsFeedAdapter.filterCollection(posts, NewsFeedAdapter.knownTypesOnly));

        // The loop runs over the filtered size taken before any insert, so every insert position
        // stays within the list.
        for (int i = 0, size = postWithBanners.size(); i < size; i++) {

            if (TotemSharedPreferences.getPrefs().getIsBannersEnabled()) {
                if ((i == 1) || (i % 14) == 13) {

                    Post banner = new Post();
                    banner.setType(FeedObjectContent.FeedContentType.banner.toString());
                    // The loop index becomes the banner's remote id, so the banners in one list
                    // get distinct ids such as 1, 13 and 27.
                    banner.setRemoteId(i);
                    postWithBanners.add(i,banner);

                }
            }
        }

        return toggleQuestionnairePlaceholder(postWithBanners, mCurrentQuestionnaire);
    }


    /**
     * Callback received when a permissions request has been completed.
     *
     * @param requestCode  The request code passed in requestPermissions(android.app.Activity, String[], int)
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage write request code is handled. A grant reloads the whole feed for the
        // current team; a denial or a cancelled request changes nothing.
        if (requestCode == TotemActivity.EXTERNAL_STORAGE_WRITE_PERMISSION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                combineAPIcallsToGetInitialFeed(TotemSharedPreferences.getPrefs().getTeamId(),false);
                // The user allowed access, so update items in the feed.
            }
        }
    }

    /**
     * Loaded in the background by getBanners on each start and handed to the adapter on each
     * rebuild; both are null until their first load delivers.
     */
    private List<PostFeedBanner> mCurrentBanners;
    private List<BannerGradients> mCurrentGradients;

    /**
     * Starts both loads; they deliver independently, and a rebuild uses whatever has arrived.
     */
    private void getBanners() {

        getCurrentBanners();
        getCurrentGradients();
    }

    private void getCurrentGradients() {

        // Observable.just takes a ready value, so the database read and JSON parse run on the
        // calling thread. subscribeOn and observeOn only move the emission, and the field is set
        // on the main thread.
        final Observable<List<BannerGradients>> gradients = Observable.just(getAndParseBannerGradients());
        gradients.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bannerGradients -> mCurrentGradients = bannerGradients);

    }


    /**
     * Returns null when no gradient row is stored. Otherwise Gson parses the stored JSON through a
     * TypeToken, which keeps the generic element type of the list.
     */
    private List<BannerGradients> getAndParseBannerGradients() {
        final BannerGradientJson bannerJson = DatabaseHelper.getBannerGradients();
        if (bannerJson != null) {
            final String gradientsJson = bannerJson.getBannerJson();
            final Gson gson = new Gson();
            return gson.fromJson(gradientsJson, new TypeToken<List<BannerGradients>>() {
            }.getType());
        }
        return null;
    }


    private void getCurrentBanners() {
        // As with the gradients, the query runs on the calling thread because just receives its
        // result.
        Observable<List<PostFeedBanner>> banners = Observable.just(Select.from(PostFeedBanner.class).list());
        banners.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bannerResults -> mCurrentBanners = bannerResults);

    }


    /**
     * Starts a fresh list, so the new adapter built around it replaces any earlier one. The header
     * goes in, then addHRACard, then the filtered posts with banners. Runs on the calling thread,
     * and banners and questionnaire data are set on the adapter only after it exists.
     */
    private void createAdapter(List posts) {

        mNewsFeed = new ArrayList<>();


        mNewsFeed.add(addHeaderPlaceholder());
        addHRACard();
        mNewsFeed.addAll(addBanners(posts));

        setNewsFeedAdapterToLayout();

        if (mNewsFeedAdapter != null) {
            mNewsFeedAdapter.setBanners(mCurrentBanners, mCurrentGradients);

            if (mCurrentQuestionnaire != null) {
                mNewsFeedAdapter.setQuestionnaireFlow(this.mCurrentQuestionnaire.getQuestionnaireFlow());
                mNewsFeedAdapter.setQuestionnaireId(this.mCurrentQuestionnaire.getRemoteId());
            }
            if (mNewsFeedRV != null) {
                mNewsFeedRV.getRecycledViewPool().clear();

            }
            mNewsFeedAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Takes the last visible position as the anchor. The remote id is read only for a position
     * above 0 inside the list, so the header never becomes the anchor id. When no row is visible
     * the position is -1, the view lookup returns null and the old offset is kept.
     */
    private void saveCurrentScrollPosition() {
        if (mNewsFeedRV != null) {
            LinearLayoutManager layoutManagerDynamic = (WrapContentLinearLayoutManager) mNewsFeedRV.getLayoutManager();
            mCurrentPosition = layoutManagerDynamic.findLastVisibleItemPosition();
            if (mCurrentPosition > 0 && mCurrentPosition < mNewsFeed.size()) {
                try {
                    mCurrentPostId = mNewsFeed.get(mCurrentPosition).getRemoteId();
                } catch (Exception e) {
                    FLog.v(TAG, "news post out of bounds");
                }
            }
            View v = layoutManagerDynamic.findViewByPosition(mCurrentPosition);
            if (v != null) {
                mTopCurrentOffset = v.getTop();
            }
        }
    }

    /**
     * Searches the rebuilt list for the saved remote id and scrolls there with the saved top
     * offset; the first match wins. An anchor saved at position 7 whose post moved to 12 after new
     * posts came in scrolls to 12. A saved position of 0 skips the search.
     */
    private void restoreLastScrollPosition() {
        Timber.d("restoreLastScrollPosition value = %d", mCurrentPosition);
        if (mCurrentPosition > 0 && mCurrentPosition < mNewsFeed.size()) {
            for (int i = 0; i < mNewsFeed.size(); i++) {
                try {
                    if (mNewsFeed.get(i).getRemoteId() == mCurrentPostId) {
                        mCurrentPosition = i;
                        break;
                    }
                } catch (Exception e) {
                    FLog.v(TAG, "NewsFeedController out of bounds");
                }
            }
        }
        if (mNewsFeedRV != null) {
            ((WrapContentLinearLayoutManager) mNewsFeedRV.getLayoutManager()).scrollToPositionWithOffset(mCurrentPosition, (int) mTopCurrentOffset);

        }
    }

    /**
     * Clears only the position; the saved id and offset stay, so the next restore goes to row 0
     * with the old offset.
     */
    private void resetLastScrollPosition() {
        mCurrentPosition = 0;
    }


    /**
     * The spinner change is posted to the main thread, so feed loads may call this from a worker
     * thread.
     */
    @Override
    public void showLoadingProgress() {
        super.showLoadingProgress();

        if (mSwipeContainer != null) {
            getActivity().runOnUiThread(() -> mSwipeContainer.setRefreshing(true));
        }
    }

    /**
     * Also checks that an activity is attached, so a late callback after detach changes nothing
     * here.
     */
    @Override
    public void hideLoadingProgress() {
        super.hideLoadingProgress();
        if (mSwipeContainer != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> mSwipeContainer.setRefreshing(false));
        }
    }

    // Listeners............................................................................

    @Override
    public void onPostLikedButtonClicked(int position) {


        // The liked flag is flipped first and then decides the request: a post that becomes liked
        // is sent as a like, otherwise as an unlike.
        Post post = mNewsFeed.get(position);
        post.setIsLiked(post.isLiked() ? false : true);
        if (post.isLiked()) {
            sendLikePostToBackend(position);
        } else {
            sendUnlikePostToBackend(position);
        }
    }

    /**
     * Builds a new adapter around the current mNewsFeed with this fragment as both of its
     * listeners, then restores the scroll anchor.
     */
    private void setNewsFeedAdapterToLayout() {
        mNewsFeedAdapter = new NewsFeedAdapter(requireActivity(), mNewsFeed, this, this, new StartActivitiesInterface() {

            // Resolved on each call, so activity starts use whatever activity the fragment is
            // attached to at that time.
            @Override
            protected Activity getCurrentActivity() {
                return getActivity();
            }

        });
        // Stable ids are turned on, so RecyclerView matches rows across full redraws by the ids
        // the adapter returns.
        mNewsFeedAdapter.setHasStableIds(true);

        if (mNewsFeedRV != null) {

            mNewsFeedRV.setAdapter(mNewsFeedAdapter);

        }

        restoreLastScrollPosition();

        if (mNewsFeed.isEmpty()) {
            //Show error if not connected
            if (!checkConnection()) {

                showNoConnectionAndDataState();
            } else {
                hideNoConnectionAndDataState();
            }
            Timber.d("News Feed is shown");

        }

    }

    /**
     * The header must stay at index 0: the HRA code works on index 1 and deletePost starts its
     * search at 1.
     */
    private Post addHeaderPlaceholder() {
        Post header = new Post();
        header.setType(FeedObjectContent.FeedContentType.header.toString());
        return header;
    }

    /**
     * Appends, so callers place it straight after the header. Progress -1 or 100 adds nothing, 0
     * adds the plain card and 55 adds the continue card carrying 55.
     */
    private void addHRACard() {
        if (mNewsFeed != null && hraProgressValue < 100 && shouldAddHRACard()) {
            mNewsFeed.add(createHraCard());
        }
    }

    /**
     * Any positive progress gives the continue card; 0 or below gives the plain card.
     */
    private Post createHraCard() {
        Post hraCard = new Post();
        if (hraProgressValue > 0) {
            hraCard.setType(FeedObjectContent.FeedContentType.hra_continue.toString());
            hraCard.setHraProgress(hraProgressValue);
        } else {
            hraCard.setType(FeedObjectContent.FeedContentType.hra.toString());
        }
        return hraCard;
    }

    /**
     * Besides the -1 check, these are the conditions getHraCard tests before it requests anything.
     */
    private Boolean shouldAddHRACard() {
        // -1 means the HRA progress has not been received yet
        return TotemSharedPreferences.getPrefs().getIsHRAEnabled()
                && !TotemSharedPreferences.getPrefs().getIsHRAHidden()
                && hraProgressValue != -1
                && !TotemApplication.Companion.isTotemApp();
    }

    /**
     * Used by the retry action; the service is built for the team that is current at that moment.
     */
    private void sendNewPostToBackEnd(Post post) {
        buildPostServiceForNewPost(TotemSharedPreferences.getPrefs().getTeamId()).sendNewPost(post);
    }

    /**
     * Listener for retried posts: most results rebuild with scrollToBottom true, so the scroll
     * anchor is saved and restored around each redraw. A server error redraws the current list and
     * shows the generic error; end of feed is ignored.
     */
    private PostService buildPostServiceForNewPost(int teamId) {
        return new PostService(new PostFeedListener() {

            @Override
            public void newsPostsHasReceivedTopFeed(List posts) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updatePosts(posts, true);
                }
            }

            @Override
            public void postWasEdited(Post post) {
                super.postWasEdited(post);

                Post oldPost = findPost(post.getRemoteId());
                int index = mNewsFeed.indexOf(oldPost);

                mNewsFeed.remove(index);
                mNewsFeed.add(index, post);
                mNewsFeedAdapter.notifyItemChanged(index);
            }

            @Override
            public void updatedPostsOnly(List posts) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updatePosts(posts, true);
                }
            }

            @Override
            public void hasReceivedLocalFeed(List posts) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updatePosts(posts, true);
                }
            }

            @Override
            public void setEmptyState() {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    hideLoadingProgress();
                }
            }

            @Override
            public void setProgressChanged(List posts) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updatePosts(posts, true);
                }
            }

            @Override
            public void errorTalkingToServerUpdate(List posts) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updatePosts(posts, true);
                }
            }

            @Override
            public void errorTalkingToServer() {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId() && mNewsFeedAdapter != null) {
                    if (mNewsFeedRV != null) {
                        mNewsFeedRV.getRecycledViewPool().clear();
                    }
                    mNewsFeedAdapter.notifyDataSetChanged();
                    showGenericServerError();
                }
            }

            @Override
            public void showSharedChallengeEvent(String eventName, PostChallengeDetailsDataModel challengeDetails) {
                showSharedChallengeEventDialog(eventName, challengeDetails);
            }

            @Override
            public void setEndOfFeed(List posts) {
            }
        }, teamId, getContext(), getActivity());
    }

    /**
     * Takes the pending questionnaire id once and clears it before loading, so only this load may
     * open it. After onNewQuestionnaireStarted(42), the next load passes 42 and later ones pass 0.
     */
    private void combineAPIcallsToGetInitialFeed(int teamId, boolean keepScrollPosition) {
        int questionnaireId = 0;
        if (pendingOpenQuestionnaire) {
            questionnaireId = pendingOpenQuestionnaireId;
            pendingOpenQuestionnaire = false;
            pendingOpenQuestionnaireId = 0;
        }
        combineAPIcallsToGetInitialFeed(teamId, keepScrollPosition, questionnaireId);
    }

    /**
     * Resets the scroll anchor unless asked to keep it, then starts the local load and the server
     * requests side by side.
     */
    private void combineAPIcallsToGetInitialFeed(int teamId, boolean keepScrollPosition, int questionnaireId) {
        if (!keepScrollPosition) {
            resetLastScrollPosition();
        }

        // Show the local feed first, then combine questionnaires and top status from the server.
        new GetAllNewsFeedObjectsAsyncTask(this, teamId).execute();
        showLoadingProgress();

        AppSingleton appSingleton = AppSingleton.getInstance();
        Observer<NewsFeedFragmentResponse> observer = createNewsFeedResponseObserver(teamId, questionnaireId);
        // Each request logs its error and replaces it with an empty state, so a failure reaches
        // onNext as that state rather than onError. combineLatest emits once both have produced a
        // value; the work runs on the io scheduler and the observer on the main thread.
        Observable.combineLatest(
                appSingleton.mRxService.getQuestionnaires(teamId)
                        .doOnError(throwable -> Timber.e(throwable, "getQuestionnaires"))
                        .onErrorReturn(throwable -> QuestionnaireResponse.Companion.getEMPTY_STATE()),
                appSingleton.mRxService.getNewsFeedTopStatus(teamId)
                        .doOnError(throwable -> Timber.e(throwable, "getNewsFeedStatusTop"))
                        .onErrorReturn(throwable -> PostAndKudosStatusResponse.EMPTY_STATE),
                (questionnaireResponse, statusResponse) -> NewsFeedFragmentResponse.create(
                        questionnaireResponse.getQuestionnaires(), statusResponse.getStatusList()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Observer for the combined response; questionnaireId is the pending id taken by the caller, 0
     * when there is none.
     */
    private Observer<NewsFeedFragmentResponse> createNewsFeedResponseObserver(int teamID, int questionnaireId) {
        return new Observer<NewsFeedFragmentResponse>() {
            @Override
            public void onError(Throwable throwable) {
                // Only an HttpException carries a response whose body can be logged. Any other
                // error fails the cast, is caught and logged, and the spinner is still hidden.
                try {
                    OldRestClient.getErrorBody(((HttpException) throwable).response());
                } catch (Exception e) {
                    Timber.e("Exception on combine api calls");
                }
                hideLoadingProgress();
            }

            @Override
            public void onNext(NewsFeedFragmentResponse response) {
                // Questionnaires are saved for the requesting team before anything else, even when
                // the current team has changed since the request.
                List<Questionnaire> questionnaires = response.getQuestionnaires();
                DatabaseHelper.Questionnaires.saveAll(questionnaires, teamID);

                if (questionnaires.size() > 0) {
                    // The current questionnaire is replaced only when none is set or its remote id
                    // differs, so repeated loads of the same questionnaire do not reopen it.
                    Questionnaire currentQuestionnaire = getCurrentQuestionnaire(questionnaires);
                    if (mCurrentQuestionnaire == null || currentQuestionnaire.getRemoteId() != mCurrentQuestionnaire.getRemoteId()) {
                        mCurrentQuestionnaire = currentQuestionnaire;
                        // A pending id opens the questionnaire screen: a news_feed type opens at
                        // once, any other type only when the team has no recurring questionnaire.
                        // The screen is opened with the pending id even when
                        // getCurrentQuestionnaire fell back to the first one.
                        if (questionnaireId > 0) {
                            if (mCurrentQuestionnaire.getType().equals("news_feed")) {
                                onQuestionnaireButtonClicked(questionnaireId);
                            } else {
                                DatabaseHelper.Questionnaires.hasRecurring(teamID)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(hasRecurring -> {
                                            if (!hasRecurring) {
                                                onQuestionnaireButtonClicked(questionnaireId);
                                            }
                                        });
                            }
                        }
                    }
                } else {
                    // An empty list clears the current questionnaire, so the next rebuild drops
                    // the placeholder.
                    mCurrentQuestionnaire = null;
                }

                // The empty status list marks a failed status request: fall back to the local posts.
                if (PostAndKudosStatusResponse.EMPTY_STATE.getStatusList() != response.getStatusList()) {
                    // PostService receives the whole response with the top-status type and reports
                    // back through the observer listener built for this team.
                    buildPostServiceForNewsFeedObserver(teamID).deleteSaveAndUpdatePosts(response, PostService.StatusType.TOPSTATUS);
                } else {
                    // The fallback reads the stored posts and rebuilds without saving the scroll
                    // anchor.
                    List<Post> posts = PostService.getPosts(teamID);
                    if (teamID == TotemSharedPreferences.getPrefs().getTeamId()) {
                        updatePosts(posts, false);
                        hideLoadingProgress();
                    }
                }
            }

            // Prefers the questionnaire whose remote id matches the pending id and otherwise falls
            // back to the first one; returns null only for a null or empty list.
            private Questionnaire getCurrentQuestionnaire(List<Questionnaire> questionnaires) {
                if (questionnaires != null) {
                    for (Questionnaire questionnaire : questionnaires) {
                        if (questionnaire.getRemoteId() == questionnaireId) {
                            return questionnaire;
                        }
                    }
                    if (questionnaires.size() > 0) {
                        return questionnaires.get(0);
                    }
                }
                return null;
            }

            @Override
            public void onCompleted() {
            }
        };
    }

    /**
     * Listener for the initial load: results create the adapter when the list is empty and
     * otherwise rebuild it, and most paths hide the spinner.
     */
    private PostService buildPostServiceForNewsFeedObserver(int teamID) {
        return new PostService(new PostFeedListener() {

            @Override
            public void newsPostsHasReceivedTopFeed(List posts) {
                if (teamID == TotemSharedPreferences.getPrefs().getTeamId()) {
                    // With more than three rows, such as header, HRA card and two posts, new top
                    // posts also show the new-post button; the rebuild then keeps the scroll
                    // anchor.
                    if (mNewsFeed.isEmpty()) {
                        createAdapter(posts);
                    } else {
                        if (mNewsFeed.size() > 3) {
                            newPostButtonAndAnimation();
                        }
                        updatePosts(posts, true);
                    }
                    hideLoadingProgress();
                }
            }

            @Override
            public void setEndOfFeed(List posts) {
                if (teamID == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updatePosts(posts, false);
                    hideLoadingProgress();
                }
            }

            @Override
            public void postWasEdited(Post post) {
                super.postWasEdited(post);

                Post oldPost = findPost(post.getRemoteId());
                int index = mNewsFeed.indexOf(oldPost);

                mNewsFeed.remove(index);
                mNewsFeed.add(index, post);
                mNewsFeedAdapter.notifyItemChanged(index);
            }

            @Override
            public void updatedPostsOnly(List posts) {
                if (teamID == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updatePosts(posts, false);
                    hideLoadingProgress();
                }
            }

            @Override
            public void setProgressChanged(List posts) {
                if (teamID == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updatePosts(posts, false);
                    hideLoadingProgress();
                }
            }

            @Override
            public void errorTalkingToServerUpdate(List posts) {
                if (teamID == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updatePosts(posts, false);
                    hideLoadingProgress();
                }
            }

            @Override
            public void setEmptyState() {
                if (teamID == TotemSharedPreferences.getPrefs().getTeamId()) {
                    // The server reported no posts, so the list becomes the empty-state layout.
                    addPostEmpty();
                    hideLoadingProgress();
                }
            }

            @Override
            public void hasReceivedLocalFeed(List posts) {
                if (teamID == TotemSharedPreferences.getPrefs().getTeamId()) {
                    // An empty local result leaves the current list untouched and only hides the
                    // spinner.
                    if (posts.size() > 0) {
                        if (mNewsFeed.isEmpty()) {
                            createAdapter(posts);
                        } else {
                            updatePosts(posts, false);
                        }
                    }
                    hideLoadingProgress();
                }
            }

            @Override
            public void errorTalkingToServer() {
                if (teamID == TotemSharedPreferences.getPrefs().getTeamId()) {
                    hideLoadingProgress();
                }
            }

            @Override
            public void showSharedChallengeEvent(String eventName, PostChallengeDetailsDataModel challengeDetails) {
                showSharedChallengeEventDialog(eventName, challengeDetails);
            }
        }, teamID, getContext(), getActivity());
    }

    /**
     * Builds the empty layout directly on the calling thread, without the like check in
     * updatePosts. Header, optional HRA card, then whatever addBanners adds for no posts, which
     * can only be the questionnaire placeholder, and the empty-state card last.
     */
    private void addPostEmpty() {
        Post emptyState = new Post();
        emptyState.setType(FeedObjectContent.FeedContentType.empty_state.toString());

        mNewsFeed.clear();
        mNewsFeed.add(addHeaderPlaceholder());
        addHRACard();
        mNewsFeed.addAll(addBanners(new ArrayList<>()));
        mNewsFeed.add(emptyState);

        // The adapter is built here if none exists yet, around the list just filled.
        if (mNewsFeedAdapter == null) {
            setNewsFeedAdapterToLayout();
        }

        if (mNewsFeedAdapter != null) {
            if (mCurrentQuestionnaire != null) {
                mNewsFeedAdapter.setQuestionnaireFlow(mCurrentQuestionnaire.getQuestionnaireFlow());
                mNewsFeedAdapter.setQuestionnaireId(mCurrentQuestionnaire.getRemoteId());
            }
            if (mNewsFeedRV != null) {
                mNewsFeedRV.getRecycledViewPool().clear();
            }
            mNewsFeedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Attaches the button only when it is not already a child of the coordinator and the fragment
     * is added, so repeated new-post results show a single button.
     */
    private void newPostButtonAndAnimation() {
        if (newPostButtonView.getParent() != mCoordinatorContainer && isAdded()) {
            Animation popIn = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_in);

            // Full width, wrap content, centered at the top
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = 49;
            // setMargins takes pixels, so the 50 top margin is not scaled for screen density.
            params.setMargins(0, 50, 0, 0);
            newPostButtonView.setLayoutParams(params);

            mCoordinatorContainer.addView(newPostButtonView);
            newPostButtonView.startAnimation(popIn);

            // Tapping the button logs the event and goes through fadeOutButton, which also scrolls
            // to the top.
            ViewExtensionsKt.javaClickAction(newPostButtonView, view -> {
                EventsHelper.newPostButton();
                fadeOutButton();
            });
        }
    }

    /**
     * Fades the button over 500 ms and removes it after the same delay so the fade can finish. It
     * also scrolls the feed to the top, hides the main activity's new-posts badge and updates
     * unread post notifications in the database.
     */
    private void fadeOutButton() {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(500);
        newPostButtonView.startAnimation(fadeOut);
        new Handler().postDelayed(() -> mCoordinatorContainer.removeView(newPostButtonView), 500);

        mNewsFeedRV.smoothScrollToPosition(0);
        mMainActivity.setNewPostsBadgeVisibility(View.INVISIBLE);
        DatabaseHelper.updateUnreadPostNotifications();
    }


    /**
     * Ignored until the view exists; after that, each new post triggers a full reload.
     */
    @Override
    public void newPostComeIn() {
        if (mNewsFeedRV != null) {
            combineAPIcallsToGetInitialFeed(TotemSharedPreferences.getPrefs().getTeamId(),false);
        }
    }


    /**
     * Set by like and unlike, and cleared by their responses and by onStart. It is set only when
     * a request is sent, and feed rebuilds stay paused until one of those clears it.
     */
    private boolean likeIsClicked;

    /**
     * Only sent when online. The like is applied locally first: the post gains the like's user id,
     * is redrawn and saved, and then LikeService sends it with this fragment as the callback.
     * Offline, the flag flipped by the caller is set back to false.
     */
    private void sendLikePostToBackend(int position) {
        if (checkConnection()) {
            likeIsClicked = true;
            Like like = new Like();
            like.setAsLocalLike(mNewsFeed.get(position).getRemoteId(), FeedObjectContent.FeedObjectType.POST);

            Post post = mNewsFeed.get(position);
            post.addLike(like.userId);
            post.setIsLiked(true);

            EventsHelper.likePostOrKudos(mNewsFeed.get(position), like);
            mNewsFeedAdapter.notifyItemChanged(position);
            DatabaseHelper.savePostOrKudos(post);
            LikeService.getInstance().likeItem(like, this);
        } else {
            mNewsFeed.get(position).setIsLiked(false);
        }
    }

    /**
     * Unlike has no connection check: the user's like is removed, the row redrawn and saved, and
     * the request is keyed by the type's string followed by the remote id.
     */
    private void sendUnlikePostToBackend(int position) {
        likeIsClicked = true;
        Post post = mNewsFeed.get(position);
        post.removeUserLike();
        mNewsFeedAdapter.notifyItemChanged(position);
        DatabaseHelper.savePostOrKudos(post);

        int remoteId = mNewsFeed.get(position).getRemoteId();
        FeedObjectContent.FeedObjectType type = FeedObjectContent.FeedObjectType.POST;
        LikeService.getInstance().unLikeItem(type, remoteId, type.toString() + remoteId, this);
    }

    /**
     * Clearing the flag lets the next rebuild through; results dropped while it was set are not
     * replayed.
     */
    @Override
    public void onLikeResponse() {
        likeIsClicked = false;
    }

    @Override
    public void onUnLikeResponse() {
        likeIsClicked = false;
    }

    // Post Headers
    @Override
    public void onHeaderClicked(String creationSource) {
        // The creation source from the header is passed to the create screen, and
        // handlePostRequestCallback reads it back from the result when present.
        startCreatePostActivity(creationSource);
    }

    // Post Headers
    @Override
    public void onPillarsClicked() {
        // The challenges list opens only when a connection is available.
        if (checkConnection()) {
            Intent intent = new Intent(getActivity(), ChallengesListActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onHraHideBtnClicked() {

        // The card is removed only when index 1 holds an HRA card, and the hidden flag is saved so
        // getHraCard and addHRACard skip it from then on.
        if (mNewsFeed.get(1).getType() == FeedObjectContent.FeedContentType.hra.toString() || mNewsFeed.get(1).getType().equals(FeedObjectContent.FeedContentType.hra_continue.toString())) {
            mNewsFeed.remove(1);
            mNewsFeedAdapter.notifyItemRemoved(1);
            TotemSharedPreferences.getPrefs().saveIsHRAHidden(true);

        }
    }

    // Post Headers
    @Override
    public void onQuestionnaireButtonClicked(int id) {
        // The result comes back to onActivityResult under QUESTIONNAIRE_FINISHED.
        Intent intent = new Intent(getActivity(), QuestionnaireActivity.class);
        intent.putExtra("questionnaire_id", id);
        startActivityForResult(intent, Constants.QUESTIONNAIRE_FINISHED);
    }


    @Override
    public void onNewsFeedElementsReady(int teamId, Questionnaire questionnaire, final List posts) {

        // Results for another team are ignored. For a non-empty feed the posts are not drawn here;
        // only the users they refer to are fetched.
        if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
            mCurrentQuestionnaire = questionnaire;

            if (mNewsFeed == null) {
                mNewsFeed = new ArrayList<>();
            }

            // if empty initialize
            if (mNewsFeed.isEmpty()) {
                createAdapter(posts);
            } else {

                // Make sure we have User data for any users we don't already have.

                // Start by getting a set of userIds for posts and their supporting mentions(if any).
                ArrayList<Integer> userIds = new ArrayList<>();
                JsonObject bodyNewUsers = new JsonObject();
                JsonArray paramsNewUsers = new JsonArray();

                // Collects the author and every mentioned user of each post.
                for (Object singlePost : posts) {
                    Post post = (Post) singlePost;
                    // add user
                    userIds.add(post.getUserId());
                    // add mentioned users
                    if (post.getMentions() != null) {
                        for (UserMention mention : post.getMentions()) {
                            userIds.add(mention.getUserId());
                        }
                    }
                }

                // Trim the Userids to a unique set.
                HashSet<Integer> uniqueUserIds = new HashSet<>();
                // A HashSet removes duplicates, and the order afterwards is not defined. For posts
                // by 5, 5 and -3 with a mention of 7, the ids sent are 5 and 7.
                uniqueUserIds.addAll(userIds);
                userIds.clear();
                userIds.addAll(uniqueUserIds);


                // Only positive ids are sent; local-only users have negative ids.
                for (Integer id : userIds) {
                    if ((int) id > 0) paramsNewUsers.add((int) id);
                }

                // this prepares the json with the above array of userIds.
                bodyNewUsers.add("ids", paramsNewUsers);//put the array in the bodyNewUsers
                // The ids are sent as a JSON body under the key ids.
                RequestBody bodyUserIdsOfNewUsers = OldRestClient.getBodyFromJson(bodyNewUsers);
                AppSingleton.getInstance().mRxService.postUsersIdentity(bodyUserIdsOfNewUsers)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UsersResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                try {
                                    Timber.d(throwable, "on failure");

                                    // Non-HTTP errors fail this cast and land in the catch.
                                    Response errorResponse = ((HttpException) throwable).response();
                                    Timber.e("Error - calling - %s", ((HttpException) throwable).code());
                                    Timber.e("Response Code - %s", ((HttpException) throwable).message());
                                    OldRestClient.getErrorBody(errorResponse);

                                } catch (Exception e) {
                                    Timber.e("exception on postUsersIdentity is not an HttpException");
                                }
                            }

                            @Override
                            public void onNext(UsersResponse usersResponse) {

                                // Each user returned is saved; the feed is not redrawn here.
                                for (int i = 0; i < usersResponse.getUsers().size(); i++) {
                                    DatabaseHelper.saveUserAndWait(usersResponse.getUsers().get(i), null);
                                }


                            }
                        });
            }
        }
    }

    @Override
    public void onDeletePost() {


        // This fragment is the alert's listener, so Delete leads to onAlertDialogConfirm for
        // postMoreMenuClicked.
        DialogFragment alert = AlertDialog.newInstance(
                getString(R.string.delete_post_alert_title),
                getString(R.string.delete_post_alert_message),
                getString(R.string.delete),
                getString(R.string.cancel),
                NewsFeedFragment.this
        );
        // Showing a dialog after the state has been saved throws IllegalStateException; it is
        // caught and the dialog is not shown.
        try {
            alert.show(requireActivity().getSupportFragmentManager(), "alert_dialog");
        } catch (IllegalStateException exception) {
            Timber.d("Exception on delete");
        }

    }

    @Override
    public void onEditPost() {
        Timber.d("onEditPost");
        startEditPostActivity();
    }


    private void startEditPostActivity() {

        // The intent targets CreatePostActivity with the post to edit as an extra.
        Intent intent = new Intent(TotemApplication.Companion.getAppContext(), CreatePostActivity.class);
        intent.putExtra("post", postMoreMenuClicked);
        // The challenge tag is added only when the id is positive and both name and colour are
        // set; Color.parseColor throws IllegalArgumentException for a colour string it cannot
        // read.
        if (postMoreMenuClicked.getChallengeId() > 0 && postMoreMenuClicked.getChallengeName() != null && postMoreMenuClicked.getPillarColor() != null) {
            intent.putExtra(CreatePostActivity.SHARED_CHALLENGE_EXTRA,
                    new ChallengePostTagPresentationModel(postMoreMenuClicked.getChallengeId(), postMoreMenuClicked.getChallengeName(), Color.parseColor(postMoreMenuClicked.getPillarColor())));
        }
        // Started through the activity, so the result reaches the activity first; this fragment
        // handles EDIT_POST_REQUEST in onActivityResult when it is passed on.
        getActivity().startActivityForResult(intent, Constants.EDIT_POST_REQUEST);
    }


    private void startCreatePostActivity(String creationSource) {
        // Does nothing when the fragment is not attached.
        if (isAdded()) {

            Intent intent = new Intent(getActivity(), CreatePostActivity.class);
            intent.putExtra(CreatePostActivity.CREATION_SOURCE, creationSource);
            getActivity().startActivityForResult(intent, Constants.NEW_POST_REQUEST);

        }
    }

    /**
     * For questionnaire results, OK or failed results show feedback, delete the questionnaire and
     * its notifications locally and reload, and any result code then redraws the list. Create
     * results go to handlePostRequestCallback, and an edit result is stored for onStart.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // response from questionnaire
        if (requestCode == Constants.QUESTIONNAIRE_FINISHED ||
                requestCode == Constants.QUESTIONNAIRE_STARTED) {

            if (resultCode == Activity.RESULT_OK
                    || resultCode == QuestionnaireActivity.RESULT_FAILED) {

                int teamId = TotemSharedPreferences.getPrefs().getTeamId();
                // A returned id of 0 falls back to the next questionnaire stored for the team.
                int questionnaireId = intent.getIntExtra("questionnaire_id", 0);
                Questionnaire nextQuestionnaire;
                if (questionnaireId > 0) {
                    nextQuestionnaire = DatabaseHelper.Questionnaires.getById(questionnaireId);
                } else {
                    nextQuestionnaire = DatabaseHelper.Questionnaires.getNextByTeamId(teamId);
                }

                if (nextQuestionnaire != null) {
                    DialogFragment questionnaireFeedbackDialog = QuestionnaireFeedbackDialog
                            .newInstance(nextQuestionnaire.getQuestionnaireFlow().getFeedback());

                    try {
                        questionnaireFeedbackDialog.show(getFragmentManager(), "questionnaire_feedback");
                    } catch (IllegalStateException exception) {
                        Timber.d("exception creating questionnaire");
                    }

                    // Delete the answered questionnaire locally
                    DatabaseHelper.Questionnaires.delete(nextQuestionnaire.getRemoteId(), null);

                    // Delete the notifications for this questionnaire.
                    List<Notification> notifications = DatabaseHelper.getLocalNotifications();
                    for (Notification notification : notifications) {
                        // The null check comes first because the comparisons unbox the Integer,
                        // which would throw on null.
                        if (notification.getQuestionnaireId() != null
                                && notification.getQuestionnaireId() > 0
                                && notification.getQuestionnaireId() == nextQuestionnaire.getRemoteId()) {
                            notification.delete();
                        }
                    }

                    // Clearing it drops the placeholder and lets the reload's observer pick the
                    // next questionnaire.
                    mCurrentQuestionnaire = null;

                    combineAPIcallsToGetInitialFeed(TotemSharedPreferences.getPrefs().getTeamId(),false);
                }


            }

            if (mNewsFeedAdapter != null) {
                if (mNewsFeedRV != null) {
                    mNewsFeedRV.getRecycledViewPool().clear();

                }
                mNewsFeedAdapter.notifyDataSetChanged();
            }
        }

        // response from creating a post
        if (requestCode == Constants.NEW_POST_REQUEST || requestCode == Constants.NEW_GALLERY_POST_REQUEST) {
            handlePostRequestCallback(resultCode, intent);
        } else if (requestCode == Constants.EDIT_POST_REQUEST) {
            editedPostIntent = intent;
        }


    }


    /**
     * Linear search that returns the first item with this remote id, or null when none matches.
     */
    private Post findPost(int remoteId) {
        for(Post post : mNewsFeed) {
            if(post.getRemoteId()==remoteId)
                return post;
        }
        return null;
    }



    /**
     * Only RESULT_OK is handled. The result extras are copied into an intent for PostService;
     * posts with an image list are uploaded by starting PostService as a service, and others are
     * sent at once through a PostService built for the current team.
     */
    private void handlePostRequestCallback(int resultCode, Intent intent) {
        int teamId = TotemSharedPreferences.getPrefs().getTeamId();
        if (resultCode == Activity.RESULT_OK) {
            String creationSource = null;
            if (intent.hasExtra(CreatePostActivity.CREATION_SOURCE)) {
                creationSource = intent.getStringExtra(CreatePostActivity.CREATION_SOURCE);
            }


            // get the data from result
            LinkPreview linkPreview = null;
            if (intent.hasExtra(CreatePostActivity.RESULT_LINK_PREVIEW)) {
                linkPreview = (LinkPreview) intent.getParcelableExtra(CreatePostActivity.RESULT_LINK_PREVIEW);
            }

            String postTag = null;
            if (intent.hasExtra(CreatePostActivity.POST_TAG)) {
                postTag = intent.getStringExtra(CreatePostActivity.POST_TAG);
            }

            PostService postService = buildPostService(teamId);

            // A null image list is what sends the post down the direct path below.
            ArrayList imagesList = (ArrayList) intent.getSerializableExtra(CreatePostActivity.RESULT_LIST_OF_IMAGES);
            ArrayList userMentions = intent.getParcelableArrayListExtra(CreatePostActivity.USER_MENTIONS);

            Intent intentUpload = new Intent(getActivity(), PostService.class);
            intentUpload.putExtra(CreatePostActivity.RESULT_LABEL_TEXT_CONTENT, intent.getStringExtra(CreatePostActivity.RESULT_LABEL_TEXT_CONTENT));
            intentUpload.putParcelableArrayListExtra("images", imagesList);
            intentUpload.putParcelableArrayListExtra("mentions", userMentions);

            if (linkPreview != null) {
                intentUpload.putExtra("preview", linkPreview);
            }

            intentUpload.putExtra(CreatePostActivity.RESULT_LABEL_VIDEO_URI, intent.getStringExtra(CreatePostActivity.RESULT_LABEL_VIDEO_URI));

            if (creationSource != null) {
                intentUpload.putExtra("creation_source", creationSource);
            }
            if (postTag != null) {
                intentUpload.putExtra("tag_type", postTag);
            }
            // The challenge id stays 0 when the result carries none.
            long challengeId = 0;
            if (intent.hasExtra(CreatePostActivity.CHALLENGE_ID)) {
                challengeId = intent.getLongExtra(CreatePostActivity.CHALLENGE_ID, 0);
                intentUpload.putExtra(CreatePostActivity.CHALLENGE_ID, challengeId);
            }

            // The static listener is set before either path starts.
            NewsFeedFragment.postFeedListener = new PostFeedListener<Post>() {

                @Override
                public void hasReceivedLocalFeed(List posts) {
                    if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                        updatePosts(posts, false);
                    }

                }

                @Override
                public void newsPostsHasReceivedTopFeed(List posts) {
                    if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                        updatePosts(posts, false);
                        hideLoadingProgress();
                    }
                }

                @Override
                public void postWasEdited(Post post) {
                    super.postWasEdited(post);
                    try {
                        Post oldPost = findPost(post.getRemoteId());
                        int index = mNewsFeed.indexOf(oldPost);

                        mNewsFeed.remove(index);
                        mNewsFeed.add(index, post);
                        mNewsFeedAdapter.notifyItemChanged(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void updatedPostsOnly(List posts) {
                    if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                        updatePosts(posts, false);
                        hideLoadingProgress();
                    }
                }

                @Override
                public void setProgressChanged(List posts) {
                    if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                        updatePosts(posts, false);
                    }
                }

                // Errors rebuild with the scroll anchor kept; the other results here rebuild
                // without it.
                @Override
                public void errorTalkingToServerUpdate(List posts) {
                    if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                        updatePosts(posts, true);
                        hideLoadingProgress();
                    }
                }

                @Override
                public void setEmptyState() {
                    if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                        hideLoadingProgress();
                    }
                }

                @Override
                public void noNewContent() {

                }

                @Override
                public void errorTalkingToServer() {
                    if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                        hideLoadingProgress();
                        showGenericServerError();
                    }
                }

                @Override
                public void setEndOfFeed(List posts) {
                }


                @Override
                public void showSharedChallengeEvent(String eventName, PostChallengeDetailsDataModel challengeDetails) {
                    showSharedChallengeEventDialog(eventName, challengeDetails);
                }
            };

            // Posts with images are uploaded by the PostService
            if (imagesList != null) {
                getActivity().startService(intentUpload);
            } else {
                postService.addNewPost(intent.getStringExtra(CreatePostActivity.RESULT_LABEL_TEXT_CONTENT), null, userMentions, linkPreview, intent.getStringExtra(CreatePostActivity.RESULT_LABEL_VIDEO_URI), creationSource, postTag, challengeId);
            }
        }
    }


    /**
     * Listener for posts sent directly: the same callbacks as the static listener in
     * handlePostRequestCallback, attached to this PostService instance.
     */
    private PostService buildPostService(int teamId) {
        return new PostService(new PostFeedListener() {

            @Override
            public void hasReceivedLocalFeed(List posts) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updatePosts(posts, false);
                }

            }

            @Override
            public void newsPostsHasReceivedTopFeed(List posts) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updatePosts(posts, false);
                    hideLoadingProgress();
                }
            }

            @Override
            public void postWasEdited(Post post) {
                super.postWasEdited(post);
                try {
                    Post oldPost = findPost(post.getRemoteId());
                    int index = mNewsFeed.indexOf(oldPost);

                    mNewsFeed.remove(index);
                    mNewsFeed.add(index, post);
                    mNewsFeedAdapter.notifyItemChanged(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void updatedPostsOnly(List posts) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updatePosts(posts, false);
                    hideLoadingProgress();
                }
            }

            @Override
            public void setProgressChanged(List posts) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updatePosts(posts, false);
                }
            }

            @Override
            public void errorTalkingToServerUpdate(List posts) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updatePosts(posts, true);
                    hideLoadingProgress();
                }
            }

            @Override
            public void setEmptyState() {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    hideLoadingProgress();
                }
            }

            @Override
            public void noNewContent() {

            }

            @Override
            public void errorTalkingToServer() {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    hideLoadingProgress();
                    showGenericServerError();
                }
            }

            @Override
            public void setEndOfFeed(List posts) {
            }

            @Override
            public void showSharedChallengeEvent(String eventName, PostChallengeDetailsDataModel challengeDetails) {
                showSharedChallengeEventDialog(eventName, challengeDetails);
            }
        }, teamId, getContext(), getActivity());
    }

    @Override
    public void onFABClicked() {
        startCreatePostActivity("fab");
    }


    @Override
    public void onTabReselected() {
        // Jumps to the top, shows the spinner directly and reloads; the jump runs before the
        // reload resets the scroll anchor.
        if (mNewsFeedRV != null) {
            mNewsFeedRV.scrollToPosition(0);
            mSwipeContainer.setRefreshing(true);
            combineAPIcallsToGetInitialFeed(TotemSharedPreferences.getPrefs().getTeamId(),false);
        }
    }


    private enum ScrollDirection {
        SCROLLUP,
        SCROLLDOWN
    }

    /**
     * Also invoked directly by onResume.
     */
    private final SwipeRefreshLayout.OnRefreshListener mRefreshListener = () ->
            combineAPIcallsToGetInitialFeed(TotemSharedPreferences.getPrefs().getTeamId(),false);

    private View mNoConnectionNoDataState;

    /**
     * Hides the spinner and replaces the list with the no-connection view.
     */
    private void showNoConnectionAndDataState() {
        hideLoadingProgress();
        if (mNewsFeedRV != null) {
            mNewsFeedRV.setVisibility(View.GONE);
        }

        if (mNoConnectionNoDataState != null) {
            mNoConnectionNoDataState.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoConnectionAndDataState() {
        if (mNoConnectionNoDataState != null) {
            mNoConnectionNoDataState.setVisibility(View.GONE);
        }

        if (mNewsFeedRV != null) {
            mNewsFeedRV.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Set by the paging listener's setEndOfFeed and cleared by onStart.
     */
    private boolean isEndOfFeed;

    @Override
    public void onNewQuestionnaireStarted(int id) {
        // Only stored; the next feed load opens it.
        pendingOpenQuestionnaire = true;
        pendingOpenQuestionnaireId = id;

    }


    @Override
    public void isOnlineAgain() {

        // Only the local load is rerun, and only once an adapter exists; no server request is
        // made.
        if (mNewsFeed != null)

            if (mNewsFeedAdapter != null) {
                new GetAllNewsFeedObjectsAsyncTask(this, TotemSharedPreferences.getPrefs().getTeamId()).execute();
            }


    }

    private void openActionDialog() {
        // This fragment receives the chosen action, as onDeletePost or onEditPost.
        DialogFragment postActionDialog = ActionsDialog.newInstance("post_actions", this);

        try {
            postActionDialog.show(getFragmentManager(), "post_actions");
        } catch (IllegalStateException exception) {
            Timber.d("Exception on post action");
        }
    }


    //NewsFeed
    @Override
    public void onMoreMenuClicked(FeedObjectContent post) {
        // The post is stored even for articles, which open no dialog.
        postMoreMenuClicked = (Post) post;
        if (post.getFeedType() != FeedObjectContent.FeedContentType.article) {
            openActionDialog();
        }
    }


    /**
     * Needs a connection and a positive remote id; otherwise nothing happens. On success the first
     * item with that id, searched from index 1, is removed and its local data deleted.
     */
    private void deletePost(final int postRemoteId) {
        if (checkConnection()) {
            //  Delete the post id from the server.

            if (postRemoteId > 0) {//check if postId greater than 0(zero)


                AppSingleton.getInstance().mOldAPIService.deletePost(postRemoteId).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            Timber.d("Post has been deleted - id = %d", postRemoteId);

                            EventsHelper.deletePost("post");

                            // The search starts at 1 because index 0 is the header.
                            for (int postItem = 1; postItem < mNewsFeed.size(); postItem++) {
                                Post post = mNewsFeed.get(postItem);
                                if (post.getRemoteId() == postRemoteId) {
                                    mNewsFeed.remove(postItem);
                                    deleteTempVideoAndImages(post);

                                    if (mNewsFeedAdapter != null) {
                                        if (mNewsFeedRV != null) {
                                            mNewsFeedRV.getRecycledViewPool().clear();

                                        }
                                        mNewsFeedAdapter.notifyItemRemoved(postItem);
                                        mNewsFeedAdapter.notifyDataSetChanged();
                                    }

                                    break;
                                }
                                // Runs for each item passed over before the match, and for every
                                // item when none matches.
                                TotemSharedPreferences.getPrefs().saveForceNotificationsRefresh(true);
                            }

                        } else {
                            // An error status shows the activity's generic error and logs the
                            // body; a network failure uses the fragment's own error below.
                            Timber.e("Post was not deleted");
                            mMainActivity.showGenericServerError();
                            OldRestClient.getErrorBody(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Timber.e(t, "onFailure");
                        showGenericServerError();
                    }
                });
            }
        }
    }


    /**
     * Runs on the database handler's thread. It removes the team feed key for this post's feed key
     * in the current team, the temp image, a temp video whose URL contains the video label, and
     * finally the post record. The team id is read when the task runs.
     */
    public void deleteTempVideoAndImages(Post post) {
        DatabaseHelper.getDBHandler().post(() -> {
            TeamFeedKey teamFeedKey = (Select.from(TeamFeedKey.class)
                    .where(Condition.prop("team_id").eq(TotemSharedPreferences.getPrefs().getTeamId()))
                    .where(Condition.prop("feed_key").eq(post.getFeedKey())
                    )).first();

            if (teamFeedKey != null) {
                teamFeedKey.delete();
            }

            if (post.getImageUri() != null) {
                BitmapsHelper.deleteTempImage(post.getImageUri());
            }

            if (post.getOutputVideoUrl() != null && post.getOutputVideoUrl().toLowerCase().contains(CreatePostActivity.RESULT_LABEL_VIDEO_URI.toLowerCase())) {
                BitmapsHelper.deleteTempVideo(post.getOutputVideoUrl());
            }
            post.delete();
        });
    }


    @Override
    public void startAwardKudosActivity(String message) {
        // The award screen opens only when the team still has kudos to give.
        if (DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()).getKudosFund() > 0) {
            Intent intent = new Intent(getActivity(), KudosAwardActivity.class);
            intent.putExtra("pre_populated_string", message);
            intent.putExtra(KudosAwardActivity.KUDOS_COME_FROM, "in_line");
            getActivity().startActivityForResult(intent, Constants.NEW_KUDOS_REQUEST);
        }
    }


    @Override
    public void onLoadOlderComments(FeedObjectContent f, String actionType) {
        //Not using olderComments on newsfeed

    }

    @Override
    public void onLoadNewerComments(FeedObjectContent f, String actionType) {
        //Not using newerComments on newsfeed

    }

    //AlertDialog
    @Override
    public void onAlertDialogConfirm() {
        //  Does this post exist on the back end?
        if (postMoreMenuClicked.getRemoteId() == 0) {
            // No: a local video post counts as a cancelled video
            if (postMoreMenuClicked.getType().equals(FeedObjectContent.FeedContentType.video.toString())) {
                EventsHelper.cancelVideo();
            }

            // delete unPosted post from database and newsFeed.
            mNewsFeed.remove(postMoreMenuClicked);
            // The list entry is removed first; file and key deletion then runs on the database
            // thread, and the post is deleted both through DatabaseHelper and directly.
            deleteTempVideoAndImages(postMoreMenuClicked);
            DatabaseHelper.deletePost(postMoreMenuClicked);
            postMoreMenuClicked.delete();


            // A full redraw follows because the removed index is not tracked.
            if (mNewsFeedAdapter != null) {
                if (mNewsFeedRV != null) {
                    mNewsFeedRV.getRecycledViewPool().clear();
                }
                mNewsFeedAdapter.notifyDataSetChanged();
            }
        } else {
            // it exists delete the post by remote id.
            deletePost(postMoreMenuClicked.getRemoteId());
        }
    }

    @Override
    public void onRefreshClicked(FeedObjectContent feedContent) {

        // Retries a post that failed to send.
        Post post = (Post) feedContent;



        if (post.getType().equals(FeedObjectContent.FeedContentType.video.toString())) {
            // Each retry of a video raises its attempt count, which the event reports.
            post.uploadAttempts++;
            EventsHelper.retryVideoUpload(post.uploadAttempts);

        }

        post.setStatus("Starting");
        post.setUploading();
        // Sending waits for the save callback, so the upload starts after the Starting status has
        // been written.
        DatabaseHelper.savePostWithCallback(post, () -> sendNewPostToBackEnd(post));
    }
    /**
     * Shows nothing unless the event name and the challenge name and colour are all present;
     * mapEvent turns the event name into the sheet's event.
     */
    private void showSharedChallengeEventDialog(String eventName, PostChallengeDetailsDataModel challengeDetails) {
        if (eventName != null && challengeDetails != null && challengeDetails.getName() != null && challengeDetails.getPillarColor() != null) {
            ChallengeSharedBottomSheetDialogFragment fragment = new ChallengeSharedBottomSheetDialogFragment();
            fragment.setChallengeData(new SharedChallengePresentationModel(
                    SharedChallengePresentationModel.Companion.mapEvent(eventName), challengeDetails.getName(),
                    challengeDetails.getPillarColor()));
            fragment.show(getParentFragmentManager(), "ChallengeSharedBottomSheetDialogFragment");
        }
    }

    /**
     * Required by DBCallbackInterface and left empty.
     */
    @Override
    public void dbInteractionComplete() {
    }

    /**
     * Writes nothing and does not call super, so no saved state comes from this fragment; without
     * an adapter, onStart loads the feed again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
