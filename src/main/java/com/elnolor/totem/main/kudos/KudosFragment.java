/*
 * Shows the team's kudos tab: a RecyclerView whose list starts with a leaderboard placeholder row,
 * then a header row and the kudos items, plus a wallet counter and an onboarding banner. Each
 * refresh first shows the cached kudos from the local database and then asks the server for the
 * leaderboard and the top feed status together, handing the result to KudosService, whose listener
 * callbacks rebuild or merge the list. Scrolling near the bottom asks KudosService for older kudos
 * one page at a time. The list in mKudosFeed is the same object the adapter draws from, so every
 * change to it is followed by an adapter notify. Every async callback compares the team id it
 * started with against the current one and drops its result if the user has switched team in
 * between.
 */
package com.elnolor.totem.main.kudos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.KudosFragmentResponse;
import com.elnolor.totem.data.api.response.LeaderBoard;
import com.elnolor.totem.data.api.response.LeaderBoardResponse;
import com.elnolor.totem.data.api.response.LeaderBoardUser;
import com.elnolor.totem.data.api.response.PostAndKudosStatusResponse;
import com.elnolor.totem.data.api.response.UsersResponse;
import com.elnolor.totem.data.api.service.LikeService;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.callback.UserDBInterface;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.Like;
import com.elnolor.totem.data.database.model.Team;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.kudos.KudosAwardActivity;
import com.elnolor.totem.feature.kudos.KudosService;
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.uikit.dialogs.ActionsDialog;
import com.elnolor.totem.uikit.dialogs.AlertDialog;
import com.elnolor.totem.unsorted.LeaderBoardActivity;
import com.elnolor.totem.unsorted.PopupManager;
import com.elnolor.totem.utils.callback.FeedServiceListener;
import com.elnolor.totem.utils.callback.KudosFeedAdapterInterface;
import com.elnolor.totem.utils.callback.LikeInterface;
import com.elnolor.totem.utils.callback.PostActionsDialogInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.Constants;
import com.elnolor.totem.utils.legacy.TotemItemAnimator;
import com.elnolor.totem.utils.legacy.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Acts as the adapter's event sink (likes, more menu, leaderboard toggles), as the LikeService
 * callback for like and unlike responses, and as the callback for the current-user lookup in
 * DatabaseHelper.
 */
