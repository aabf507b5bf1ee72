/*
 * Fills recycled feed view holders from posts, kudos, badges and empty-state context. Each
 * configure method takes a holder and its model and writes text, images and click actions straight
 * into the holder's public views. Post text and kudos-value lookups run on a new background thread
 * and hand their result back through the activity's UI thread, so callers must pass a live
 * Activity. The text binder also tags its view with the post, so it can discard results that
 * arrive after the holder was rebound.
 */
package com.elnolor.totem.uikit.helper;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Badge;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.KudosValue;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.UserBadge;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.main.kudos.KudosFragment;
import com.elnolor.totem.main.newsfeed.NewsFeedFragment;
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedHtmlItemViewHolder;
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedTextItemViewHolder;
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedVideoItemViewHolder;
import com.elnolor.totem.main.notifications.NotificationsFragment;
import com.elnolor.totem.main.profile.ProfileFragment;
import com.elnolor.totem.main.profile.feed.BadgeItemViewHolder;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.unsorted.MentionsService;
import com.elnolor.totem.unsorted.viewholders.EmptyStateViewHolder;
import com.elnolor.totem.unsorted.viewholders.KudosFeedMultipleUserAwardedItemViewHolder;
import com.elnolor.totem.unsorted.viewholders.KudosFeedSingleUserAwardedItemViewHolder;
import com.elnolor.totem.unsorted.viewholders.KudosFeedSingleUserBadgeUnlockedItemViewHolder;
import com.elnolor.totem.utils.callback.BadgesAdapterInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.BitmapsHelper;

public class CardsFeedHelper {

