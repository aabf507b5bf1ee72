/*
 * Renders one comment row in a RecyclerView and connects its buttons to a CommentPageInterface.
 * setComment is the main entry point. It fills in the name, avatar and message, paints the heart
 * and the like count, then shows or hides controls by status: Published, or any unrecognised
 * status, shows the timestamp; Failed shows retry and cancel over an overlay; Uploaded shows a
 * progress bar. A like tap edits the Comment's like list in place and redraws the row before
 * notifying the interface. setProfileImageInterface has to be called before setComment for mention
 * spans to receive it.
 */
package com.elnolor.totem.feature.comments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.database.model.Comment;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.unsorted.MentionsService;
import com.elnolor.totem.utils.callback.CommentPageInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.BitmapsHelper;
import com.elnolor.totem.utils.legacy.DateTimeHelper;

import org.joda.time.DateTime;

/**
 * Holder for each cell in the App. Contains the View to render and the bind method which adds the data to the View
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Used only to post the avatar load onto the UI thread.
     */
    private final Activity mActivity;

    // The static View elements
    private final TextView mUserNameTV;
    private final ImageButton mLikeCommentButton;
    private final TextView mCommentLikesCountTV;
    private final ImageView mRefreshButton;
    private final TextView mCommentTV;
    private final TextView mCommentCreatedAtTV;
    private final SimpleDraweeView mUserProfileImageSD;
    private final ProgressBar mProgressBar;
    private final ImageView mCancelButton;
    private final ImageView mMoreActionsMenuV;
    private final View mLoadingOverlay;
    /**
     * Read once per bind, when setComment builds the mention spans, so setting it after binding
     * does not change text that is already shown.
     */
    private StartActivitiesInterface mProfileImageInterface;

    public CommentViewHolder(View itemView, Activity activity ) {
        super(itemView);

        mActivity = activity;

        mUserNameTV = itemView.findViewById(R.id.user_name);
        mLikeCommentButton = itemView.findViewById(R.id.like_comment_button);
        mCommentLikesCountTV = itemView.findViewById(R.id.comment_likes_count);
        // Stays hidden until updateLikesCount finds at least one like.
        mCommentLikesCountTV.setVisibility(View.GONE);
        mCommentTV = itemView.findViewById(R.id.user_comment);
        mCommentCreatedAtTV = itemView.findViewById(R.id.created_time);
        mUserProfileImageSD = itemView.findViewById(R.id.user_profile_image);
        mRefreshButton = itemView.findViewById(R.id.refresh_button);
        mCancelButton = itemView.findViewById(R.id.cancel_button);
        // The name colour comes from the UI_TITLE colour and is set once at construction, not on
        // each bind.
        mUserNameTV.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
        mProgressBar = itemView.findViewById(R.id.progress_bar);
        mMoreActionsMenuV = itemView.findViewById(R.id.more_actions);
        mLoadingOverlay = itemView.findViewById(R.id.loading_overlay);
    }

    /**
     * Set the user name
     *
     * @param userName user name
     */
    public void setUserName(String userName) {
        mUserNameTV.setText(userName);
    }

    /**
     * Set Comment creation time
     *
     * @param dateTime dateTime Date the comment was posted
     */
    public void setCommentCreatedAt(DateTime dateTime) {
        // The relative time is computed from the current time when the row is bound, and the text
        // is set only then.
        mCommentCreatedAtTV.setText(DateTimeHelper.getTimeSpanFromNow(dateTime));
    }


    public void setProfileImageInterface(StartActivitiesInterface profileImageInterface) {
        this.mProfileImageInterface = profileImageInterface;
    }

    /**
     * Set the profile image if available
     * @param uriString
     */
    public void setUserProfileImage(String uriString) {
        // A null URL hides the avatar with INVISIBLE, so it keeps its space in the layout; a
        // non-null URL is parsed and loaded.
        if (uriString != null) {
            Uri uri = Uri.parse(uriString);


            // Only the image load is posted to the UI thread, while the visibility change below
            // runs immediately on the calling thread.
            mActivity.runOnUiThread(() ->  {

                BitmapsHelper.resizeAndSetProfileUri(uri, mUserProfileImageSD);

            });

            mUserProfileImageSD.setVisibility(View.VISIBLE);
        } else {
            mUserProfileImageSD.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Tints the like drawable red when userId is in the like list and gray when it is not. A null
     * list returns early and leaves whatever heart the recycled row showed before.
     */
    private void toggleHeart(Integer userId, Comment comment) {
        if(comment.getLikes() == null) {
            return;
        }
        if (comment.getLikes().contains(userId)) {
            Drawable drawable = TotemApplication.Companion.getAppContext().getDrawable(R.drawable.ic_like_gray);
            drawable.setTint(Color.RED);
            mLikeCommentButton.setImageDrawable(drawable);

        } else {
            Drawable drawable = TotemApplication.Companion.getAppContext().getDrawable(R.drawable.ic_like_gray);
            drawable.setTint(Color.GRAY);
            mLikeCommentButton.setImageDrawable(drawable);
        }
    }

    /**
     * Reads isLiked after the click handler has already flipped it. When isLiked is true and the
     * list holds userId, that id is removed and the heart turns gray; when it is false the id is
     * added and the heart turns red. Because userId is a boxed Integer, remove matches by value,
     * not by position.
     */
    private void toggleUserLikes(Integer userId, Comment comment) {
        if(comment.getIsLiked()) {
            if(comment.getLikes().contains(userId)) {
                comment.getLikes().remove(userId);
                Drawable drawable = TotemApplication.Companion.getAppContext().getDrawable(R.drawable.ic_like_gray);
                drawable.setTint(Color.GRAY);
                mLikeCommentButton.setImageDrawable(drawable);
            }
        } else {
            comment.addLike(userId);
            Drawable drawable = TotemApplication.Companion.getAppContext().getDrawable(R.drawable.ic_like_gray);
            drawable.setTint(Color.RED);
            mLikeCommentButton.setImageDrawable(drawable);
        }
    }

    /**
     * Zero likes hide the label, one shows "1 Like", and three show "3 Likes". A null list leaves
     * the label as it was, including on recycled rows.
     */
    private void updateLikesCount(Comment comment) {
        if(comment.getLikes() != null) {
            if (comment.getLikes().size() == 0) {
                mCommentLikesCountTV.setVisibility(View.GONE);
            } else if (comment.getLikes().size() == 1) {
                mCommentLikesCountTV.setVisibility(View.VISIBLE);
                mCommentLikesCountTV.setText(("1 Like"));
            } else {
                mCommentLikesCountTV.setVisibility(View.VISIBLE);
                mCommentLikesCountTV.setText((comment.getLikes().size() + " Likes"));
            }
        }
    }

    /**
     * Bind the click listener to the profile image and the user name
     * @param listener onClick listener
     */
    public void setOnClickUserProfileImageAndName(View.OnClickListener listener) {
        // The avatar and the name share one listener, so tapping either one has the same effect.
        ViewExtensionsKt.javaClickAction(mUserProfileImageSD, listener);
        ViewExtensionsKt.javaClickAction(mUserNameTV, listener);
    }

    public void setUpClickListener(View.OnClickListener onClickListener) {
        ViewExtensionsKt.javaClickAction(itemView, onClickListener);
    }

    public void setLikesActivityListener(View.OnClickListener onClickListener) {
        ViewExtensionsKt.javaClickAction(mCommentLikesCountTV, onClickListener);
    }

    /**
     * Does nothing when the comment or its user profile is null, so the row keeps its previous
     * binding.
     */
    public void setComment(final Comment comment, final CommentPageInterface cpi) {
        if(comment != null && comment.getUserProfile() != null) {
            setUserName(comment.getUserProfile().getName());
            setUserProfileImage(comment.getUserProfile().getImageUrl());
            // A disabled comment shows a fixed placeholder in silver instead of its message.
            if(comment.isDisabled()) {
                mCommentTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.comment_disabled));
                mCommentTV.setTextColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.silver));
            } else {
                // The message and its entities become spannable mention text, and
                // LinkMovementMethod makes those spans respond to taps.
                mCommentTV.setText(MentionsService.getTextSpanFilter(TotemApplication.Companion.getAppContext(), comment.getMessage(), comment.getEntities(), mProfileImageInterface, false), TextView.BufferType.SPANNABLE);
                mCommentTV.setMovementMethod(LinkMovementMethod.getInstance());
                mCommentTV.setTextColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.black_90));
            }
            toggleHeart(TotemSharedPreferences.getPrefs().getUserId(), comment);
            updateLikesCount(comment);

            // The status string must not be null, because a switch on a null String throws
            // NullPointerException. "Published" and any unknown status share the first branch.
            switch (comment.getStatus()){
                case "Published":
                default:
                    setCommentCreatedAt(comment.getCreatedTs());
                    mCommentCreatedAtTV.setVisibility(View.VISIBLE);
                    mCommentCreatedAtTV.setTextColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.gray_purple));
                    mProgressBar.setVisibility(View.GONE);
                    mRefreshButton.setVisibility(View.GONE);
                    mCancelButton.setVisibility(View.GONE);
                    // The more-actions menu is shown only on comments written by the current user.
                    mMoreActionsMenuV.setVisibility(comment.getUserId() == TotemSharedPreferences.getPrefs().getUserId() ? View.VISIBLE : View.GONE);
                    mLoadingOverlay.setVisibility(View.GONE);
                    break;
                case "Failed":
                    mRefreshButton.setVisibility(View.VISIBLE);
                    mCommentCreatedAtTV.setVisibility(View.VISIBLE);
                    mCommentCreatedAtTV.setText("Failed");
                    mCancelButton.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    mMoreActionsMenuV.setVisibility(View.GONE);
                    mCommentCreatedAtTV.setTextColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.red));
                    mLoadingOverlay.setVisibility(View.VISIBLE);
                    break;
                case "Uploaded":
                    mProgressBar.setVisibility(View.VISIBLE);
                    mRefreshButton.setVisibility(View.GONE);
                    mCommentCreatedAtTV.setVisibility(View.GONE);
                    mCancelButton.setVisibility(View.GONE);
                    mMoreActionsMenuV.setVisibility(View.GONE);
                    mLoadingOverlay.setVisibility(View.VISIBLE);
                    break;
            }

            // Tapping the row, the more menu or the cancel button all call onMoreMenuClicked with
            // this comment.
            ViewExtensionsKt.javaClickAction(itemView, view -> {
                cpi.onMoreMenuClicked(comment);
            });

            ViewExtensionsKt.javaClickAction(mMoreActionsMenuV, view -> {
                // While the status is "uploaded" in any letter case, taps on the menu are ignored,
                // and the like button below ignores taps the same way.
                if(comment.getStatus().equalsIgnoreCase("uploaded")){
                    return;
                }
                cpi.onMoreMenuClicked(comment);
            });

            ViewExtensionsKt.javaClickAction(mRefreshButton, view -> {
                cpi.onRefreshClicked(comment);
            });

            ViewExtensionsKt.javaClickAction(mCancelButton, view -> {
                cpi.onMoreMenuClicked(comment);
            });

            ViewExtensionsKt.javaClickAction(mLikeCommentButton, view -> {
                if(comment.getStatus().equalsIgnoreCase("uploaded")){
                    return;
                }
                // isLiked is flipped first because toggleUserLikes reads the new value; the count
                // is then redrawn and the page interface receives the already-updated comment.
                comment.setIsLiked(!comment.getIsLiked());
                toggleUserLikes(TotemSharedPreferences.getPrefs().getUserId(), comment);
                updateLikesCount(comment);
                cpi.onCommentLikeButtonClicked(comment);
            });
        }
    }
}
