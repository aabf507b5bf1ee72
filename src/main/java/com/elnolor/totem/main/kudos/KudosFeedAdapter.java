/*
 * Binds a list of kudos feed items to a RecyclerView, where each item's feed content type selects
 * one of several row layouts: a leaderboard card, a list header, badge or award cards, a loading
 * row, or an empty state. Card rows are filled in three steps: a shared header for poster, status
 * and menu, the card body from CardsFeedHelper, and a shared footer for likes and comments. The
 * leaderboard row reads its own list and tab type, which callers replace through
 * setCurrentLeaderBoard. Taps are passed to three listener interfaces rather than handled here, so
 * the adapter keeps no click state of its own beyond a one-shot animation flag.
 */
package com.elnolor.totem.main.kudos;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.LeaderBoardUser;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder;
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder;
import com.elnolor.totem.uikit.helper.CardsFeedHelper;
import com.elnolor.totem.unsorted.viewholders.EmptyStateViewHolder;
import com.elnolor.totem.unsorted.viewholders.HeaderWithIconAndTitleViewHolder;
import com.elnolor.totem.unsorted.viewholders.KudosFeedMultipleUserAwardedItemViewHolder;
import com.elnolor.totem.unsorted.viewholders.KudosFeedSingleUserAwardedItemViewHolder;
import com.elnolor.totem.unsorted.viewholders.KudosFeedSingleUserBadgeUnlockedItemViewHolder;
import com.elnolor.totem.unsorted.viewholders.LoadingProgressViewHolder;
import com.elnolor.totem.utils.callback.AllKudosFeedAdapterInterface;
import com.elnolor.totem.utils.callback.KudosFeedAdapterInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.BitmapsHelper;
import com.elnolor.totem.utils.legacy.DateTimeHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class KudosFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Navigation callbacks for profile, likes and comments screens, used from headers, footers and
     * leaderboard rows.
     */
    private final StartActivitiesInterface mProfileImageInterfaceListener;
    /**
     * Receives more-menu, cancel, refresh and like taps; its runtime class is also passed to the
     * empty-state helper.
     */
    private final AllKudosFeedAdapterInterface mProfileKudosFeedInterfaceListener;
    /**
     * Receives the monthly, all-time and full-leaderboard taps; the second constructor leaves it
     * null, so every use is null-checked.
     */
    private KudosFeedAdapterInterface mKudosFeedAdapterInterfaceListener;
    private final LayoutInflater mInflater;

    private final Activity mActivity;
    private Context mContext;
    /**
     * Held by reference, not copied, so the caller's later changes show up once the adapter is
     * notified; every position lookup reads from it.
     */
    private List<Kudos> mKudosList;

    /**
     * Never null: both constructors start it as an empty list, and setCurrentLeaderBoard either
     * replaces it or clears it.
     */
    private List<LeaderBoardUser> mCurrentLeaderBoard;
    /**
     * Expected to be "monthly" or "all_time"; it becomes "" when the leaderboard is cleared, and
     * then neither tab gets restyled.
     */
    private String mCurrentLeaderBoardType;
    private ViewGroup mParent;
    /**
     * Only used for the empty-state row; it stays null until setUser is called.
     */
    private User mUser;
    /**
     * One-shot flag: the like tap sets it only when the item was not yet liked, and clears it
     * right after the bounce plays.
     */
    private boolean mShowAnimation;

    /**
     * For a caller that also drives the leaderboard; the one listener fills both listener fields,
     * which compiles only because KudosFeedAdapterInterface is assignable to
     * AllKudosFeedAdapterInterface.
     */
    public KudosFeedAdapter(  Context context,
                              Activity activity,
                              List<Kudos> kudos,
                              String leaderBoardType,
                              List<LeaderBoardUser> leaderBoard,
                              KudosFeedAdapterInterface kudosFeedAdapterInterface,
                              StartActivitiesInterface profileImageInterface) {

        mContext = context;
        mActivity = activity;
        mKudosList = kudos;
        // Must be created before setCurrentLeaderBoard, whose null branch calls clear() on this
        // list.
        mCurrentLeaderBoard = new ArrayList<>();
        mKudosFeedAdapterInterfaceListener = kudosFeedAdapterInterface;
        mProfileKudosFeedInterfaceListener = kudosFeedAdapterInterface;
        mProfileImageInterfaceListener = profileImageInterface;
        setCurrentLeaderBoard(leaderBoardType, leaderBoard);
        // Only this constructor falls back to the application context; the second one inflates
        // from whatever context it is given.
        if (mContext == null) {
            mContext = TotemApplication.Companion.getAppContext();
        }
        mInflater = LayoutInflater.from(mContext);
        mShowAnimation = false;
    }

    /**
     * For a caller with no leaderboard; the leaderboard listener stays null, so the month,
     * all-time and view-all taps do nothing.
     */
    public KudosFeedAdapter(Context context,
                            Activity activity,
                            List<Kudos> kudos,
                            AllKudosFeedAdapterInterface kudosFeedAdapterInterface,
                            StartActivitiesInterface profileImageInterface) {
        mContext = context;
        mKudosList = kudos;
        mActivity = activity;
        mProfileKudosFeedInterfaceListener = kudosFeedAdapterInterface;
        mProfileImageInterfaceListener = profileImageInterface;
        mCurrentLeaderBoard = new ArrayList<>();
        mCurrentLeaderBoardType = "monthly";
        mInflater = LayoutInflater.from(mContext);
        mShowAnimation = false;
    }

    public void setUser(User user) {
        mUser = user;
    }

    /**
     * Stores the given list itself rather than a copy. On null it empties the list held so far,
     * which is the caller's earlier list if one was set, and blanks the type so the tab header
     * keeps its old styling.
     */
    public void setCurrentLeaderBoard(String currentLeaderBoardType, List<LeaderBoardUser> currentLeaderBoard) {
        mCurrentLeaderBoardType = currentLeaderBoardType;

        if (currentLeaderBoard != null) {
            mCurrentLeaderBoard = currentLeaderBoard;
        } else {
            mCurrentLeaderBoard.clear();
            mCurrentLeaderBoardType = "";
        }
    }

    /**
     * The stable id is the hash of the feed key, so two items with equal keys get the same id.
     */
    @Override
    public long getItemId(int position) {
        Kudos item = mKudosList.get(position);

        // A missing feed key is filled in on the item itself, from the client id first and then
        // the type; for example, a null key with client id "abc" becomes "abc", and the id is
        // "abc".hashCode() widened to long. Each item needs at least one of the three values.
        if (item.getFeedKey() == null && item.getClientId() != null) {
            item.setFeedKey(item.getClientId());
        } else if (item.getFeedKey() == null && item.getType() != null) {
            item.setFeedKey(item.getType());
        }

        return item.getFeedKey().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type, and onCreateViewHolder turns it back with
        // values[viewType], so both rely on the same enum order.
        return mKudosList.get(position).getFeedType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Records the last parent; no other member shown reads it.
        mParent = parent;
        View v;
        switch (FeedObjectContent.FeedContentType.values[viewType]) {
            case leaderboard:
                v = mInflater.inflate(R.layout.leaderboard, parent, false);
                return new LeaderBoardViewHolder(v);

            case kudos_header:
                v = mInflater.inflate(R.layout.header_with_icon_and_title, parent, false);
                return new HeaderWithIconAndTitleViewHolder(v);

            case badge:
                v = mInflater.inflate(R.layout.kudos_feed_single_user_badge_unlocked_item, parent, false);
                return new KudosFeedSingleUserBadgeUnlockedItemViewHolder(v);

            case award_single:
                v = mInflater.inflate(R.layout.kudos_feed_single_user_awarded_item, parent, false);
                return new KudosFeedSingleUserAwardedItemViewHolder(v);

            case award_multi:
                v = mInflater.inflate(R.layout.kudos_feed_mulitple_users_awarded_item, parent, false);
                return new KudosFeedMultipleUserAwardedItemViewHolder(v, mContext, mActivity);

            // The loading and empty-state rows use a fresh inflater on the same context, which
            // gives the same result as mInflater.
            case loading_more_type:
                View loadingProgress = LayoutInflater.from(mContext).inflate(R.layout.loading_more, parent, false);
                return new LoadingProgressViewHolder(loadingProgress);

            default:
                View emptyState = LayoutInflater.from(mContext).inflate(R.layout.empty_state, parent, false);
                return new EmptyStateViewHolder(emptyState);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the list, and each cast below assumes the holder was built
        // by onCreateViewHolder for that same type.
        FeedObjectContent.FeedContentType viewType = mKudosList.get(position).getFeedType();
        switch (viewType) {
            case leaderboard:
                configureKudosLeaderBoardViewHolder((LeaderBoardViewHolder)holder);
                break;

            case kudos_header:
                toggleListHeader((HeaderWithIconAndTitleViewHolder) holder);
                break;

            case badge:
                configureKudosFeedSingleUserBadgeUnlockedItemViewHolder((KudosFeedSingleUserBadgeUnlockedItemViewHolder)holder, position);
                break;

            case award_single:
                configureKudosFeedSingleUserAwardedItemViewHolder((KudosFeedSingleUserAwardedItemViewHolder)holder, position, mActivity);
                break;

            case award_multi:
                configureKudosFeedMultipleUserAwardedItemViewHolder((KudosFeedMultipleUserAwardedItemViewHolder)holder, position, mActivity);
                break;

            // The loading row has no data to bind.
            case loading_more_type:
                break;

            default:
                // Any type without its own case falls through to the empty state, which gets the
                // fixed "kudos" key and mUser, possibly still null.
                CardsFeedHelper.configureEmptyState((EmptyStateViewHolder)holder, "kudos", mProfileKudosFeedInterfaceListener.getClass(), mUser);
                break;
        }
    }

    /**
     * Kudos
     */
    private void configureKudosFeedSingleUserAwardedItemViewHolder(
            final KudosFeedSingleUserAwardedItemViewHolder viewHolder,
            int position,
            Activity activity) {
        // The award card body is set between the shared header and footer; the multiple-user and
        // badge variants below follow the same three steps.
        final Kudos kudos = mKudosList.get(position);

        configureHeader(viewHolder.mHeader, kudos);
        CardsFeedHelper.configureKudosCardWithSingleUserAwarded(viewHolder, kudos, mProfileImageInterfaceListener, activity);
        configureFooter(viewHolder.mFooter, kudos, position);
    }

    private void configureKudosFeedMultipleUserAwardedItemViewHolder(final KudosFeedMultipleUserAwardedItemViewHolder viewHolder,
                                                                     int position,
                                                                     Activity activity) {
        final Kudos kudos = mKudosList.get(position);

        configureHeader(viewHolder.mHeader, kudos);
        CardsFeedHelper.configureKudosCardWithMultipleUsersAwarded(viewHolder, kudos, mProfileImageInterfaceListener, activity);
        configureFooter(viewHolder.mFooter, kudos, position);
    }

    private void configureKudosFeedSingleUserBadgeUnlockedItemViewHolder(final KudosFeedSingleUserBadgeUnlockedItemViewHolder viewHolder, final int position) {
        final Kudos kudos = mKudosList.get(position);

        configureHeader(viewHolder.mHeader, kudos);
        CardsFeedHelper.configureKudosCardWithBadgeUnlocked(viewHolder, kudos);
        configureFooter(viewHolder.mFooter, kudos, position);
    }

    /**
     * Sets the same star icon and "latest kudos" title on every bind; nothing here depends on the
     * item.
     */
    private void toggleListHeader(HeaderWithIconAndTitleViewHolder viewHolder) {
        viewHolder.mIconIV.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_star));
        viewHolder.mTitleTV.setText(mContext.getString(R.string.latest_kudos));
    }

    /**
     * Header
     */
    private void configureHeader(FeedItemHeaderViewHolder viewHolder, final Kudos kudos) {
        if (viewHolder.mProgressBar != null) {
            viewHolder.mProgressBar.setVisibility(kudos.getStatus().equals("Uploading") || kudos.getStatus().equals("Starting")
                    ? View.VISIBLE : View.GONE);
        }

        if (viewHolder.mCreatedAtTV != null) {
            viewHolder.mCreatedAtTV.setTextColor(kudos.getStatus().equals("Failed")
                    ? ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.red)
                    : ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.gray_purple));
            viewHolder.mCreatedAtTV.setText(
                    kudos.getStatus().equals("Failed")
                    ? TotemApplication.Companion.getAppContext().getString(R.string.failed)
                    : !kudos.getStatus().equals("Uploading")
                        ? DateTimeHelper.getTimeSpanFromNow(kudos.getCreatedTs())
                        : "");
        }

        if (viewHolder.mCancelButton != null) {
            viewHolder.mCancelButton.setVisibility(kudos.getStatus().equals("Failed") ? View.VISIBLE : View.GONE);
        }

        if (viewHolder.mRefreshButton != null) {
            viewHolder.mRefreshButton.setVisibility(kudos.getStatus().equals("Failed") ? View.VISIBLE : View.GONE);
        }

        // The poster's image URL is passed straight to Uri.parse, so the poster profile and its
        // URL must be present.
        Uri profileImageUri = Uri.parse(kudos.getPosterProfile().getImageUrl());
        viewHolder.mProfileImageDV.setImageURI(profileImageUri);

        // The more-actions menu shows only for the current user's own posts and is hidden for
        // badge posts, where the user badge id is non-zero; its tap is only wired when it is
        // visible.
        if (kudos.getPosterProfile().getUserId() == TotemSharedPreferences.getPrefs().getUserId()) {
            if (kudos.getUserBadgeId() != 0) {
                viewHolder.mMoreActionsMenuV.setVisibility(View.GONE);
            } else {
                viewHolder.mMoreActionsMenuV.setVisibility(View.VISIBLE);
                ViewExtensionsKt.javaClickAction(viewHolder.mMoreActionsMenuV, view -> mProfileKudosFeedInterfaceListener.onMoreMenuClicked(kudos));
            }
        } else {
            viewHolder.mMoreActionsMenuV.setVisibility(View.GONE);
        }

        // Cancel reuses the more-menu callback with the same item, while refresh has its own
        // callback.
        ViewExtensionsKt.javaClickAction(viewHolder.mCancelButton, view -> mProfileKudosFeedInterfaceListener.onMoreMenuClicked(kudos));
        ViewExtensionsKt.javaClickAction(viewHolder.mRefreshButton, view -> mProfileKudosFeedInterfaceListener.onRefreshClicked(kudos));

        // start a profile activity
        String postType = kudos.getUserBadge() != null ? "badge post" : "kudos post";
        viewHolder.mUserNameTV.setText(kudos.getPosterProfile().getName());
        viewHolder.mPositionTV.setText(kudos.getPosterProfile().getPosition());

        // Profile taps are wired only when the poster shares the current team id; the name tap
        // also checks the awarder id against the last visible user.
        if (kudos.getPosterProfile().getTeamIds().contains(TotemSharedPreferences.getPrefs().getTeamId())) {
            ViewExtensionsKt.javaClickAction(viewHolder.mProfileImageDV, view -> mProfileImageInterfaceListener.startProfileActivity(kudos.getPosterProfile().getUserId(), postType));

            ViewExtensionsKt.javaClickAction(viewHolder.mUserNameTV, view -> {
                if (TotemSharedPreferences.getPrefs().getLastVisibleUserId() != kudos.awarderUserId) {
                    mProfileImageInterfaceListener.startProfileActivity(kudos.getPosterProfile().getUserId(), postType);
                } // else not bringing up profile if you're on it!
            });
        }
    }

    /**
     * Footer
     */
    private void configureFooter(FeedItemFooterViewHolder holder, final Kudos kudos, final int position) {
        // Like button
        if (kudos.isLiked()) {
            holder.mLikeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_like_red));
            holder.mLikeText.setTextColor(ContextCompat.getColor(mContext, R.color.dusty_orange_two));
        } else {
            holder.mLikeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_like_gray_borders));
            holder.mLikeText.setTextColor(ContextCompat.getColor(mContext, R.color.gray_warm));
        }

        ViewExtensionsKt.javaClickAction(holder.mLikeButton, view -> {
            // Liked state is read from the list at tap time, not from the bound copy, so the
            // bounce plays only when a like is being added and never on an unlike.
            if (!mKudosList.get(position).isLiked()) {
                mShowAnimation = true;
            }

            if (mShowAnimation) {
                YoYo.with(Techniques.BounceIn).duration(700).playOn(holder.mLikeIcon);
                mShowAnimation = false;
            }
            // The listener receives the position and owns the actual like change; this adapter
            // does not change the item or refresh the row.
            mProfileKudosFeedInterfaceListener.onKudosLikedButtonClicked(position);
        });

        // The like count is the size of the liker id list; the view count is always passed as 0,
        // together with the readership setting.
        holder.setLikeCount(kudos.getLikesIDs().size());
        holder.setCommentsCount(kudos.getCommentCount());
        holder.setViewCount(0, TotemSharedPreferences.getPrefs().getIsContentReadershipEnabled());

        // The footer's empty state is shown only when there are no likes and no comments.
        if (kudos.getLikesIDs().isEmpty() && kudos.getCommentCount() == 0) {
            holder.showEmptyState();
        }

        // The preview needs both a non-zero count and a last comment; for example, a count of 3
        // with a null last comment still hides it.
        if (kudos.getCommentCount() == 0) {
            holder.hideCommentPreview();
        } else {
            if (kudos.getLastComment() != null){
                holder.setCommentPreview(kudos.getLastComment(), kudos.getCommentCount());
            } else {
                holder.hideCommentPreview();
            }
        }

        // While the item is uploading, the like-count, comment and preview taps are cleared, so a
        // recycled row keeps none of the previous item's taps.
        if (!kudos.isUploading()) {
            holder.setLikeCountClickListener(view ->
                mProfileImageInterfaceListener.onStartLikesActivity(kudos, null));

            holder.setCommentCountClickListener(view ->
                mProfileImageInterfaceListener.startCommentsActivity(kudos, false, TotemApplication.Companion.getAppContext().getString(R.string.kudos), position, null));

            // The comment button differs from the other comment taps only in passing true as the
            // second argument.
            holder.setCommentButtonClickListener(view ->
                 mProfileImageInterfaceListener.startCommentsActivity(kudos, true, TotemApplication.Companion.getAppContext().getString(R.string.kudos), position, null));

            // start a comments activity
            ViewExtensionsKt.javaClickAction(holder.mPreview, view ->
                 mProfileImageInterfaceListener.startCommentsActivity(kudos, false, TotemApplication.Companion.getAppContext().getString(R.string.kudos), position, null));

            // The user_comment child gets its own listener so that a tap on it opens comments as
            // well.
            ViewExtensionsKt.javaClickAction(holder.mPreview.findViewById(R.id.user_comment), view ->
                    mProfileImageInterfaceListener.startCommentsActivity(kudos, false, TotemApplication.Companion.getAppContext().getString(R.string.kudos), position, null));
        } else {
            holder.setLikeCountClickListener(null);
            holder.setCommentCountClickListener(null);
            holder.setCommentButtonClickListener(null);
            holder.mPreview.setOnClickListener(null);
            holder.mPreview.findViewById(R.id.user_comment).setOnClickListener(null);
        }
    }

    /**
     * The leaderboard card is filled only when the list is non-empty and the leader's kudos are
     * non-zero, while the tab header and view-all link are set up on every bind.
     */
    private void configureKudosLeaderBoardViewHolder(final LeaderBoardViewHolder viewHolder) {

        // Found by scanning for the current database user's id; -1 means absent, and then the
        // current-user row's visibility is left as it was.
        final int currentUserPosition = getCurrentUserPositionOnKudosLeaderBoard();

        // only fill the leaderboard when it has data and the leader has kudos
        if (mCurrentLeaderBoard.size() != 0 && mCurrentLeaderBoard.get(0).getKudos() != 0) {
            // current user found on leaderboard: show their own row unless they are already among the top 3 with kudos
            if (currentUserPosition != -1) {
                LeaderBoardUser currentUser = mCurrentLeaderBoard.get(currentUserPosition);
                // The separate row is shown unless the user is already in the top three with
                // non-zero kudos: position 1 with 5 kudos hides it, position 2 with 0 kudos shows
                // it, and position 7 always shows it.
                if (!(currentUserPosition < 3 && currentUser.getKudos() != 0)) {
                    setLeaderBoardItemForCurrentUser(currentUser, viewHolder.currentUserLeaderBoardItem);
                } else {
                    viewHolder.currentUserLeaderBoardItem.setVisibility(View.GONE);
                }
            }

            // inflate top 1, 2, and 3 for leaderboard regardless of user (handles 0 and negative point users)
            setUpKudosLeaderView(viewHolder.itemView.findViewById(R.id.kudos_leader_1), 0);

            // setUpKudosLeaderView skips a slot past the list's end, so a two-user leaderboard
            // leaves the third view unbound.
            setUpKudosLeaderView(viewHolder.itemView.findViewById(R.id.kudos_leader_2), 1);

            setUpKudosLeaderView(viewHolder.itemView.findViewById(R.id.kudos_leader_3), 2);

        }

        if (mCurrentLeaderBoard.size() > 0) {
            // The selected tab gets the tint color, a visible selector and is made not clickable,
            // while the other tab turns gray with an invisible selector; any type other than these
            // two leaves the header untouched.
            if (mCurrentLeaderBoardType.equals("monthly")) {
                viewHolder.leaderboardHeaderViewHolder.show();
                viewHolder.leaderboardHeaderViewHolder.monthLeaderBoardTV.setTextColor(ColorService.getColor(AppColor.UI_TINT));
                viewHolder.leaderboardHeaderViewHolder.monthLeaderBoardSelectorIV.setVisibility(View.VISIBLE);
                viewHolder.leaderboardHeaderViewHolder.allTimeLeaderBoardTV.setTextColor(ContextCompat.getColor(mContext, R.color.gray_purple));
                viewHolder.leaderboardHeaderViewHolder.allTimeLeaderBoardSelectorIV.setVisibility(View.INVISIBLE);
                viewHolder.leaderboardHeaderViewHolder.monthLeaderBoardTV.setClickable(false);
                viewHolder.leaderboardHeaderViewHolder.allTimeLeaderBoardTV.setClickable(true);
            } else if(mCurrentLeaderBoardType.equals("all_time")) {
                viewHolder.leaderboardHeaderViewHolder.show();
                viewHolder.leaderboardHeaderViewHolder.monthLeaderBoardTV.setTextColor(ContextCompat.getColor(mContext, R.color.gray_purple));
                viewHolder.leaderboardHeaderViewHolder.monthLeaderBoardSelectorIV.setVisibility(View.INVISIBLE);
                viewHolder.leaderboardHeaderViewHolder.allTimeLeaderBoardTV.setTextColor(ColorService.getColor(AppColor.UI_TINT));
                viewHolder.leaderboardHeaderViewHolder.allTimeLeaderBoardSelectorIV.setVisibility(View.VISIBLE);
                viewHolder.leaderboardHeaderViewHolder.monthLeaderBoardTV.setClickable(true);
                viewHolder.leaderboardHeaderViewHolder.allTimeLeaderBoardTV.setClickable(false);
            }
        }

        // Tab and view-all taps are wired on every bind even when the list is empty, and they do
        // nothing when the leaderboard listener is null.
        ViewExtensionsKt.javaClickAction(viewHolder.leaderboardHeaderViewHolder.monthLeaderBoardTV, view -> {
            if (mKudosFeedAdapterInterfaceListener != null) mKudosFeedAdapterInterfaceListener.onMonthlyLeaderBoardClicked();
        });
        ViewExtensionsKt.javaClickAction(viewHolder.leaderboardHeaderViewHolder.allTimeLeaderBoardTV, view -> {
            if (mKudosFeedAdapterInterfaceListener != null) mKudosFeedAdapterInterfaceListener.onAllTimeLeaderBoardClicked();
        });

        viewHolder.viewFullLeaderBoard.setVisibility(View.VISIBLE);
        ViewExtensionsKt.javaClickAction(viewHolder.viewFullLeaderBoard, view -> {
            if (mKudosFeedAdapterInterfaceListener != null) mKudosFeedAdapterInterfaceListener.onViewAllLeaderBoardClicked();
        });
    }

    /**
     * Binds one of the top-three views to the user at that index, if there is one; a tap opens
     * that user's profile tagged "kudos leaderboard".
     */
    private void setUpKudosLeaderView(KudosLeaderView view, final int leaderBoardPosition){
        if (mCurrentLeaderBoard.size() > leaderBoardPosition) {
            LeaderBoardUser user = mCurrentLeaderBoard.get(leaderBoardPosition);
            view.onBind(user, () -> {
                mProfileImageInterfaceListener.startProfileActivity(user.getUserProfile().getUserId(), "kudos leaderboard");
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Linear scan in list order; the first id match wins, and DatabaseHelper must have a current
     * user.
     */
    private int getCurrentUserPositionOnKudosLeaderBoard() {
        for (int i = 0; i < mCurrentLeaderBoard.size(); i++) {
            if (mCurrentLeaderBoard.get(i).getUserId() == DatabaseHelper.getCurrentUser().getUserId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the current user's own row with their rank text, and removes the separator's
     * ALIGN_START rule so its start is no longer tied to another view. The separator's parent must
     * be a RelativeLayout, since its params are cast to that type.
     */
    private void setLeaderBoardItemForCurrentUser(LeaderBoardUser leaderBoardUser, View leaderBoardItem) {
        leaderBoardItem.setVisibility(View.VISIBLE);
        TextView position = leaderBoardItem.findViewById(R.id.position);
        position.setText(String.valueOf(leaderBoardUser.rankText));
        final View separator = leaderBoardItem.findViewById(R.id.separator);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) separator.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_START);
        separator.setLayoutParams(layoutParams);
        setLeaderBoardItem(leaderBoardUser, leaderBoardItem);
    }

    /**
     * Name and kudos colors come from ColorService. The name is set only when a profile exists;
     * the image and both profile taps need a non-empty image URL; the kudos total is always set.
     */
    private void setLeaderBoardItem(LeaderBoardUser leaderBoardUser, View leaderBoardItem) {
        TextView userName = leaderBoardItem.findViewById(R.id.user_name);
        final SimpleDraweeView userProfileImage = leaderBoardItem.findViewById(R.id.user_profile_image);
        TextView totalKudos = leaderBoardItem.findViewById(R.id.kudos);
        userName.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
        totalKudos.setTextColor(ColorService.getColor(AppColor.UI_TINT));

        if (leaderBoardUser.getUserProfile() != null) {
            userName.setText(leaderBoardUser.getUserProfile().getName());
        }

        if (leaderBoardUser.getUserProfile() != null && !leaderBoardUser.getUserProfile().getImageUrl().isEmpty()) {
            BitmapsHelper.resizeAndSetProfileUri(Uri.parse(leaderBoardUser.getUserProfile().getImageUrl()), userProfileImage);
            ViewExtensionsKt.javaClickAction(userProfileImage, view -> mProfileImageInterfaceListener.startProfileActivity(leaderBoardUser.getUserProfile().getUserId(), "kudos leaderboard"));
            ViewExtensionsKt.javaClickAction(userName, view -> mProfileImageInterfaceListener.startProfileActivity(leaderBoardUser.getUserProfile().getUserId(), "kudos leaderboard"));
        }

        totalKudos.setText(String.valueOf(leaderBoardUser.getKudos()));
    }

    /**
     * Counts every row type, leaderboard, header and loading rows included, because all of them
     * are entries in the kudos list.
     */
    @Override
    public int getItemCount() {
        return mKudosList.size();
    }
}
