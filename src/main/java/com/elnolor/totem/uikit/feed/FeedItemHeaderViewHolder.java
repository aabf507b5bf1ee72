/*
 * Holds the views of a feed item's header row and wires the taps that open the poster's profile.
 * The constructor looks up every child view once and gives the user name its themed title color.
 * setOnClick is then called for each bound post. It either attaches profile-opening click actions
 * to the avatar and the name, or makes both views unclickable, depending on the post type and the
 * viewer's team.
 */
package com.elnolor.totem.uikit.feed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.main.SearchActivity;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class FeedItemHeaderViewHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView mProfileImageDV;
    public ImageView mRefreshButton;
    public ImageView mCancelButton;
    public TextView mUserNameTV;
    public TextView mPositionTV;
    public TextView mCreatedAtTV;
    public View mMoreActionsMenuV;
    public View mTopDividerV;
    public ImageView mCheckMark;
    public ProgressBar mProgressBar;
    public TextView mProgressPercentageText;
    public CardView mTagsCard;
    public RelativeLayout mTagsContainer;
    public TextView mTagsText;

    /**
     * Each findViewById result is kept in a public field so binding code can set content without
     * repeated lookups. The name color is applied here, once per holder, rather than on every
     * bind.
     */
    public FeedItemHeaderViewHolder(View itemView) {
        super(itemView);

        // Initialize all views
        mProfileImageDV = itemView.findViewById(R.id.profile_image);
        mRefreshButton = itemView.findViewById(R.id.refresh_button);
        mCancelButton = itemView.findViewById(R.id.cancel_button);
        mUserNameTV  = itemView.findViewById(R.id.user_name);
        mPositionTV = itemView.findViewById(R.id.position);
        mCreatedAtTV = itemView.findViewById(R.id.created_time);
        mMoreActionsMenuV = itemView.findViewById(R.id.more_actions);
        mTopDividerV = itemView.findViewById(R.id.top_divider);
        mCheckMark = itemView.findViewById(R.id.check_mark);
        mProgressBar = itemView.findViewById(R.id.progress_bar);
        mUserNameTV.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
        mProgressPercentageText = itemView.findViewById(R.id.progress_number);
        mTagsContainer = itemView.findViewById(R.id.tag_container);
        mTagsCard = itemView.findViewById(R.id.tag_post_card);
        mTagsText = itemView.findViewById(R.id.tag_post_text);
    }

    /**
     * Taps open the poster's profile only when the post is not a company post and the given user's
     * team ids include the team id saved in shared preferences. Both user and its teamIds must be
     * non-null for the check to run.
     */
    public void setOnClick(final Post post, final StartActivitiesInterface mListener, final Activity activity, User user) {
        // Click Listeners
        if (!post.isCompanyPost() && user.teamIds.contains(TotemSharedPreferences.getPrefs().getTeamId())) {
            String source = "post";
            // The source label passed with the profile request is "post search" when the host
            // activity is the search screen, and "post" otherwise.
            if (activity instanceof SearchActivity) {
                source = "post search";
            }
            // source is reassigned above, so the lambdas need this unchanging copy to capture.
            final String finalSource = source;
            ViewExtensionsKt.javaClickAction(mProfileImageDV,
                    view -> mListener.startProfileActivity(post.getPosterProfile().getUserId(), finalSource));

            ViewExtensionsKt.javaClickAction(mUserNameTV, view -> {
                // Unlike the avatar tap, a name tap does nothing when the poster's id equals the
                // last visible user id stored in preferences.
                if(TotemSharedPreferences.getPrefs().getLastVisibleUserId() != post.getPosterProfile().getUserId()) {
                    mListener.startProfileActivity(post.getPosterProfile().getUserId(), finalSource);
                }
            });

        } else {
            // Holders are reused across posts, so this branch turns clickability off explicitly
            // instead of keeping whatever an earlier binding set.
            mProfileImageDV.setClickable(false);
            mUserNameTV.setClickable(false);
        }
    }

}