    /**
     * Builds the mention-aware text off the main thread; for a null post nothing is changed.
     */
    public static void configurePostCardWithText(final NewsFeedTextItemViewHolder mNewsFeedViewHolderItem, final Post post, final StartActivitiesInterface mListener, final Activity activity) {

        if (post != null) {
            // Tagging the view with this post lets the UI-thread callback tell whether the holder
            // still shows the same post once the span is ready.
            mNewsFeedViewHolderItem.mTextContentTV.setTag(post);
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The span is built from the post's text and entities on the worker thread;
                    // only the write below touches the view.
                    final SpannableString textSpanFilter = MentionsService.getTextSpanFilter(TotemApplication.Companion.getAppContext(), post.getTextContent(), post.getEntities(), mListener, false);
                    activity.runOnUiThread(() -> {
                        // This is an identity comparison. If the holder was rebound to another
                        // post while the worker ran, the tag differs and the stale span is dropped
                        // instead of overwriting the newer text.
                        if (mNewsFeedViewHolderItem.mTextContentTV.getTag() != post) {
                            return;
                        }
                        mNewsFeedViewHolderItem.mTextContentTV.setText(textSpanFilter, TextView.BufferType.SPANNABLE);
                        // LinkMovementMethod lets clickable spans inside the text respond to taps.
                        mNewsFeedViewHolderItem.mTextContentTV.setMovementMethod(LinkMovementMethod.getInstance());
                    });
                }
            };
            thread.start();
        }
    }

    /**
     * Binds on the calling thread. It sets the text with mention spans and hides the text when
     * empty. It then shows at most one image, taken from the local images list or else from the
     * remote image URL.
     */
    public static void configurePostCardWithVideo(NewsFeedVideoItemViewHolder mNewsFeedViewHolderItem, Post post, final StartActivitiesInterface mListener) {
        if (post != null) {
            CharSequence charSequence = post.getTextContent();
            // Mention spans are built only when the entities carry a mentions list; otherwise the
            // raw text is set as is.
            if (post.getEntities().getMentions() != null) {
                charSequence = MentionsService.getTextSpanFilter(TotemApplication.Companion.getAppContext(), post.getTextContent(), post.getEntities(), mListener, false);
            }
            mNewsFeedViewHolderItem.mTextContentTV.setText(charSequence, TextView.BufferType.SPANNABLE);

            // The check reads the text actually set on the view, so an empty content string makes
            // the view GONE and frees its space.
            if (mNewsFeedViewHolderItem.mTextContentTV.getText().length() < 1) {
                mNewsFeedViewHolderItem.mTextContentTV.setVisibility(View.GONE);
            } else {
                mNewsFeedViewHolderItem.mTextContentTV.setVisibility(View.VISIBLE);

            }
            mNewsFeedViewHolderItem.mTextContentTV.setMovementMethod(LinkMovementMethod.getInstance());

            // A non-empty local image list takes priority over imageUrl, and only its first entry
            // is shown.
            if (!post.getImages().isEmpty()) {
                Uri imageTempUri;
                if (!post.getImages().get(0).getFileName().startsWith("content://")) {
                    imageTempUri = Uri.parse("file://" + post.getImages().get(0).getFileName());
                } else {
                    imageTempUri = Uri.parse(post.getImages().get(0).getFileName());
                }
                if (imageTempUri != null) {
                    mNewsFeedViewHolderItem.mImageContentDV.setImageURI(imageTempUri);
                    mNewsFeedViewHolderItem.aspectRatioFrameLayout.setResizeMode(1);
                    mNewsFeedViewHolderItem.aspectRatioFrameLayout.setAspectRatio(post.getImages().get(0).getAspectRatio());
                }
            } else if (post.getImageUrl() != null) {
                Uri mImageUrl = Uri.parse(post.getImageUrl());
                mNewsFeedViewHolderItem.mImageContentDV.setImageURI(mImageUrl);
                mNewsFeedViewHolderItem.aspectRatioFrameLayout.setResizeMode(1);
                // A remote ratio above 1 is inverted, so 2.0 becomes 0.5 while 0.75 stays 0.75.
                // For any positive ratio, the value passed on is therefore at most 1.
                if (post.getAspectRatio() > 1) {
                    mNewsFeedViewHolderItem.aspectRatioFrameLayout.setAspectRatio(1 / post.getAspectRatio());
                } else {
                    mNewsFeedViewHolderItem.aspectRatioFrameLayout.setAspectRatio(post.getAspectRatio());
                }
            }
        }
    }

    /**
     * Sets the title and, when the post has local images, the first image with the post's aspect
     * ratio; post must be non-null.
     */
    public static void configurePostCardWithHTML(NewsFeedHtmlItemViewHolder mNewsFeedViewHolderItem, Post post) {
        mNewsFeedViewHolderItem.mTitleTV.setText(post.getTitle());
        if (!post.getImages().isEmpty()) {
            Uri mImageUrl = Uri.parse(post.getImages().get(0).getFileName());
            mNewsFeedViewHolderItem.mImageDV.setImageURI(mImageUrl);
            mNewsFeedViewHolderItem.mImageDV.setAspectRatio(post.getAspectRatio());
        }
    }

    /**
     * Picks second-person wording when the first receiver is the current user, and third-person
     * wording with the poster's name otherwise. The receiver list must have at least one entry.
     * When no badge with this id is stored, none of the views are changed.
     */
    public static void configureKudosCardWithBadgeUnlocked(KudosFeedSingleUserBadgeUnlockedItemViewHolder mKudosFeedSingleUserBadgeUnlockedItemViewHolder, Kudos kudos) {
        String mBadgeImageUrl;
        Badge badge = DatabaseHelper.getBadge(kudos.getBadgeId());

        if (kudos.getReceiverUserProfiles().get(0).getUserId() == DatabaseHelper.getCurrentUser().getUserId()) {
            if (badge != null) {

                mKudosFeedSingleUserBadgeUnlockedItemViewHolder.mReasonTV.setText(badge.getReason2ndPerson());
                mKudosFeedSingleUserBadgeUnlockedItemViewHolder.mActionTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.badge_unlocked_action, TotemApplication.Companion.getAppContext().getString(R.string.you), badge.getName()));
            }
        } else {
            if (badge != null) {
                mKudosFeedSingleUserBadgeUnlockedItemViewHolder.mReasonTV.setText(badge.getReason3ndPerson());
                mKudosFeedSingleUserBadgeUnlockedItemViewHolder.mActionTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.badge_unlocked_action, kudos.getPosterProfile().getName(), badge.getName()));

            }
        }

        // The image and the kudos amount depend only on the badge, not on who received it.
        if (badge != null) {
            if (badge.getImageUrl() != null) {
                mBadgeImageUrl = badge.getImageUrl();
                Uri mBadgeImageUri = Uri.parse(mBadgeImageUrl);
                mKudosFeedSingleUserBadgeUnlockedItemViewHolder.mBadgeImageDV.setImageURI(mBadgeImageUri);
            }
            mKudosFeedSingleUserBadgeUnlockedItemViewHolder.mKudosAmountTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.kudos_amount, badge.getKudosAmount()));
        }
    }

    /**
     * Loops over the receivers, but every pass writes the same views. With several receivers, the
     * last one's name, photo, click action and reason are what remain.
     */
    public static void configureKudosCardWithSingleUserAwarded(final KudosFeedSingleUserAwardedItemViewHolder mKudosFeedSingleUserAwardedItemViewHolder, final Kudos kudos, final StartActivitiesInterface mListener, Activity activity) {
        // INVISIBLE rather than GONE keeps the overlay's layout space while it is hidden.
        mKudosFeedSingleUserAwardedItemViewHolder.mLoadingOverlay.setVisibility(kudos.isUploading() ? View.VISIBLE : View.INVISIBLE);
        for (User currentActiveUser : kudos.getReceiverUserProfiles()) {
            // A null receiver profile is replaced by a database lookup of the first receiver id,
            // whatever position the null held in the list.
            if (currentActiveUser == null) {
                currentActiveUser = DatabaseHelper.getUserByUserId(kudos.getReceiverIds().get(0));
            }
            // No separator is inserted, so the localized prefix runs straight into the first name,
            // followed by "!".
            final String action = kudos.getLocalizedString() + currentActiveUser.getFirstName() + "!";
            final User finalCurrentActiveUser = currentActiveUser;

            mKudosFeedSingleUserAwardedItemViewHolder.mActionTV.setText(action);
            Uri mReceiverProfileImage;
            // The photo is set only for a non-empty URL; the resize helper then applies the same
            // URI to the view again.
            if (!currentActiveUser.getImageUrl().isEmpty()) {
                mReceiverProfileImage = Uri.parse(currentActiveUser.getImageUrl());
                mKudosFeedSingleUserAwardedItemViewHolder.mReceiverUserProfileImageDV.setImageURI(mReceiverProfileImage);
                BitmapsHelper.resizeAndSetProfileUri(Uri.parse(currentActiveUser.getImageUrl()), mKudosFeedSingleUserAwardedItemViewHolder.mReceiverUserProfileImageDV);
            }

            mKudosFeedSingleUserAwardedItemViewHolder.enableOrDisableKudosValues(kudos);
            ViewExtensionsKt.javaClickAction(mKudosFeedSingleUserAwardedItemViewHolder.mReceiverUserProfileImageDV,
                    view -> mListener.startProfileActivity(finalCurrentActiveUser.getUserId(), "kudos post"));
            mKudosFeedSingleUserAwardedItemViewHolder.mReasonTV.setText(MentionsService.getTextSpanFilter(TotemApplication.Companion.getAppContext(), kudos.getReason(), kudos.getEntities(), mListener, false), TextView.BufferType.SPANNABLE);
            mKudosFeedSingleUserAwardedItemViewHolder.mReasonTV.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The kudos value is found by a linear scan of all stored values, matched on remote id.
        // The scan runs off the main thread, and only the view updates go back through
        // runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // A kudos value id of 0 or less means there is no value to look up, so the title is
                // hidden.
                if (kudos.getKudosValueId() > 0) {
                    KudosValue currentKudosValue = null;
                    for (KudosValue kudosValue : DatabaseHelper.getKudosValue()) {
                        if (kudosValue.getRemoteId() == kudos.getKudosValueId()) {
                            currentKudosValue = kudosValue;
                            break;
                        }
                    }
                    KudosValue finalCurrentKudosValue = currentKudosValue;
                    activity.runOnUiThread(()->{
                        // A stored value id with no matching entry hides the title, the same as
                        // having no id at all.
                        if(finalCurrentKudosValue != null) {
                            mKudosFeedSingleUserAwardedItemViewHolder.mKudosValueTitle.setVisibility(View.VISIBLE);
                            mKudosFeedSingleUserAwardedItemViewHolder.mKudosValueTitle.setText(finalCurrentKudosValue.getTitle());
                            mKudosFeedSingleUserAwardedItemViewHolder.mKudosValueTitle.getBackground().setColorFilter(new PorterDuffColorFilter(ColorService.getColor(AppColor.UI_TITLE), PorterDuff.Mode.MULTIPLY));
                            mKudosFeedSingleUserAwardedItemViewHolder.mKudosValueIcon.setImageURI(Uri.parse(finalCurrentKudosValue.getUrl()));
                        }else{
                            mKudosFeedSingleUserAwardedItemViewHolder.mKudosValueTitle.setVisibility(View.GONE);
                        }
                    });
                } else {
                    activity.runOnUiThread(() -> mKudosFeedSingleUserAwardedItemViewHolder.mKudosValueTitle.setVisibility(View.GONE));
                }
            }
        };
        thread.start();
    }

    /**
     * Uses the same value lookup as the single-user binder, but only the title is themed here and
     * no icon is set. setUpWithKudos fills the holder first, then the reason text gets its link
     * movement method.
     */
    public static void configureKudosCardWithMultipleUsersAwarded(KudosFeedMultipleUserAwardedItemViewHolder mKudosFeedMultipleUserAwardedItemViewHolder, final Kudos kudos, final StartActivitiesInterface mListener, Activity activity) {
        mKudosFeedMultipleUserAwardedItemViewHolder.setUpWithKudos(kudos, mListener,activity);

        mKudosFeedMultipleUserAwardedItemViewHolder.mReasonTV.setMovementMethod(LinkMovementMethod.getInstance());

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                if (kudos.getKudosValueId() > 0) {
                    KudosValue currentKudosValue = null;
                    for (KudosValue kudosValue : DatabaseHelper.getKudosValue()) {
                        if (kudosValue.getRemoteId() == kudos.getKudosValueId()) {
                            currentKudosValue = kudosValue;
                            break;
                        }
                    }
                    KudosValue finalCurrentKudosValue = currentKudosValue;
                    activity.runOnUiThread(()->{
                        if(finalCurrentKudosValue != null) {
                            mKudosFeedMultipleUserAwardedItemViewHolder.mKudosValueTitle.setVisibility(View.VISIBLE);
                            mKudosFeedMultipleUserAwardedItemViewHolder.mKudosValueTitle.setText(finalCurrentKudosValue.getTitle());
                            mKudosFeedMultipleUserAwardedItemViewHolder.mKudosValueTitle.getBackground().setColorFilter(new PorterDuffColorFilter(ColorService.getColor(AppColor.UI_TITLE), PorterDuff.Mode.MULTIPLY));
                        }else{
                            mKudosFeedMultipleUserAwardedItemViewHolder.mKudosValueTitle.setVisibility(View.GONE);
                        }
                    });
                } else {
                    activity.runOnUiThread(() -> mKudosFeedMultipleUserAwardedItemViewHolder.mKudosValueTitle.setVisibility(View.GONE));
                }
            }
        };

        thread.start();
    }

    /**
     * Branches are tried in order and the first match wins, so each current-user profile check
     * must stay before its general profile counterpart. If no branch matches, the holder is left
     * unchanged. tab is read only for the profile fragment, and user only once tab matches.
     */
    public static void configureEmptyState(EmptyStateViewHolder holder, String tab, Class fragment, User user) {

        if                  (fragment.equals(NewsFeedFragment.class)) { // No one posted yet
            // When isTotemApp is true, each case shows its own drawable; otherwise most cases fall
            // back to the same onboarding image.
            if (TotemApplication.Companion.isTotemApp()) {
                holder.mImage.setImageResource(R.drawable.monkey_peacesign);
            }else{
                holder.mImage.setImageResource(R.drawable.ic_onboarding_1);
            }
            holder.mTitleTV.setText(R.string.no_one_posted_yet);
            // Each description string takes an emoji, built from a code point, as its format
            // argument.
            final String emoji = getEmojiByUnicode(0x1F44B);
            holder.mDescriptionTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.welcome_your_team, emoji));

        }else if (fragment.equals(NotificationsFragment.class)) { // Nothing happened yet
            if (TotemApplication.Companion.isTotemApp()) {
                holder.mImage.setImageResource(R.drawable.owl_amazed);
            }else{
                holder.mImage.setImageResource(R.drawable.ic_onboarding_1);
            }
            holder.mTitleTV.setText(R.string.no_notifications_yet);
            final String emoji = getEmojiByUnicode(0x26A1);
            holder.mDescriptionTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.notifications_appear_here, emoji));
        } else if (fragment.equals(KudosFragment.class)) { // No one gave Kudos yet
            if (TotemApplication.Companion.isTotemApp()) {
                holder.mImage.setImageResource(R.drawable.ic_bear_listening);
            } else {
                holder.mImage.setImageResource(R.drawable.ic_onboarding_1);
            }
           holder.mTitleTV.setText(R.string.no_one_given_kudos);
            final String emoji = getEmojiByUnicode(0x1F44D);
            holder.mDescriptionTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.time_get_kudos_rolling, emoji));
        } else if (fragment.equals(ProfileFragment.class) && tab.equals("kudos") && user.getUserId() == DatabaseHelper.getCurrentUser().getUserId()) { // No Kudos yet - You
            if (TotemApplication.Companion.isTotemApp()) {
                holder.mImage.setImageResource(R.drawable.owl_lovestruck);
            }else{
                holder.mImage.setImageResource(R.drawable.ic_onboarding_1);
            }
            holder.mTitleTV.setText(R.string.no_kudos_yet);
            final String emoji = getEmojiByUnicode(0x1F496);
            holder.mDescriptionTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.show_love, emoji));
        } else if (fragment.equals(ProfileFragment.class) && tab.equals("kudos")) { // No Kudos yet
            if (TotemApplication.Companion.isTotemApp()) {
                holder.mImage.setImageResource(R.drawable.owl_lovestruck);
            }else{
                // Among the non-Totem fallbacks, only the other-user kudos case has a distinct
                // image.
                holder.mImage.setImageResource(R.drawable.ic_ondo_no_kudos_image);
            }
            holder.mTitleTV.setText(R.string.no_kudos_yet);
            final String emoji = getEmojiByUnicode(0x1F496);
            holder.mDescriptionTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.show_love_first_kudos, emoji));
        } else if (fragment.equals(ProfileFragment.class) && tab.equals("post") && user.getUserId() == DatabaseHelper.getCurrentUser().getUserId()) { // You haven't posted yet
            if (TotemApplication.Companion.isTotemApp()) {
                holder.mImage.setImageResource(R.drawable.monkey_waiting_2);
            }else{
                holder.mImage.setImageResource(R.drawable.ic_onboarding_1);
            }
            holder.mTitleTV.setText(R.string.you_havent_posted);
            final String emoji = getEmojiByUnicode(0x1F609);
            holder.mDescriptionTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.introduce_yourself, emoji));
        }else if (fragment.equals(ProfileFragment.class) && tab.equals("post")) { // No posts yet
            if (TotemApplication.Companion.isTotemApp()) {
                holder.mImage.setImageResource(R.drawable.monkey_waiting_2);
            }else{
                holder.mImage.setImageResource(R.drawable.ic_onboarding_1);
            }
            holder.mTitleTV.setText(R.string.no_posts_yet);
            // This case has no description text, so the field is cleared explicitly.
            holder.mDescriptionTV.setText("");
        }

    }

    /**
     * Method for getting emoji by unicode
     *
     * @param unicode Unicode emoji
     * @return Emoji by unicode
     */
    public static String getEmojiByUnicode(int unicode) {
        // Character.toChars gives one char for code points up to 0xFFFF and a surrogate pair above
        // that, so 0x1F44B yields a two-char string. An invalid code point throws
        // IllegalArgumentException.
        return new String(Character.toChars(unicode));
    }

    /**
     * A null badge hides all four views as an empty slot. Otherwise the views are filled, the lock
     * state is set from the user's matching badge, and taps report pos back to the listener.
     */
    public static void configureBadge(BadgeItemViewHolder holder, String info, Badge badge, User user, int pos, BadgesAdapterInterface mListener) {
        if(badge == null) {
            // Empty Badge Slot
            holder.mNameTV.setVisibility(View.GONE);
            holder.mImageSD.setVisibility(View.GONE);
            holder.mInfoTV.setVisibility(View.GONE);
            holder.mLockIV.setVisibility(View.GONE);
        }else {
            holder.mNameTV.setText(badge.getName());

            if (badge.getImageUrl() != null) {
                Uri mImageTempUri = Uri.parse(badge.getImageUrl());
                holder.mImageSD.setImageURI(mImageTempUri);
            }

            holder.mInfoTV.setText(info);

            UserBadge userBadge = null;

            // There is no break, so if several user badges share this badge id, the last one wins.
            // With no match, setLocked receives null.
            for (UserBadge item : user.getUserBadges()) {
                if (item.getBadgeId() == badge.getRemoteId()) {
                    userBadge = item;
                }
            }
            holder.setLocked(userBadge);
            holder.setUpClickListener(view -> mListener.onBadgeClicked(pos));
        }
    }


    /**
     * The view's layout params must be RecyclerView.LayoutParams, as they are for a direct child
     * of a RecyclerView, or the cast fails. Setting them back makes the view request a new layout
     * with zero margins.
     */
    public static void setNoMarginToViewInRecyclerView(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        v.setLayoutParams(lp);
    }
}