public class KudosFragment extends TotemFragment
        implements KudosFeedAdapterInterface, LikeInterface, UserDBInterface {

    /**
     * The user list for the leaderboard tab now chosen, taken from mLeaderBoard according to
     * mLeaderBoardType and handed to the adapter with every rebuild.
     */
    private List<LeaderBoardUser> mCurrentLeaderBoard;
    private TextView mKudosWalletTV;
    private SwipeRefreshLayout mSwipeContainer;
    private RecyclerView mKudosMainRV;
    private KudosFeedAdapter mKudosFeedAdapter;
    /**
     * Shared with the adapter by reference. Every list built here puts the leaderboard placeholder
     * at index 0, which is why the delete loop starts at 1. Created in onResume, so the scroll
     * listener and click handlers rely on onResume having run.
     */
    private List<Kudos> mKudosFeed;
    /**
     * Either "monthly" or "all_time". Any value other than "monthly" selects the all-time list.
     */
    private String mLeaderBoardType = "monthly";
    private LeaderBoard mLeaderBoard;
    private LikeService mLikeService;
    /**
     * The kudos whose more menu was opened last. The edit and delete actions of the dialog work on
     * this item.
     */
    private Kudos mKudosMoreMenuClicked;
    /**
     * Set when a like or unlike starts and cleared by onLikeResponse, onUnLikeResponse or
     * onResume. While it is set, returnFromCallBackUpdateKudos does not rebuild the list, so the
     * optimistic like state drawn on screen is not replaced mid-request.
     */
    private boolean likeIsClicked;
    private View mKudosOnBoardingV;
    /**
     * Kept across view recreation so that onCreateView inflates the layout and wires the listeners
     * only once per fragment instance.
     */
    private View rootView;
    private View mNoConnectionNoDataState;
    /**
     * Gate for paging. It is set to false just before an older-kudos request and set back to true
     * by the listener callbacks, so only one page request is in flight at a time.
     */
    private boolean readyForMoreContent = true;

    public KudosFragment() {
    }

    public static KudosFragment newInstance() {
        return new KudosFragment();
    }

    /**
     * A pull to refresh first redraws from the local cache and then asks the network, so the list
     * shows something while the network call runs.
     */
    private final SwipeRefreshLayout.OnRefreshListener mRefreshListener = () ->{
            getAndShowLeaderBoardAndKudosFromDB(TotemSharedPreferences.getPrefs().getTeamId());
            combineAPIcallsToGetInitialFeed(TotemSharedPreferences.getPrefs().getTeamId(), false);
    };

    /**
     * Taken from the sign of the last onScrolled delta and read by onScrollStateChanged to choose
     * between paging and moving the window back.
     */
    private ScrollDirection mCurrentScrollDirection = ScrollDirection.SCROLLDOWN;
    /**
     * Lower end of a paging window that moves in steps of 10. Scrolling down raises it and
     * scrolling back near it lowers it.
     */
    private int currentPaginationIndexTop = 0;
    /**
     * Set only by the paging setEndOfFeed callback. It stops the scroll listener from paging until
     * onResume clears it.
     */
    private boolean isEndOfFeed;
    /**
     * Upper end of the paging window. onResume starts it one page (10) above
     * currentPaginationIndexTop.
     */
    private int currentPaginationIndexBottom = 0;

    /**
     * Drives paging. onScrolled only records the direction, and each scroll state change then
     * decides whether to fetch older kudos or shift the window back.
     */
    private final RecyclerView.OnScrollListener mScrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Any non-positive delta, including 0, counts as scrolling up.
                    if (dy > 0) {
                        mCurrentScrollDirection = ScrollDirection.SCROLLDOWN;
                    } else {
                        mCurrentScrollDirection = ScrollDirection.SCROLLUP;
                    }
                }

                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // If there are no items to scroll past or it's the end of the feed,
                    // do nothing.
                    if (mKudosFeed.size() == 0 || isEndOfFeed) {
                        return;
                    }

                    // The cast needs the layout manager set in onCreateView to stay a
                    // WrapContentLinearLayoutManager.
                    final WrapContentLinearLayoutManager linearLayoutManager =
                            (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
                    final int lastVisibleItemPosition =
                            linearLayoutManager.findLastVisibleItemPosition();
                    final int firstVisibleItemPosition =
                            linearLayoutManager.findFirstVisibleItemPosition();
                    Kudos kudos;
                    switch (mCurrentScrollDirection) {
                        case SCROLLDOWN:
                            // Counts the items below the last visible one. With 12 items and
                            // position 10 the last one shown, 12 - 10 = 2 remain, which passes the
                            // check below (less than 3).
                            int remainingItems = mKudosFeed.size() - lastVisibleItemPosition;

                            if (remainingItems < 3) {
                                // When a page request is already in flight, the scroll event is
                                // ignored through the else branch at the end of this block.
                                if (readyForMoreContent){

                                // Both branches choose the same anchor, the last real kudos: the
                                // last item, or the one before it when the last is the loading
                                // row. They differ only in what they log.
                                if (mKudosFeed.size() > currentPaginationIndexBottom) {
                                    // Get the feed key to account for position changes
                                    // due to pagination.
                                    kudos = mKudosFeed.get(mKudosFeed.size() - 1);

                                    // The loading row is a bare Kudos with only its type set, so
                                    // it cannot act as the anchor for the next page.
                                    if(kudos.getType().equals(FeedObjectContent.FeedContentType.loading_more_type.toString())){
                                        kudos = mKudosFeed.get(mKudosFeed.size() - 2);
                                    }

                                    Timber.d(" Kudos index : " + currentPaginationIndexBottom);
                                } else {
                                    kudos = mKudosFeed.get(mKudosFeed.size() - 1);

                                    if(kudos.getType().equals(FeedObjectContent.FeedContentType.loading_more_type.toString())){
                                        kudos = mKudosFeed.get(mKudosFeed.size() - 2);
                                    }
                                    Timber.d("Bottom Post");
                                }


                                // Both ends of the window move forward one page of 10. The
                                // SCROLLUP branch moves them back.
                                currentPaginationIndexBottom += 10;
                                currentPaginationIndexTop += 10;

                               // The team id is captured now so that each callback can drop its
                               // result if the user switched team while the request was running.
                               final int teamId = TotemSharedPreferences.getPrefs().getTeamId();

                                // Receives the outcome of getOlderKudos. Each path except
                                // setEmptyState reopens readyForMoreContent, and each path hides
                                // the loading spinner.
                                KudosService mKudosService = new KudosService(new FeedServiceListener<Kudos>() {
                                    @Override
                                    public void hasReceivedLocalFeed(List<Kudos> newItems, List<Kudos> existingItems) {
                                        if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                            return;
                                        }
                                        readyForMoreContent = true;
                                        updateKudos(newItems);
                                        hideLoadingProgress();
                                        Timber.d("Loading Done New");

                                        getAndShowLeaderBoardAndKudosFromDB(teamId);
                                        setKudosWalletValue();

                                    }

                                    @Override
                                    public void setEndOfFeed(List<Kudos> newItems) {
                                        if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                            return;
                                        }
                                        isEndOfFeed = true;
                                        readyForMoreContent = true;
                                        updateKudos(newItems);

                                        hideLoadingProgress();
                                    }

                                    @Override
                                    public void errorTalkingToServerUpdate(List<Kudos> newItems, List<Kudos> existingItems) {
                                        if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                            return;
                                        }

                                        updateKudos(newItems);

                                        hideLoadingProgress();

                                        readyForMoreContent = true;
                                        Timber.d("Loading Done no error");
                                    }

                                    @Override
                                    public void setEmptyState() {
                                        if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                            return;
                                        }
                                        addKudosEmpty();

                                        hideLoadingProgress();
                                    }

                                    @Override
                                    public void noNewContent() {
                                        if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                            return;
                                        }

                                        hideLoadingProgress();

                                        readyForMoreContent = true;
                                        Timber.d("Loading Done no new");
                                        getAndShowLeaderBoardAndKudosFromDB(teamId);

                                    }
                                }, teamId, getContext());

                                    // Start paged load when 2 items are left in the adapter.
                                    if (remainingItems < 2 && readyForMoreContent) {

                                        // The loading row is appended only when it is not already
                                        // last, so repeated scroll events do not stack several
                                        // spinners.
                                        if (!mKudosFeed.get(mKudosFeed.size() - 1).getType().equals(FeedObjectContent.FeedContentType.loading_more_type.toString())) {
                                            mKudosFeed.add(addKudosLoading());
                                            if(mKudosMainRV != null){
                                                // Discards pooled item views before the insert, so
                                                // the new row gets a freshly bound holder.
                                                mKudosMainRV.getRecycledViewPool().clear();
                                            }
                                            mKudosFeedAdapter.notifyItemInserted(mKudosFeed.size() - 1);
                                        }
                                        // Closed before the request starts. It stays closed until
                                        // one of the listener callbacks above sets it back to
                                        // true.
                                        readyForMoreContent = false;
                                        // Asks for the page older than the anchor's feed key. The
                                        // results arrive through the listener built above.
                                        mKudosService.getOlderKudos(kudos.getFeedKey());
                                    }

                                }else {
                                   return;
                                }
                            }

                            break;
                        case SCROLLUP:
                            // Moves the window back once the first visible item comes within 5
                            // rows of its lower end. With top 20, bottom 30 and position 22 first
                            // visible, 22 < 25, so the window becomes 10 to 20.
                            if (firstVisibleItemPosition < currentPaginationIndexTop + 5) {
                                currentPaginationIndexBottom -= 10;
                                currentPaginationIndexTop -= 10;
                            }

                            break;
                    }
                }
            };

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        // The superclass supplies a container whose ViewStub is replaced here by the kudos layout.
        // Because rootView is cached, a second call returns the same tree without wiring the
        // listeners twice.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            if (rootView != null) {
                final ViewStub stub = rootView.findViewById(R.id.fragment);
                stub.setLayoutResource(R.layout.fragment_kudos);
                stub.inflate();

                mSwipeContainer = rootView.findViewById(R.id.swipe_container);

                mSwipeContainer.setOnRefreshListener(mRefreshListener);
                // The refresh spinner takes the app's tint colour from ColorService.
                mSwipeContainer.setColorSchemeColors(ColorService.getColor(AppColor.UI_TINT));

                mKudosMainRV = rootView.findViewById(R.id.kudos_main_page_list);

                // Must stay a WrapContentLinearLayoutManager, because the scroll listener casts
                // the layout manager to that type.
                final LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

                mKudosMainRV.setLayoutManager(linearLayoutManager);
                mKudosMainRV.setItemAnimator(new TotemItemAnimator());
                mKudosMainRV.addOnScrollListener(mScrollListener);

                mKudosOnBoardingV = rootView.findViewById(R.id.kudos_onboarding);

                TextView award_kudos_bnt = rootView.findViewById(R.id.award_kudos);
                // The cast requires the button's background to be a GradientDrawable shape. The
                // shape is recoloured in place rather than replaced.
                GradientDrawable elevatedClickableShape =(GradientDrawable) award_kudos_bnt.getBackground();
                elevatedClickableShape.setColor(ContextCompat.getColor(getContext(), R.color.boring_green));
                ViewExtensionsKt.javaClickAction(award_kudos_bnt, view -> {
                    EventsHelper.awardKudos("kudos_feed");
                    startAwardKudosActivity();
                });

                mKudosWalletTV = rootView.findViewById(R.id.kudos_wallet);

                mNoConnectionNoDataState = rootView.findViewById(R.id.no_connection_and_data_state);


                // The retry button in the offline state runs the same network load as a pull to
                // refresh.
                ViewExtensionsKt.javaClickAction(mNoConnectionNoDataState.findViewById(R.id.try_again), view -> combineAPIcallsToGetInitialFeed(TotemSharedPreferences.getPrefs().getTeamId(), false));

            }
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Each resume refreshes the wallet and runs a DB and network refresh, resets the like and
        // end-of-feed flags, and shows any pending kudos-win screen once. On the first resume it
        // also creates the list and LikeService and starts the first load.
        super.onResume();

        setKudosWalletValue();
        mRefreshListener.onRefresh();

        likeIsClicked = false;
        isEndOfFeed = false;

        if (PopupManager.getInstance().getmPushKudos() != null) {
            mMainActivity.showKudosWinScreen(PopupManager.getInstance().getmPushKudos());
            // The pending kudos is cleared after it is shown, so the win screen appears only once
            // per push.
            PopupManager.getInstance().setmPushKudos(null);
        }

        final int teamId = TotemSharedPreferences.getPrefs().getTeamId();

        // True only on the first resume of this instance. Later resumes keep the existing list and
        // adapter and rely on the refresh above.
        if (mKudosFeed == null && mKudosFeedAdapter == null) {
            currentPaginationIndexTop = 0;
            // The window starts as one page: top 0, bottom 10.
            currentPaginationIndexBottom = 0 + 10;
            mKudosFeed = new ArrayList<>();
            mLikeService = LikeService.getInstance();
            combineAPIcallsToGetInitialFeed(teamId, false);
            getAndShowLeaderBoardAndKudosFromDB(teamId);
        }

        setOnBoarding();

        checkConnection();
    }

    private void resetLastScrollPosition() {
    }

    /**
     * Builds the spinner row shown at the bottom while an older page is loading. Only its type is
     * set.
     */
    private Kudos addKudosLoading() {
        Kudos k = new Kudos();
        k.setType(FeedObjectContent.FeedContentType.loading_more_type.toString());
        return k;
    }

    /**
     * Builds the row that holds the leaderboard. Every list built here places it at position 0.
     */
    private Kudos getLeaderBoardKudosPlaceholder() {
        Kudos fakeKudosForLeaderBoard = new Kudos();
        fakeKudosForLeaderBoard.setLeaderBoardPlaceholder();
        return fakeKudosForLeaderBoard;
    }

    private void setOnBoarding(){
        // The list's top margin depends on whether the banner is visible, so the two branches set
        // different margin dimensions along with the visibility.
        if (TotemSharedPreferences.getPrefs().isKudosOnBoardingClosed()){
            mKudosOnBoardingV.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mSwipeContainer.getLayoutParams();
            p.setMargins(p.leftMargin, getContext().getResources().getDimensionPixelOffset(R.dimen.kudos_margin_top_without_onboarding), p.rightMargin, p.bottomMargin);
            mSwipeContainer.setLayoutParams(p);

        }else {
            mKudosOnBoardingV.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mSwipeContainer.getLayoutParams();
            p.setMargins(p.leftMargin, getContext().getResources().getDimensionPixelOffset(R.dimen.kudos_margin_top_with_onboarding), p.rightMargin, p.bottomMargin);
            mSwipeContainer.setLayoutParams(p);
            TextView kudos_onboarding_text = mKudosOnBoardingV.findViewById(R.id.text);
            kudos_onboarding_text.setText(getContext().getString(R.string.kudos_onboarding));

            View close = mKudosOnBoardingV.findViewById(R.id.close);
            // Closing the banner stores the choice in preferences and reruns this method, which
            // takes the hidden branch and moves the list up.
            ViewExtensionsKt.javaClickAction(close, (view)->{
                TotemSharedPreferences.getPrefs().saveKudosOnBoardingClosed(true);
                setOnBoarding();
            });

        }
    }

    private void hideNoConnectionAndDataState() {
        // Swaps the offline/no-data state out for the list. It is called once the adapter is
        // attached.
        mNoConnectionNoDataState.setVisibility(View.GONE);
        mKudosMainRV.setVisibility(View.VISIBLE);
    }

    public boolean setKudosWalletValue() {
        // Without a current user, nothing is drawn on this call. The lookup is handed to
        // DatabaseHelper with this fragment as the callback.
        if (DatabaseHelper.getCurrentUser() == null) {
            DatabaseHelper.getCurrentUser(this);
        } else if (mKudosWalletTV != null) {
            try {
                int kudosFundRemaining = DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()).getKudosFund();
                GradientDrawable elevatedClickableShape = (GradientDrawable) mKudosWalletTV.getBackground();
                // The colour follows the remaining fund. With a maximum of 20, a fund of 0 is
                // green, 25 is orange and 5 is yellow. A negative fund matches no branch and keeps
                // its previous colour.
                if (DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()).getKudosFund() == 0) {
                    elevatedClickableShape.setColor(ContextCompat.getColor(getContext(), R.color.boring_green));
                } else if (DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()).getKudosFund() >= TotemSharedPreferences.getPrefs().getKudosFundMax()) {
                    elevatedClickableShape.setColor(ContextCompat.getColor(getContext(), R.color.dusty_orange_two));
                } else if (DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()).getKudosFund() > 0) {
                    elevatedClickableShape.setColor(ContextCompat.getColor(getContext(), R.color.yellowGolden));
                }

                // Shows the number read at the top of the try block. The branches above read the
                // fund again from the database.
                mKudosWalletTV.setText(String.valueOf(kudosFundRemaining));

                ViewExtensionsKt.javaClickAction(mKudosWalletTV, view -> showKudosPopUp(view));


            } catch (Exception e) {
                Timber.d("Session Service is still null");

            }
        }
        // The result is the same on every path, including when no user is available yet.
        return true;
    }

    /**
     * Opens a dismissible popup under the anchor that explains the kudos counter. It is used by
     * the wallet tap and when an award is tried with no fund left.
     */
    private void showKudosPopUp(View anchor) {
        PopupWindow popupWindow = new PopupWindow(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.kudos_popup_layout, null);

        View close = view.findViewById(R.id.close);
        ViewExtensionsKt.javaClickAction(close, (v)->{
            popupWindow.dismiss();
        });


        TextView kudos_onboarding_text = view.findViewById(R.id.text);
        // The text follows fixed bands: 0 gives the green text, 1 to 19 the yellow text, and
        // anything else (20 or more, or negative) the red text.
        if (DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()).getKudosFund() == 0) {
            kudos_onboarding_text.setText(getContext().getString(R.string.kudos_counter_green_text));
        } else if (DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()).getKudosFund() > 0 && DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()).getKudosFund() < 20) {
            kudos_onboarding_text.setText(getContext().getString(R.string.kudos_counter_yellow_text));
        } else {
            kudos_onboarding_text.setText(getContext().getString(R.string.kudos_counter_red_text));
        }

        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With outside touches and focus enabled and a background drawable set, tapping outside
        // the popup or pressing back dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.white_rounded_corners_background));

        popupWindow.showAsDropDown(anchor);

    }

    private void setKudosDashboardAdapterToLayout() {

        // The adapter receives mKudosFeed itself and not a copy, so later changes to the list
        // become visible after a notify call.
        mKudosFeedAdapter = new KudosFeedAdapter(
                getContext(),
                getActivity(),
                mKudosFeed,
                mLeaderBoardType,
                mCurrentLeaderBoard,
                this,
                new StartActivitiesInterface() {
                    @Override
                    protected Activity getCurrentActivity() {
                        return KudosFragment.this.getActivity();
                    }
                }) ;

        // The offline state is hidden only once the adapter is actually attached to the list.
        if(mKudosMainRV != null){
            mKudosMainRV.setAdapter(mKudosFeedAdapter);
            hideNoConnectionAndDataState();
            Timber.d("Kudos Feed is shown");
        }

    }

    /**
     * Returns the monthly or the all-time user list of the given leaderboard according to
     * mLeaderBoardType, falling back to "monthly" when the type is null. It returns null for a
     * null leaderboard.
     */
    private List<LeaderBoardUser> setCurrentLeaderBoard(LeaderBoard leaderBoardResponse){
        if (leaderBoardResponse != null){
            if (mLeaderBoardType == null){
                setCurrentLeaderBoardType("monthly");
            }
            if(mLeaderBoardType.equals("monthly")){
                return leaderBoardResponse.getMonthlyLeaderBoard();
            }else {
                return leaderBoardResponse.getAllTimeLeaderBoard();

            }
        }
        return null;
    }

    /**
     * Leaves the list as exactly two rows, the leaderboard placeholder and an "empty_state" row.
     * It creates the list or the adapter when either does not exist yet.
     */
    private void addKudosEmpty() {

        Kudos kudosEmpty = new Kudos();
        kudosEmpty.setType("empty_state");
        if(mKudosFeed != null){
            mKudosFeed.clear();

        }else {
            mKudosFeed = new ArrayList<>();
        }
        mKudosFeed.add(getLeaderBoardKudosPlaceholder());
        mKudosFeed.add(kudosEmpty);
        if (mKudosFeedAdapter != null){
            // The leaderboard selection is pushed to the adapter before the notify so the
            // placeholder row draws the current tab.
            mKudosFeedAdapter.setCurrentLeaderBoard(mLeaderBoardType, mCurrentLeaderBoard);
            if(mKudosMainRV != null){
                mKudosMainRV.getRecycledViewPool().clear();
            }
            mKudosFeedAdapter.notifyDataSetChanged();
        }else {
            setKudosDashboardAdapterToLayout();
        }

    }

    private void setCurrentLeaderBoardType(String type){
        mLeaderBoardType = type;
    }

    @Override
    public void onKudosLikedButtonClicked(int likedKudosIndex) {
        Kudos likeKudos = mKudosFeed.get(likedKudosIndex);
        // The save runs on the database thread and sets isLiked again from the likes list, so the
        // request follows the flipped value kept here.
        boolean liked = !likeKudos.isLiked();
        likeKudos.setIsLiked(liked);
        DatabaseHelper.saveKudos(likeKudos);
        if (liked){
            sendLikeKudosToBackend(likedKudosIndex);
        }else {
            sendUnlikeKudosToBackend(likedKudosIndex);
        }

    }

    private void sendLikeKudosToBackend(int likedKudosIndex) {
        // A like is sent only when checkConnection passes. Offline, the item is reset to not liked
        // so the UI does not show a like that was never sent.
        if (checkConnection()){
            likeIsClicked = true;
            Like k = new Like();
            k.setAsLocalLike(mKudosFeed.get(likedKudosIndex).getRemoteId(), FeedObjectContent.FeedObjectType.KUDOS);
            Kudos kudosToSave = mKudosFeed.get(likedKudosIndex);
            // The like is applied locally first (user id added, isLiked set) and redrawn, so the
            // heart updates before the server answers.
            kudosToSave.addLike(k.userId);
            kudosToSave.setIsLiked(true);
            if(mKudosMainRV != null){
                mKudosMainRV.getRecycledViewPool().clear();
            }
            mKudosFeedAdapter.notifyDataSetChanged();
            EventsHelper.likeKudos(mKudosFeed.get(likedKudosIndex), k, false);
            // The network like starts only after the database save completes. The LikeService
            // response clears likeIsClicked through onLikeResponse.
            DatabaseHelper.saveKudosWithCallback(kudosToSave, () -> mLikeService.likeItem(k, this));
        } else {
            mKudosFeed.get(likedKudosIndex).setIsLiked(false);
        }

    }

    /**
     * Unlike has no connection check. The user's like is removed locally and redrawn, then the
     * request is sent once the save completes.
     */
    private void sendUnlikeKudosToBackend(int likedKudosIndex) {
        likeIsClicked = true;
        Kudos kudosToSave = mKudosFeed.get(likedKudosIndex);
        kudosToSave.removeUserLike();
        if(mKudosMainRV != null){
            mKudosMainRV.getRecycledViewPool().clear();
        }
        mKudosFeedAdapter.notifyDataSetChanged();
        DatabaseHelper.saveKudosWithCallback(kudosToSave, () -> {
            int kudosId = mKudosFeed.get(likedKudosIndex).getRemoteId();
            FeedObjectContent.FeedObjectType type = FeedObjectContent.FeedObjectType.KUDOS;
            // The request key is the type's string followed by the remote id. This fragment
            // receives the response in onUnLikeResponse.
            mLikeService.unLikeItem(type, kudosId, type.toString() + kudosId, this);
        });

    }

    /**
     * Rebuilds the list as placeholder, header and every given kudos that has a feed key. It does
     * nothing while a like or unlike is pending, so server data does not overwrite the optimistic
     * like state.
     */
    public void returnFromCallBackUpdateKudos(List<Kudos> kudos) {
            if (!likeIsClicked){
                if (mKudosFeed != null) {
                    mKudosFeed.clear();
                    mKudosFeed.add(getLeaderBoardKudosPlaceholder());
                    if (kudos.size() > 0){
                        mKudosFeed.add(addKudosHeader());

                        for (Kudos k : kudos){
                            if (k.getFeedKey() != null){
                                mKudosFeed.add(k);
                            }
                        }
                    }else {
                        // For an empty result, addKudosEmpty clears the list again and leaves only
                        // the placeholder and the empty-state row.
                        addKudosEmpty();
                    }
                }

                if (mKudosFeedAdapter != null){
                    mKudosFeedAdapter.setCurrentLeaderBoard(mLeaderBoardType, mCurrentLeaderBoard);
                    if(mKudosMainRV != null){
                        mKudosMainRV.getRecycledViewPool().clear();
                    }
                    mKudosFeedAdapter.notifyDataSetChanged();
                }else {
                    // Without an adapter, createAdapter rebuilds the list from the unfiltered
                    // input and attaches a new adapter.
                    createAdapter(kudos);
                }
            }

    }

    /**
     * Builds the header row placed between the leaderboard placeholder and the first kudos
     * whenever the list is not empty.
     */
    private Kudos addKudosHeader() {
        Kudos k = new Kudos();
        k.setType(Kudos.KUDOS_HEADER);
        return k;
    }

    // ********************POPUP  DIALOG*************************************************************

    @Override
    public void onMoreMenuClicked(FeedObjectContent feedObjectContent) {
        // The cast assumes the adapter only reports Kudos items. The chosen item is remembered for
        // the actions dialog.
        mKudosMoreMenuClicked = (Kudos) feedObjectContent;
        openActionDialog();
    }

    private void startEditPostActivity() {
        Intent intent = new Intent(TotemApplication.Companion.getAppContext(), CreatePostActivity.class);
        // Edit reuses the post editor with the kudos as an extra. The result goes to the hosting
        // activity under EDIT_POST_REQUEST.
        intent.putExtra("kudos", mKudosMoreMenuClicked);

        getActivity().startActivityForResult(intent, Constants.EDIT_POST_REQUEST);
    }

    private void openActionDialog() {
        DialogFragment dialog = ActionsDialog.newInstance("kudos_actions", new PostActionsDialogInterface() {
            @Override
            public void onEditPost() {
                Timber.d("onEditPost");
                startEditPostActivity();
            }

            @Override
            public void onDeletePost() {

                // Delete asks for confirmation first. Only the confirm action removes the item,
                // refunds the fund and deletes the local record.
                DialogFragment alertDialog = AlertDialog.newInstance(
                        getString(R.string.delete_kudos_alert_title),
                        getString(R.string.delete_kudos_alert_message),
                        getString(R.string.delete),
                        getString(R.string.cancel),
                        () -> {

                                // Starts at 1 to skip the leaderboard placeholder, and removes
                                // only the first item whose client id matches.
                                for (int i = 1; i < mKudosFeed.size(); i++) {
                                    if (mKudosMoreMenuClicked.getClientId().equals(mKudosFeed.get(i).getClientId())) {
                                        mKudosFeed.remove(i);
                                        if(mKudosMainRV != null){
                                            mKudosMainRV.getRecycledViewPool().clear();

                                        }
                                        mKudosFeedAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                Team team = DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId());
                                // Refunds one kudos per receiver. With a fund of 3 and a kudos
                                // sent to 2 people, the fund becomes 5 and the wallet is redrawn.
                                team.setKudosFund(team.getKudosFund() + mKudosMoreMenuClicked.getReceiverUserProfiles().size());
                                setKudosWalletValue();
                                DatabaseHelper.deleteKudos(mKudosMoreMenuClicked);
                                if(mKudosMainRV != null){
                                    mKudosMainRV.getRecycledViewPool().clear();
                                }
                                mKudosFeedAdapter.notifyDataSetChanged();
                        });
                // Showing a dialog can throw IllegalStateException if the fragment manager has
                // already saved its state. Here the failure is logged and no dialog is shown.
                try {
                    alertDialog.show(getFragmentManager(), "alert_dialog");
                } catch (IllegalStateException e) {
                    Timber.d("Exception on delete");
                }

            }
        });

        try {
            dialog.show(getFragmentManager(), "kudos_actions");
        } catch (IllegalStateException e) {
            Timber.d("Exception on post action");
        }
    }

    // *******************SCROLL*********************************************************************

    @Override
    public void onTabReselected() {
        // Tapping the tab again scrolls to the top and reloads, unless a refresh is already
        // running.
        if (mKudosMainRV != null && !mSwipeContainer.isRefreshing()) {
            mKudosMainRV.smoothScrollToPosition(0);
            combineAPIcallsToGetInitialFeed(TotemSharedPreferences.getPrefs().getTeamId(), false);
        }
    }

    @Override
    public void onRefreshClicked(FeedObjectContent feedObjectContent) {
        // Retries sending a kudos item through the inherited send method, with the empty user
        // taken from preferences.
        sendNewKudosToBackEnd((Kudos) feedObjectContent,TotemSharedPreferences.getPrefs().getEmptyUser());
    }

    // *********************API CALLS FOR CURRENT KUDOS FRAGMENT****************************************************

    private void startAwardKudosActivity() {
        // With no fund left, the counter popup is shown instead of the award screen. With fund
        // left, the award screen opens and reports back under NEW_KUDOS_REQUEST.
        if (DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()).getKudosFund() > 0) {
            Intent intent = new Intent(TotemApplication.Companion.getAppContext(), KudosAwardActivity.class);
            intent.putExtra(KudosAwardActivity.KUDOS_COME_FROM, "kudos_feed");

            getActivity().startActivityForResult(intent, Constants.NEW_KUDOS_REQUEST);
        } else {
            showKudosPopUp(mKudosWalletTV);
        }
    }

    /**
     * Rebuilds the list as placeholder, then header and all given items when any exist. Unlike
     * returnFromCallBackUpdateKudos it does not filter items by feed key, and an empty input
     * leaves only the placeholder. The adapter is created the first time and only notified after
     * that.
     */
    private void createAdapter(List<Kudos> kudosList) {
        if (mKudosFeed == null) {
            mKudosFeed = new ArrayList<>();
        }
            mKudosFeed.clear();
        mKudosFeed.add(getLeaderBoardKudosPlaceholder());
        if (kudosList.size() > 0){
            mKudosFeed.add(addKudosHeader());
            mKudosFeed.addAll(kudosList);
        }

        if (mKudosFeedAdapter != null){
            mKudosFeedAdapter.setCurrentLeaderBoard(mLeaderBoardType, mCurrentLeaderBoard);
            if(mKudosMainRV != null){
                mKudosMainRV.getRecycledViewPool().clear();
            }
            mKudosFeedAdapter.notifyDataSetChanged();
        }else {
            setKudosDashboardAdapterToLayout();
        }
    }

    /**
     * Starts both requests together. combineLatest emits once each has produced a value, merging
     * the top feed status and the leaderboard into one KudosFragmentResponse. The work runs on the
     * io scheduler and the results arrive on the main thread.
     */
    private void combineAPIcallsToGetInitialFeed(final int teamId, boolean isRefreshClickable) {
        if (!isRefreshClickable) {
            resetLastScrollPosition();
        }
        LeaderBoardService service = new LeaderBoardService(teamId);
         showLoadingProgress();

        AppSingleton totemRetrofit = AppSingleton.getInstance();
        Observable.combineLatest(totemRetrofit.mRxService.getLeaderBoard(teamId), totemRetrofit.mRxService.getKudosFeedTopStatus(teamId),
                new Func2<LeaderBoardResponse, PostAndKudosStatusResponse, KudosFragmentResponse>() {
                    @Override
                    public KudosFragmentResponse call(LeaderBoardResponse leaderBoardResponse, PostAndKudosStatusResponse postAndKudosStatusResponse) {
                        KudosFragmentResponse kudosFragmentResponse = new KudosFragmentResponse(postAndKudosStatusResponse.getStatusList());
                        kudosFragmentResponse.setLeaderBoard(leaderBoardResponse.getLeaderBoard());
                        return kudosFragmentResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KudosFragmentResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cast throws for errors that are not HTTP errors. That exception is
                        // caught here, so the spinner below is always hidden either way.
                        try {
                            OldRestClient.getErrorBody(((HttpException) e).response());
                        } catch (Exception exp) {
                            Timber.e("Exception on combine api calls");
                        }

                       hideLoadingProgress();

                    }

                    @Override
                    public void onNext(KudosFragmentResponse kudosFragmentResponse) {
                        LeaderBoard mostRecentLeaderBoard = kudosFragmentResponse.getLeaderBoard();
                        // A response for a team that is no longer selected is dropped before
                        // anything is saved or drawn.
                        if (TotemSharedPreferences.getPrefs().getTeamId() != teamId) {
                            return;
                        }
                        // The leaderboard is stored for the next cached load, and the list for the
                        // active tab is chosen right away for the adapter.
                        service.saveToDB(mostRecentLeaderBoard);
                        mCurrentLeaderBoard = mLeaderBoardType.equals("monthly") ?  mostRecentLeaderBoard.getMonthlyLeaderBoard() :  mostRecentLeaderBoard.getAllTimeLeaderBoard();
                        mLeaderBoard =  mostRecentLeaderBoard;

                        setCurrentLeaderBoard(mLeaderBoard);

                        // Each feed callback below merges into the list when it already has rows
                        // and rebuilds it through createAdapter when it is null or empty. Since
                        // onResume creates the list empty, the first result after start goes
                        // through createAdapter.
                        KudosService kudosService = new KudosService(new FeedServiceListener<Kudos>() {
                            @Override
                            public void newsPostsHasReceivedTopFeed(List<Kudos> newItems, List<Kudos> existingItems) {
                                if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                    return;
                                }

                                if (mKudosFeed != null && !mKudosFeed.isEmpty()){
                                    updateKudos(newItems);
                                }else {

                                    createAdapter(newItems);

                                }


                                hideLoadingProgress();
                            }

                            @Override
                            public void setEndOfFeed(List<Kudos> newItems) {
                                if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                    return;
                                }

                                if (mKudosFeed != null && !mKudosFeed.isEmpty()){
                                    updateKudos(newItems);
                                }else {

                                    createAdapter(newItems);

                                }

                                readyForMoreContent = true;
                                hideLoadingProgress();
                            }

                            @Override
                            public void updatedPostsOnly(List<Kudos> newItems) {
                                if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                    return;
                                }

                                if (mKudosFeed != null && !mKudosFeed.isEmpty()){
                                    updateKudos(newItems);
                                }else {

                                    createAdapter(newItems);

                                }

                                readyForMoreContent = true;
                                hideLoadingProgress();

                            }

                            @Override
                            public void noNewContent() {
                                if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                    return;
                                }

                                // Nothing changed in the feed, so only the wallet is refreshed.
                                setKudosWalletValue();
                                hideLoadingProgress();

                            }


                            @Override
                            public void hasReceivedLocalFeed(List<Kudos> newItems, List<Kudos> existingItems) {
                                if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                    return;
                                }

                                if (mKudosFeed != null && !mKudosFeed.isEmpty()){
                                    updateKudos(newItems);
                                }else {

                                    createAdapter(newItems);

                                }
                                readyForMoreContent = true;

                                setKudosWalletValue();
                                hideLoadingProgress();
                            }

                            @Override
                            public void errorTalkingToServer() {
                                if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                    return;
                                }

                                hideLoadingProgress();
                            }

                            @Override
                            public void errorTalkingToServerUpdate(List<Kudos> newItems, List<Kudos> existingItems) {
                                if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                    return;
                                }

                                if (mKudosFeed != null && !mKudosFeed.isEmpty()){
                                    updateKudos(newItems);
                                }else {

                                    createAdapter(newItems);

                                }
                                hideLoadingProgress();
                            }

                            @Override
                            public void setEmptyState() {
                                if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                    return;
                                }

                                addKudosEmpty();

                                hideLoadingProgress();

                            }
                        }, teamId, getContext());

                        // The service compares the top status with the stored kudos and replies
                        // through exactly the listener paths above.
                        kudosService.deleteSaveAndUpdateKudos(kudosFragmentResponse, KudosService.StatusType.TOPSTATUS);

                    }


                });
    }

    /**
     * Runs on the database handler thread. It loads the cached leaderboard and kudos and returns
     * early when none are cached. Otherwise it re-fetches every sender and receiver profile from
     * the server, and only after the last profile has been saved does it draw the cached feed on
     * the main thread.
     */
    public void getAndShowLeaderBoardAndKudosFromDB(final int teamId) {
        DatabaseHelper.getDBHandler().post(() -> {

            LeaderBoard dbLeaderBoard = LeaderBoardService.getLocalLeaderBoard(teamId);

            KudosService kudosService = new KudosService(null, teamId, getContext());
            List<Kudos> dbKudos = kudosService.getKudos();

            final ArrayList<Integer> userRespondersIds = new ArrayList<>();
            final JsonObject usersIdsJsonObject = new JsonObject();
            final JsonArray postResponders = new JsonArray();

            if (dbKudos.size() == 0){
                return;
            }

            // Collect the sender and receiver ids of every cached kudos,
            // keeping only one instance of each id.
            for (Kudos kudos : dbKudos) {
                if (kudos != null) {
                    userRespondersIds.add(kudos.getUserId());
                if (kudos.getReceiverUserProfiles() != null) {
                    for (User receiver : kudos.getReceiverUserProfiles()) {
                        if (receiver != null) {
                            userRespondersIds.add(receiver.getUserId());
                        }
                    }
                }
                }
            }
            // Passing through a HashSet removes duplicates but loses the original order. Kudos
            // from 5 to 7 and 5, plus one from 7 to 9, give the ids 5, 7 and 9 in hash order.
            Set<Integer> usersToRefetch = new HashSet<>(userRespondersIds);

            userRespondersIds.clear();

            userRespondersIds.addAll(usersToRefetch);

            for (int userId : userRespondersIds) {
                // Skip invalid ids
                if (userId > 0) {
                    postResponders.add(userId);
                }
            }

            // Re-fetch the users on a separate thread and save them once received.
            usersIdsJsonObject.add("ids", postResponders);
            RequestBody body = OldRestClient.getBodyFromJson(usersIdsJsonObject);

            AppSingleton totemRetrofit = AppSingleton.getInstance();
            totemRetrofit.mRxService.postUsersIdentity(body)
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
                        }catch (Exception exp){

                            Timber.e("exception on postUsersIdentity is not an HttpException");
                        }


                        }

                       @Override
                        public void onNext(UsersResponse usersResponse) {
                            // Users are saved one by one. Only the last one waits for its save to
                            // finish and then triggers the redraw. Earlier entries that match the
                            // signed-in user's id are not saved, while the last one is saved
                            // whatever its id. An empty user list saves nothing and draws nothing.
                            for (int i = 0; i < usersResponse.getUsers().size(); i++) {
                                User responseUser = usersResponse.getUsers().get(i);
                               if (i == usersResponse.getUsers().size() - 1) {
                                    Timber.d("Completed re-fetch of users for current cached posts");
                                    DatabaseHelper.saveUserAndWait(responseUser, () -> {
                                            // The save callback may run off the main thread, so
                                            // the redraw is posted to the main looper.
                                            Handler handler = new Handler(TotemApplication.Companion.getAppContext().getMainLooper());
                                            handler.post(() -> {
                                                if (TotemSharedPreferences.getPrefs().getTeamId() != teamId) {
                                                    return;
                                                }

                                                // The cached feed is drawn only when the list exists
                                                // and both cached kudos and cached leaderboard were
                                                // loaded.
                                                if (mKudosFeed != null && dbKudos != null && dbLeaderBoard != null){
                                                mCurrentLeaderBoard = setCurrentLeaderBoard(dbLeaderBoard);
                                                mLeaderBoard = dbLeaderBoard;

                                                if (dbKudos.size() == 0){
                                                    addKudosEmpty();
                                                }else{

                                                    // Without an adapter the cached kudos become a fresh
                                                    // list. Otherwise they are merged into the current
                                                    // one.
                                                    if (mKudosFeedAdapter == null){
                                                        createAdapter(dbKudos);

                                                    }else {
                                                        updateKudos(dbKudos) ;
                                                    }
                                                }


                                                }
                                            });
                                    });
                                } else {
                                    if (responseUser.getUserId() != TotemSharedPreferences.getPrefs().getUserId()) {
                                        DatabaseHelper.saveUserAndWait(responseUser, null);

                                    }
                                }
                            }
                        }
                    });
        });
    }


    @Override
    public void onLikeResponse() {
        // The like request finished, so server-driven rebuilds through
        // returnFromCallBackUpdateKudos are allowed again.
        likeIsClicked = false;
    }

    @Override
    public void onUnLikeResponse() {
        likeIsClicked = false;
    }

    @Override
    public void showLoadingProgress() {
        // The superclass spinner is mirrored by the pull-to-refresh indicator, which
        // onTabReselected checks to avoid overlapping reloads.
        super.showLoadingProgress();

        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(true);

        }
    }

    @Override
    public void hideLoadingProgress() {
        super.hideLoadingProgress();

        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void onViewAllLeaderBoardClicked() {
        // Does nothing until a leaderboard has been loaded. A missing toggle defaults to
        // "monthly".
        if(mLeaderBoard != null){
            if (mLeaderBoard.getCurrentlyToggled() == null) {
                mLeaderBoard.setCurrentlyToggled("monthly");
            }

            Intent intent = new Intent(TotemApplication.Companion.getAppContext(), LeaderBoardActivity.class);
            // Both lists are passed through static fields of LeaderBoard and only the tab choice
            // goes in the intent extra.
            LeaderBoard.mMonthlyLeaderBoard = mLeaderBoard.getMonthlyLeaderBoard();
            LeaderBoard.mAllTimeLeaderBoard = mLeaderBoard.getAllTimeLeaderBoard();

            intent.putExtra("current_toggle", mLeaderBoard.getCurrentlyToggled());
            EventsHelper.viewLeaderBoard();
            startActivity(intent);
        }

    }



    @Override
    public void onMonthlyLeaderBoardClicked() {
        // The list choice reads mLeaderBoardType, so the type is set before the lookup. The toggle
        // stored on the leaderboard is what onViewAllLeaderBoardClicked opens with.
        if (mLeaderBoard != null) {
            setCurrentLeaderBoardType("monthly");
            mLeaderBoard.setCurrentlyToggled("monthly");
            mCurrentLeaderBoard = setCurrentLeaderBoard(mLeaderBoard);
            mKudosFeedAdapter.setCurrentLeaderBoard(mLeaderBoardType, mCurrentLeaderBoard);
            if(mKudosMainRV != null){
                mKudosMainRV.getRecycledViewPool().clear();

            }
            mKudosFeedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAllTimeLeaderBoardClicked() {
        if (mLeaderBoard != null) {
            // Here the toggle is recorded after the lookup. The result is the same because
            // setCurrentLeaderBoard reads only mLeaderBoardType.
            setCurrentLeaderBoardType("all_time");
            mCurrentLeaderBoard = setCurrentLeaderBoard(mLeaderBoard);
            mLeaderBoard.setCurrentlyToggled("all_time");
            mKudosFeedAdapter.setCurrentLeaderBoard(mLeaderBoardType, mCurrentLeaderBoard);
            if(mKudosMainRV != null){
                mKudosMainRV.getRecycledViewPool().clear();

            }
            mKudosFeedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCurrentUserReady(User currentUser) {

    }

    @Override
    public void newPostComeIn(){
        // A new post triggers a network reload only once the view exists.
        if (mKudosMainRV != null){
            combineAPIcallsToGetInitialFeed(TotemSharedPreferences.getPrefs().getTeamId(), false);
        }

    }

    /**
     * Direction of the last scroll as seen by onScrolled. SCROLLDOWN is the initial value.
     */
    private enum ScrollDirection {
        SCROLLUP,
        SCROLLDOWN,
    }
    @Override
    public void onLoadNewerComments(FeedObjectContent FeedObjectContent, String feedKey) {

    }

    @Override
    public void onLoadOlderComments(FeedObjectContent FeedObjectContent, String feedKey) {

    }

    @Override
    public void isOnlineAgain() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
