/*
 * Binds one image comment to a RecyclerView row. setComment fills in the author, the message, the
 * like state and the status controls, and routes the row's buttons to the CommentPageInterface
 * given for that bind. Tapping the image opens MultiImageActivity with the original-size URL, and
 * while the status is Uploaded the image view shows the local file being sent. A like tap changes
 * the bound Comment in place, so the model and the row agree before the caller is notified.
 * setImage, setProfileImageInterface and the listener setters are separate public calls; the
 * profile interface must be set before setComment for the mention spans to receive it.
 */
package com.elnolor.totem.feature.comments;

import android.app.Activity;
import android.content.Intent;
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
import com.elnolor.totem.unsorted.MultiImageActivity;
import com.elnolor.totem.utils.callback.CommentPageInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.BitmapsHelper;
import com.elnolor.totem.utils.legacy.DateTimeHelper;

import org.joda.time.DateTime;

public class CommentWithImageViewHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView mUserProfileImageSD;
    private final TextView mUserNameTV;
    private final TextView mCommentLikesCountTV;
    private final TextView mCommentTV;
    private final TextView mCommentCreatedAtTV;

    /**
     * A Fresco view, so it can load a URI and also keep the aspect ratio given to setImage.
     */
    private final SimpleDraweeView mCommentImage;

    /**
     * Shown over the row for the Uploaded and Failed statuses and hidden otherwise.
     */
    private final View mLoadingOverlay;

    private final ImageButton mLikeCommentButton;
    private final ImageView mRefreshButton;
    private final ImageView mCancelButton;
    private final ProgressBar mProgressBar;
    private final ImageView mMoreActionsMenuV;

    /**
     * A plain Activity is enough here, since it is only used to start MultiImageActivity and to
     * post avatar loading to the UI thread.
     */
    private final Activity mActivity;
    /**
     * Stays null until setProfileImageInterface supplies it; setComment passes it to the mention
     * spans.
     */
    private StartActivitiesInterface mProfileImageInterface;

    public CommentWithImageViewHolder(View itemView, Activity activity) {
        super(itemView);

        mActivity  = activity;
        mUserNameTV = itemView.findViewById(R.id.user_name);
        mLikeCommentButton = itemView.findViewById(R.id.like_comment_button);
        mCommentLikesCountTV = itemView.findViewById(R.id.comment_likes_count);
        // Hidden until updateLikesCount sees a non-empty likes list.
        mCommentLikesCountTV.setVisibility(View.GONE);
        mCommentTV = itemView.findViewById(R.id.user_comment);
        mCommentCreatedAtTV = itemView.findViewById(R.id.created_time);
        mUserProfileImageSD = itemView.findViewById(R.id.user_profile_image);
        mRefreshButton = itemView.findViewById(R.id.refresh_button);
        mCancelButton = itemView.findViewById(R.id.cancel_button);

        // Applied once per holder, not per bind.
        mUserNameTV.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
        mProgressBar = itemView.findViewById(R.id.progress_bar);
        mMoreActionsMenuV = itemView.findViewById(R.id.more_actions);
        mLoadingOverlay = itemView.findViewById(R.id.loading_overlay);

        mCommentImage = itemView.findViewById(R.id.image_comment_item);
    }

    public void setUserName(String name) {
        mUserNameTV.setText(name);
    }

    public void setCommentCreatedAt(DateTime time) {
        mCommentCreatedAtTV.setText(DateTimeHelper.getTimeSpanFromNow(time));
    }

    public void setProfileImageInterface(StartActivitiesInterface profileImageInterface) {
        this.mProfileImageInterface = profileImageInterface;
    }

    public void setImage(String imageUrl, float aspectRatio) {

        // imageUrl must be non-null, because Uri.parse throws on null.
        Uri uri = Uri.parse(imageUrl);
        BitmapsHelper.resizeAndSetProfileUri(uri, mCommentImage);
        // Fresco's ratio is width over height: 1.5 on a view 300px wide gives a height of 200px.
        mCommentImage.setAspectRatio(aspectRatio);
    }

    public void setUserProfileImage(String url) {

        // A null URL makes the avatar INVISIBLE, so it keeps its space in the layout instead of
        // collapsing.
        if (url != null) {
            final Uri uri = Uri.parse(url);

            // Runs immediately when already on the UI thread and is posted otherwise; the avatar
            // is made visible without waiting for the load.
            mActivity.runOnUiThread(() -> BitmapsHelper.resizeAndSetProfileUri(uri, mUserProfileImageSD));
            mUserProfileImageSD.setVisibility(View.VISIBLE);
        } else {
            mUserProfileImageSD.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * For toggling the like button's color on load
     */
    private void toggleHeart(Integer userId, Comment comment) {
        // A null likes list leaves the heart's tint unchanged. Example: likes [2, 9] with user 9
        // tints it red, and with user 4 gray.
        if(comment.getLikes() != null) {
            if (comment.getLikes().contains(userId)) {

                Drawable drawable = TotemApplication.Companion.getAppContext().getDrawable(R.drawable.ic_like_gray);
                drawable.setTint(Color.RED); // RED
                mLikeCommentButton.setImageDrawable(drawable);

            } else {
                Drawable drawable = TotemApplication.Companion.getAppContext().getDrawable(R.drawable.ic_like_gray);
                drawable.setTint(Color.GRAY); // GRAY
                mLikeCommentButton.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Updates the comment's likes and the like button's color
     */
    private void toggleUserLikes(Integer userId, Comment comment) {
        // getIsLiked is computed from likes, so it still reads the state before this tap.
        if(comment.getIsLiked()) {
            // Removing only when the id is present keeps a missing id from changing the heart.
            if(comment.getLikes().contains(userId)) {
                comment.getLikes().remove(userId);

                Drawable drawable = TotemApplication.Companion.getAppContext().getDrawable(R.drawable.ic_like_gray);
                drawable.setTint(Color.GRAY); // GREY
                mLikeCommentButton.setImageDrawable(drawable);
            }
        } else {
            // Goes through the model's addLike and then tints the heart red.
            comment.addLike(userId);
            Drawable drawable = TotemApplication.Companion.getAppContext().getDrawable(R.drawable.ic_like_gray);
            drawable.setTint(Color.RED); // RED
            mLikeCommentButton.setImageDrawable(drawable);
        }
    }

    /**
     * Example: zero likes hide the label, one shows "1 Like", and four show "4 Likes"; with a null
     * list the label keeps its previous state.
     */
    private void updateLikesCount(Comment comment){
        if(comment.getLikes() != null) {
            if ((comment.getLikes().size() == 0)) {
                mCommentLikesCountTV.setVisibility(View.GONE);
            } else if (comment.getLikes().size() == 1) {
                mCommentLikesCountTV.setVisibility(View.VISIBLE);
                mCommentLikesCountTV.setText("1 Like");
            } else {
                mCommentLikesCountTV.setVisibility(View.VISIBLE);
                mCommentLikesCountTV.setText(comment.getLikes().size() + " Likes");
            }
        }
    }


    // -------------------  Listeners ----------------------- //
    public void setOnClickUserProfileImageAndName(View.OnClickListener listener) {
        // The avatar and the name share one listener.
        ViewExtensionsKt.javaClickAction(mUserProfileImageSD, listener);
        ViewExtensionsKt.javaClickAction(mUserNameTV, listener);
    }

    public void setUpClickListener(View.OnClickListener listener) {
        // setComment later gives itemView its own click action, which opens the more-actions
        // callback.
        ViewExtensionsKt.javaClickAction(itemView, listener);
    }

    public void setLikesActivityListener(View.OnClickListener listener) { ViewExtensionsKt.javaClickAction(mCommentLikesCountTV, listener); }


    public void setComment(final Comment comment, final CommentPageInterface cpi) {

        // Returns before touching any view when the comment or its author is missing, so a
        // recycled row keeps the previous comment's content.
        if ((comment == null) || (comment.getUserProfile()) == null)
            return;

        setUserName(comment.getUserProfile().getName());
        setUserProfileImage(comment.getUserProfile().getImageUrl());

        // A disabled comment shows a placeholder in silver. Any other comment must have a non-null
        // message, because isEmpty is called on it.
        if(comment.isDisabled()) {
            mCommentTV.setVisibility(View.VISIBLE);
            mCommentTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.comment_disabled));
            mCommentTV.setTextColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.silver));
        } else if((comment.getMessage().isEmpty())) {
            // An image-only comment with an empty message hides the text view completely.
            mCommentTV.setVisibility(View.GONE);
        } else {
            mCommentTV.setVisibility(View.VISIBLE);
            // Entities turn into mention spans that use the stored profile interface.
            mCommentTV.setText(MentionsService.getTextSpanFilter(
                    TotemApplication.Companion.getAppContext(),comment.getMessage(), comment.getEntities(), mProfileImageInterface,false), TextView.BufferType.SPANNABLE);
            // Without LinkMovementMethod the mention spans would not respond to taps.
            mCommentTV.setMovementMethod(LinkMovementMethod.getInstance());
            mCommentTV.setTextColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.black_90)); // so it works if disabled switch
        }


        ViewExtensionsKt.javaClickAction(mCommentImage, view -> {
            // Nothing opens when the resized images are absent; otherwise the original-size URL is
            // passed under the "urlString" extra.
            if(comment.getResizedImages() != null) {
                Intent intent = new Intent(mActivity, MultiImageActivity.class);
                intent.putExtra("urlString",comment.getResizedImages().getOriginal());
                mActivity.startActivity(intent);
            }
        });


        // toggle & update
        toggleHeart(TotemSharedPreferences.getPrefs().getUserId(),comment);
        updateLikesCount(comment);

        // The match is case-sensitive and a null status would throw; any unlisted status falls
        // into the shared Published/default block.
        switch (comment.getStatus()) {
            case "Uploaded":
                // During upload the spinner and overlay show and every other control is hidden.
                mProgressBar.setVisibility(View.VISIBLE);
                mRefreshButton.setVisibility(View.GONE);
                mCommentCreatedAtTV.setVisibility(View.GONE);
                mCancelButton.setVisibility(View.GONE);
                mMoreActionsMenuV.setVisibility(View.GONE);
                mLoadingOverlay.setVisibility(View.VISIBLE);
                mCommentImage.setVisibility(View.VISIBLE);
                // Replaces the current image with the local file being uploaded, read from the
                // image's file name.
                mCommentImage.setImageURI(comment.getImage().getFileName()); // local image file
                break;

            case "Published":
            default:
                // Rewriting the time text here also clears the "Failed" text a recycled holder may
                // carry.
                setCommentCreatedAt(comment.getCreatedTs());
                mCommentCreatedAtTV.setVisibility(View.VISIBLE);
                mCommentCreatedAtTV.setTextColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.gray_purple));
                mProgressBar.setVisibility(View.GONE);
                mRefreshButton.setVisibility(View.GONE);
                mCancelButton.setVisibility(View.GONE);
                // More actions show only when the comment's user id matches the id stored in
                // shared preferences.
                mMoreActionsMenuV.setVisibility(comment.getUserId() == TotemSharedPreferences.getPrefs().getUserId() ? View.VISIBLE : View.GONE);
                mLoadingOverlay.setVisibility(View.GONE);
                break;

            case "Failed":
                // A failed upload shows retry and cancel and a red "Failed" label, and keeps the
                // overlay up.
                mRefreshButton.setVisibility(View.VISIBLE);
                mCommentCreatedAtTV.setVisibility(View.VISIBLE);
                mCommentCreatedAtTV.setText("Failed");
                mCancelButton.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mMoreActionsMenuV.setVisibility(View.GONE);
                mCommentCreatedAtTV.setTextColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.red));
                mLoadingOverlay.setVisibility(View.VISIBLE);
                break;
        }
        // Any tap on the row itself opens the more-actions callback, whatever the status.
        ViewExtensionsKt.javaClickAction(itemView, view -> cpi.onMoreMenuClicked(comment));

        ViewExtensionsKt.javaClickAction(mMoreActionsMenuV, view -> {
            // Ignored during upload; this comparison ignores case, unlike the switch.
            if(!comment.getStatus().equalsIgnoreCase("uploaded")) {
                cpi.onMoreMenuClicked(comment);
            }

        });

        ViewExtensionsKt.javaClickAction(mRefreshButton, view -> {
            cpi.onRefreshClicked(comment);
        });

        // Cancel uses the same callback as the more-actions menu.
        ViewExtensionsKt.javaClickAction(mCancelButton, view -> cpi.onMoreMenuClicked(comment));

        ViewExtensionsKt.javaClickAction(mLikeCommentButton, view -> {
            // Blocked during upload. Otherwise the flag, the likes list, the heart and the count
            // are all updated before cpi is called, so the caller sees the new state.
            if(!comment.getStatus().equalsIgnoreCase("uploaded")) {
                comment.setIsLiked(!comment.getIsLiked());
                toggleUserLikes(TotemSharedPreferences.getPrefs().getUserId(),comment);
                updateLikesCount(comment);
                cpi.onCommentLikeButtonClicked(comment);
            }

        });
    }
}
