/*
 * Feeds a RecyclerView grid of badges, padding the list with empty-state items so the last row is
 * full. Every item uses the same cell layout and holder; real badges are set up by
 * CardsFeedHelper, filler items are blanked. Each badge's secondary text is the date the shown
 * user earned it, or its kudos cost when that user has not earned it.
 */
package com.elnolor.totem.main.profile.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Badge;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.UserBadge;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.uikit.helper.CardsFeedHelper;
import com.elnolor.totem.utils.callback.BadgesAdapterInterface;
import com.elnolor.totem.utils.legacy.DateTimeHelper;

import java.util.List;

public class BadgesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller and extended by the constructor with filler items.
     */
    private final List<Badge> mBadges;
    private final BadgesAdapterInterface mBadgesAdapterInterfaceListener;
    private final Context mContext;
    /**
     * Profile owner whose badges are shown; while null, badges are matched against the signed-in
     * user from the database.
     */
    private User mUser;

    public BadgesAdapter(Context mContext, List<Badge> badges, BadgesAdapterInterface mBadgesAdapterInterfaceListener) {
        this.mContext = mContext;
        mBadges = badges;
        // Appends placeholders up to a multiple of three. For example, 5 badges gives 1 placeholder, 6 items in
        // all. The passed list itself is modified, so the caller's list gains these items.
        int diff = (3 - mBadges.size() % 3) % 3;
        for (int i = 0; i < diff; i++) {
            Badge badge = new Badge();
            badge.setType(FeedObjectContent.FeedContentType.empty_state.toString());
            mBadges.add(badge);
        }
        this.mBadgesAdapterInterfaceListener = mBadgesAdapterInterfaceListener;
    }

    public void setUser(User user) {
        mUser = user;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are feed-type ordinals, though every type inflates the same layout;
        // onBindViewHolder tells badges from fillers.
        return mBadges.get(position).getFeedType().ordinal();
    }

    @Override
    public int getItemCount() {
        return mBadges.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.badges_list_item, parent, false);
        return new BadgeItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mBadges.get(position).getFeedType() == FeedObjectContent.FeedContentType.badge) {
            // Passes the shared mUser field, so setUser must be called before binding for another
            // user's badges to be checked.
            configureBadge((BadgeItemViewHolder) holder, position, mUser);
        } else {
            ((BadgeItemViewHolder) holder).setEmptyState();
        }
    }

    private void configureBadge(BadgeItemViewHolder holder, int position, User user) {
        CardsFeedHelper.configureBadge(holder, getBadgeAwardedDateOrKudosAmount(mBadges.get(position)),
                mBadges.get(position), user, position, mBadgesAdapterInterfaceListener);
    }

    private String getBadgeAwardedDateOrKudosAmount(Badge badge) {
        if (mUser == null) {
            // Only the first UserBadge with a matching badge id is used, so a duplicate award
            // shows the earliest one in list order.
            for (UserBadge mBadge : DatabaseHelper.getCurrentUser().getUserBadges()) { //TODO: there can be a several same badges?
                if (mBadge.getBadgeId() == badge.getRemoteId()) {
                    return DateTimeHelper.getStringDate(mBadge.getCreatedTs(), "d MMM yyyy");
                }
            }
        } else {
            for (UserBadge mBadge : mUser.getUserBadges()) { //TODO: there can be a several same badges?
                if (mBadge.getBadgeId() == badge.getRemoteId()) {
                    return DateTimeHelper.getStringDate(mBadge.getCreatedTs(), "d MMM yyyy");
                }
            }
        }
        // Reached when no matching award is found, e.g. a badge with kudos amount 50 yields "50 "
        // followed by the localised kudos word.
        return badge.getKudosAmount() + " " + mContext.getString(R.string.kudos);
    }
}
