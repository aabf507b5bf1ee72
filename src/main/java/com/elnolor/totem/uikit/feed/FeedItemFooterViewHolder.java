/*
 * Binds the footer of a feed item: like, comment and view counts, their click targets, an
 * empty-state label and a preview of one comment. Each count setter shows its row and hides the
 * empty state when its count is above zero, and hides the row otherwise. Nothing here calls
 * showEmptyState, so the caller decides when it appears. setCommentPreview fills the preview from
 * a Comment and loads the author from the local database or, failing that, from the users
 * endpoint. The preview container is tagged with the comment it shows, so an answer that arrives
 * after the holder was rebound is dropped.
 */
package com.elnolor.totem.uikit.feed;

import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.UsersResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Comment;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.utils.extensions.ImageViewExtensionsKt;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.BitmapsHelper;

import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FeedItemFooterViewHolder extends RecyclerView.ViewHolder {
    /**
     * Any count setter with a positive count hides this label.
     */
    private final TextView mEmptyState;

    public TextView mLikesCount;
    public ImageView mLikesCountIcon;
    public TextView mCommentsCount;
    public ImageView mCommentsCountIcon;
    public ImageView mLikeIcon;
    public TextView mLikeText;
    public ImageView mViewIcon;
    public TextView mViewText;
    public View mLikesCountButton;
    public View mCommentsCountButton;
    public View mCommentButton;
    public FrameLayout mPreview;
    /**
     * Set true whenever showCommentPreview runs.
     */
    public Boolean isShowingPreview = false;
    /**
     * Starts as the image inside the preview frame; setCommentPreview replaces it with the view
     * found by another id in the whole item.
     */
    private ImageView gifImage;
    public View mLikeButton;

    public FeedItemFooterViewHolder(View itemView) {
        super(itemView);
        mLikesCount = (TextView) itemView.findViewById(R.id.likes_count);
        mLikesCountButton = itemView.findViewById(R.id.likes_count_button);
        mLikesCountIcon = (ImageView) itemView.findViewById(R.id.likes_count_icon);
        mPreview = (FrameLayout) itemView.findViewById(R.id.comment_preview);
        mCommentsCount = (TextView) itemView.findViewById(R.id.comments_count);
        mCommentsCountButton = itemView.findViewById(R.id.comments_count_button);
        mCommentsCountIcon = (ImageView) itemView.findViewById(R.id.comments_count_icon);
        mLikeIcon = (ImageView) itemView.findViewById(R.id.like_icon);
        mLikeText = (TextView) itemView.findViewById(R.id.like_text);
        mLikeButton = itemView.findViewById(R.id.like_button);
        mCommentButton = itemView.findViewById(R.id.comment_button);
        mViewIcon = (ImageView) itemView.findViewById(R.id.view_count_icon);
        mViewText = (TextView) itemView.findViewById(R.id.view_count);
        mEmptyState = (TextView) itemView.findViewById(R.id.empty_state);
        gifImage = mPreview.findViewById(R.id.gif_image_view);

    }

    /**
     * Uses the singular resource for exactly one like and the plural one otherwise, with the count
     * as the format argument. For example, 3 uses likes_with_count with 3; 0 or a negative count
     * hides the row.
     */
    public void setLikeCount(int likes) {
        if (likes > 0) {
            if (likes == 1) {
                mLikesCount.setText(TotemApplication.Companion.getAppContext().getString(R.string.like_with_count, likes));
            } else {
                mLikesCount.setText(TotemApplication.Companion.getAppContext().getString(R.string.likes_with_count, likes));
            }
            hideEmptyState();
            showLikesCount();
        } else {
            // Don't show likes
            hideLikesCount();
        }
    }

    /**
     * Views show only for the item's owner and only when above zero. For example, 5 views with
     * isOwner false hides the row, and 1 view with isOwner true uses the singular resource.
     */
    public void setViewCount(int views, boolean isOwner) {
        if (views > 0 && isOwner) {
            if (views == 1) {
                mViewText.setText(TotemApplication.Companion.getAppContext().getString(R.string.view_with_count, views));
            } else {
                mViewText.setText(TotemApplication.Companion.getAppContext().getString(R.string.views_with_count, views));
            }
            hideEmptyState();
            showViewsCount();
        } else {
            // Don't show views
            hideViewsCount();
        }
    }

    public void setCommentsCount(int comments) {
        if (comments > 0) {
            // The same singular or plural choice as the other counters, made inline.
            mCommentsCount.setText(TotemApplication.Companion.getAppContext().getString(comments == 1 ? R.string.comment_with_count : R.string.comments_with_count, comments));
            hideEmptyState();
            showCommentsCount();
        } else {
            // Don't show comments
            hideCommentsCount();
        }
    }

    /**
     * Each listener setter attaches through javaClickAction to the button view, not to the count
     * text.
     */
    public void setLikeCountClickListener(View.OnClickListener likeCountClickListener) {
        ViewExtensionsKt.javaClickAction(mLikesCountButton, likeCountClickListener);
    }

    public void setCommentCountClickListener(View.OnClickListener commentCountClickListener) {
        ViewExtensionsKt.javaClickAction(mCommentsCountButton, commentCountClickListener);
    }

    public void setCommentButtonClickListener(View.OnClickListener commentButtonClickListener) {
        ViewExtensionsKt.javaClickAction(mCommentButton, commentButtonClickListener);
    }

    public void showEmptyState() {
        mEmptyState.setVisibility(View.VISIBLE);
    }

    public void hideEmptyState() {
        mEmptyState.setVisibility(View.GONE);
    }

    /**
     * Text, icon and button are shown and hidden together, so no lone icon or empty button
     * remains.
     */
    public void showLikesCount() {
        mLikesCount.setVisibility(View.VISIBLE);
        mLikesCountIcon.setVisibility(View.VISIBLE);
        mLikesCountButton.setVisibility(View.VISIBLE);
    }

    public void hideLikesCount() {
        mLikesCount.setVisibility(View.GONE);
        mLikesCountIcon.setVisibility(View.GONE);
        mLikesCountButton.setVisibility(View.GONE);
    }

    public void showCommentsCount() {
        mCommentsCount.setVisibility(View.VISIBLE);
        mCommentsCountIcon.setVisibility(View.VISIBLE);
        mCommentsCountButton.setVisibility(View.VISIBLE);
    }

    public void hideCommentsCount() {
        mCommentsCount.setVisibility(View.GONE);
        mCommentsCountIcon.setVisibility(View.GONE);
        mCommentsCountButton.setVisibility(View.GONE);
    }

    /**
     * Views have only text and icon, with no button.
     */
    public void showViewsCount() {
        mViewText.setVisibility(View.VISIBLE);
        mViewIcon.setVisibility(View.VISIBLE);
    }

    public void hideViewsCount() {
        mViewText.setVisibility(View.GONE);
        mViewIcon.setVisibility(View.GONE);
    }

    public void hideCommentPreview() {

        View previewContainer = itemView.findViewById(R.id.comment_preview);
        // Clearing the tag makes a pending author lookup drop its answer, since onNext compares
        // the tag with its own comment.
        previewContainer.setTag(R.id.comment_preview, null);
        previewContainer.setVisibility(View.GONE);
    }

    public void showCommentPreview() {
        View previewContainer = itemView.findViewById(R.id.comment_preview);
        previewContainer.setVisibility(View.VISIBLE);
       isShowingPreview = true;

    }

    /**
     * Used when the author arrives from the network, after this bind skipped showing the preview
     * because the profile was missing.
     */
    private void setCommentAuthorAndText(Comment comment, SimpleDraweeView mUserPrifleImageSD, TextView mUserNameTV, TextView mCommentTV) {
        setCommentAuthor(comment, mUserPrifleImageSD, mUserNameTV);
        setCommentText(comment, mCommentTV);
        showCommentPreview();
    }

    private void setCommentAuthor(Comment comment, SimpleDraweeView mUserPrifleImageSD, TextView mUserNameTV) {
        String imageUrl = comment.getUserProfile().getImageUrl();
        // With no image URL the avatar is hidden, so an earlier comment's image is not left
        // showing.
        if (imageUrl != null) {
            mUserPrifleImageSD.setVisibility(View.VISIBLE);
            BitmapsHelper.resizeAndSetProfileUri(Uri.parse(imageUrl), mUserPrifleImageSD);
        } else {
            mUserPrifleImageSD.setVisibility(View.GONE);
        }
        mUserNameTV.setText(comment.getUserProfile().getName());
    }

    private void setCommentText(Comment comment, TextView mCommentTV) {
        // A disabled comment shows a fixed grey placeholder instead of its message, and no link
        // handling is set.
        if (comment.isDisabled()) {

            mCommentTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.comment_disabled));
            mCommentTV.setTextColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.silver));
        } else {

            // Spannable text with LinkMovementMethod lets links inside the message respond to
            // taps.
            mCommentTV.setText(comment.getMessage(), TextView.BufferType.SPANNABLE);
            mCommentTV.setMovementMethod(LinkMovementMethod.getInstance());

            mCommentTV.setTextColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.black_90));
        }
    }

    public void setCommentPreview(final Comment comment, final int commentsCount) {
        // A null comment leaves the footer as it was, including any preview from an earlier bind.
        if (comment == null) return;
        View previewContainer = itemView.findViewById(R.id.comment_preview);
        // Records which comment this holder now shows; the network callback below checks it.
        previewContainer.setTag(R.id.comment_preview, comment);
        TextView mCommentsCountTV = (TextView) previewContainer.findViewById(R.id.comments_count);
        SimpleDraweeView mUserPrifleImageSD = (SimpleDraweeView) previewContainer.findViewById(R.id.user_profile_image);
        TextView mUserNameTV = (TextView) previewContainer.findViewById(R.id.user_name);
        TextView mCommentTV = (TextView) previewContainer.findViewById(R.id.user_comment);
        gifImage = itemView.findViewById(R.id.gif_image_preview);

        mCommentTV.setLinkTextColor(ColorService.getColor(AppColor.UI_TITLE));
        mUserNameTV.setTextColor(ColorService.getColor(AppColor.UI_TITLE));

        // The attachment shows when a full image URL or resized images exist, and the full URL
        // wins over the thumbnail.
        if (comment.getImageUrl() != null || comment.getResizedImages() != null){
            gifImage.setVisibility(View.VISIBLE);

            final String gifUrl;
            if (comment.getImageUrl() != null) {
                gifUrl = comment.getImageUrl();
            } else{
                gifUrl = comment.getResizedImages().getThumbnail();
            }

            // The part from the last dot picks the loader: ".gif" loads as an animation through
            // gifWithGlide and anything else as a still bitmap. For example, "a/b.gif" gives
            // ".gif".
            String extension = gifUrl.substring(gifUrl.lastIndexOf("."));

            if (extension.equals(".gif")){
                ImageViewExtensionsKt.gifWithGlide(gifImage, gifUrl);
            } else {
                ImageViewExtensionsKt.bitmapWithGlide(gifImage, gifUrl);
            }
        } else {
            gifImage.setVisibility(View.GONE);
        }

        // An empty message hides the text and leaves the count line untouched. Otherwise the count
        // line reads "Failed" in red for a failed send, or else the formatted count in
        // grey-purple, with commentsCount passed as both format arguments.
        if (comment.getMessage().isEmpty()){
            mCommentTV.setVisibility(View.GONE);
        } else {
            mCommentTV.setVisibility(View.VISIBLE);
            String commentSentText = comment.getStatus().equals("Failed") ? "Failed" : TotemApplication.Companion.getAppContext().getString(R.string.comments_count, commentsCount, commentsCount);
            int commentSentColor = comment.getStatus().equals("Failed") ? ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.red) : ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.gray_purple);
            mCommentsCountTV.setText(commentSentText);
            mCommentsCountTV.setTextColor(commentSentColor);
        }

        // The local lookup may still return null, and that sends the request below.
        if (comment.getUserProfile() ==  null){
            // Check the local database for the UserProfile of this comment's user
            User commentUser = DatabaseHelper.getProfile(comment.getUserId());
            comment.setUserProfile(commentUser);
        }

        if (comment.getUserProfile() == null){

            // The body is {"ids":[userId]}, asking for one user, so onNext reads the first entry
            // of the answer.
            JsonObject bodyObject = new JsonObject();
            JsonArray idArray = new JsonArray();
            idArray.add(comment.getUserId());
            bodyObject.add("ids", idArray);
            final RequestBody requestBody = OldRestClient.getBodyFromJson(bodyObject);

            // The request runs on a new thread and the results come back on the main thread, where
            // views may be touched.
            AppSingleton.getInstance().mRxService.postUsersIdentity(requestBody)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UsersResponse>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error is cast to HttpException. Any other error type fails the
                            // cast, and only the generic line is logged.
                            try {
                                Timber.e("Failed to obtained UserProfile from comment");
                                Timber.e("Error - calling - %s", ((HttpException) e).code());
                                Timber.e("Response Code - %s", ((HttpException) e).message());
                                OldRestClient.getErrorBody(((HttpException) e).response());
                            } catch (Exception e2) {
                                Timber.e("exception on postUsersIdentity is not an HttpException");
                            }
                        }

                        @Override
                        public void onNext(UsersResponse usersResponse) {
                            // The holder may have been rebound, or its preview hidden, while the
                            // request ran. The answer is used only if the tag still holds this
                            // same comment object.
                            if (previewContainer.getTag(R.id.comment_preview) != comment) return;

                            User commentUser = usersResponse.getUsers().get(0);
                            // Storing the profile on the comment lets a later bind of the same
                            // comment skip the lookup.
                            comment.setUserProfile(commentUser);

                            setCommentAuthorAndText(comment, mUserPrifleImageSD, mUserNameTV, mCommentTV);
                        }

                    });
        } else {

            if (comment.getUserProfile() != null) {

                int userId = comment.getUserId();
                // Copies the comment's user id onto the profile before showing the author.
                comment.getUserProfile().setUserId(userId);
                setCommentAuthor(comment, mUserPrifleImageSD, mUserNameTV);
            }

            // With a profile at hand, the text is filled and the preview shown at once. In the
            // network branch this waits for onNext, so this call does not show the preview.
            setCommentText(comment, mCommentTV);
            showCommentPreview();
        }
    }
}
