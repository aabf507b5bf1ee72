/*
 * Pages through a list of kudos cards, one ViewPager page per kudos in the list given to
 * setUpWithKudos. Each page inflates a single- or multiple-receiver layout, stores its views in
 * the shared fields, then fills the header, footer and body from the kudos. The like button flips
 * the like state locally, saves it and sends a like or unlike through LikeService. The comment
 * button puts the kudos in a static field, runs the dismiss runnable and opens CommentsActivity.
 * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every page, and
 * this is how a like redraws.
 */
package com.elnolor.totem.feature.kudos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.service.LikeService;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.Like;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.comments.CommentsActivity;
import com.elnolor.totem.main.kudos.KudosReceiverAwardImageAdapter;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.unsorted.MentionsService;
import com.elnolor.totem.utils.callback.LikeInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.ConnectionHelper;

import java.util.List;

/**
 * The view fields are overwritten each time a page is built, so they always point at the views of
 * the most recently instantiated card; the click handlers capture their kudos rather than rely on
 * these fields later.
 */
class KudosWinPagerAdapter extends PagerAdapter implements LikeInterface {

    public View mHeader;
    public View mFooter;

    /**
     * Set by the click handlers and cleared in configureFooter after the bounce animation has
     * played once on a card that shows the liked or commented state.
     */
    public boolean mShowLikeAnimation;
    public boolean mCommentAnimation;

    public View mTopDividerV;
    public SimpleDraweeView mProfileImageDV;
    public SimpleDraweeView mReceiverUserProfileImageDV;
    public TextView mUserNameTV;
    public TextView mPositionTV;
    public TextView mReasonTV;
    public TextView mActionTV;
    public View mMoreActionsMenuV;

    public RecyclerView mReceiversContainerMultiple;

    public ImageView mLikeIcon;
    public TextView mLikeText;
    public View mLikeButton;
    public ImageView mCommentIcon;
    public TextView mCommentText;
    public View mCommentButton;
    public Context mContext;
    public Activity mActivity;

    public SimpleDraweeView mKudosValueIcon;
    public TextView mKudosValueTitle;

    private Runnable dismissRunnable;

    private List<Kudos> _kudosList;

    private LikeService mLikeService;

    /**
     * Uses the system display metrics, so the result is the full screen width in pixels, not the
     * container's width.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        Kudos kudos = _kudosList.get(position);

        View kudosCardView;
        // The same flag is checked again below to choose the body setup, so the layout and the
        // configure method always match.
        if(kudos.getIsSingleOrMultipleAwarded().equals(Kudos.MULTIPLE_USERS_AWARDED)) {
            kudosCardView = inflater.inflate(R.layout.kudos_win_screen_multiple_awarded, container, false);
        } else {
            kudosCardView = inflater.inflate(R.layout.kudos_win_screen_one_awarded, container, false);
        }
        // Example: on a 1080-pixel-wide screen the card is 980 pixels wide, and its height wraps
        // its content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getScreenWidth()-100, FrameLayout.LayoutParams.WRAP_CONTENT);
        kudosCardView.setLayoutParams(params);

        mHeader = kudosCardView.findViewById(R.id.kudos_header);
        mFooter = kudosCardView.findViewById(R.id.kudos_footer);

        mProfileImageDV = (SimpleDraweeView) mHeader.findViewById(R.id.profile_image);
        mReceiverUserProfileImageDV = (SimpleDraweeView) kudosCardView.findViewById(R.id.receiver_user_profile_image);
        mUserNameTV = (TextView) mHeader.findViewById(R.id.user_name);
        mKudosValueIcon = (SimpleDraweeView) kudosCardView.findViewById(R.id.kudos_value_icon);
        mKudosValueTitle = (TextView) kudosCardView.findViewById(R.id.kudos_value_title);

        mUserNameTV.setTextColor(ColorService.getColor(AppColor.UI_TITLE));

        mPositionTV = (TextView) mHeader.findViewById(R.id.position);
        mReasonTV = (TextView) kudosCardView.findViewById(R.id.reason);
        mActionTV = (TextView) kudosCardView.findViewById(R.id.action);
        mReceiversContainerMultiple = (RecyclerView) kudosCardView.findViewById(R.id.receivers_container);
        // findViewById returns null when the inflated layout has no receivers_container, so the
        // horizontal layout manager is set only when the layout has one.
        if (mReceiversContainerMultiple != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            mReceiversContainerMultiple.setLayoutManager(linearLayoutManager);
        }
        mMoreActionsMenuV = mHeader.findViewById(R.id.more_actions);
        mTopDividerV = mHeader.findViewById(R.id.top_divider);

        mLikeIcon = (ImageView) mFooter.findViewById(R.id.like_icon);
        mLikeButton = mFooter.findViewById(R.id.like_button);
        mCommentIcon = (ImageView) mFooter.findViewById(R.id.comment_icon);
        mCommentButton = mFooter.findViewById(R.id.comment_button);
        mCommentText = (TextView) mFooter.findViewById(R.id.comment_text);
        mLikeText = (TextView) mFooter.findViewById(R.id.like_text);

        // Every view lookup above has to run first, because the configure methods write into these
        // fields.
        configureHeader(kudos);
        configureFooter(kudos, mActivity);

        if (kudos.getIsSingleOrMultipleAwarded().equals(Kudos.MULTIPLE_USERS_AWARDED)) {
            configureKudosCardWithMultipleUsersAwarded(kudos);
        } else {
            configureKudosCardWithSingleUserAwarded(kudos);
        }
        // The view itself is the page key, which isViewFromObject compares by identity and
        // destroyItem removes.
        container.addView(kudosCardView);
        return kudosCardView;
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and re-instantiate the
     * visible pages, which redraws the like and comment icons from the updated kudos.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Must be called before the pager asks for getCount, which dereferences the list; the list is
     * kept by reference, so the click handlers see the same objects the pager shows.
     */
    public void setUpWithKudos(List<Kudos> mKudosToShow, Activity activity, Runnable dismissRunnable) {
        mLikeService = LikeService.getInstance();
        this.mActivity = activity;
        this._kudosList = mKudosToShow;
        this.dismissRunnable = dismissRunnable;
    }

    @Override
    public int getCount() {
        return _kudosList.size();
    }

    private void configureFooter(Kudos kudos, Activity activity) {
        // The application context resolves the drawables and colors, and the passed activity is
        // kept only to start the comments screen.
        mContext = TotemApplication.Companion.getAppContext();

        if (kudos.isLiked()) {
            mLikeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_like_red));
            mLikeText.setTextColor(ContextCompat.getColor(mContext, R.color.dusty_orange_two));
            if (mShowLikeAnimation) {
                YoYo.with(Techniques.BounceIn)
                        .duration(700)
                        .playOn(mLikeIcon);
                mShowLikeAnimation = false;
            }
        } else {
            mLikeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_like_gray_borders));
            mLikeText.setTextColor(ContextCompat.getColor(mContext, R.color.gray_warm));
        }

        if (kudos.isSelfHasCommented()) {
            mCommentIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_comment_aqua));
            mCommentText.setTextColor(ContextCompat.getColor(mContext, R.color.color_primary));
            if (mCommentAnimation) {
                YoYo.with(Techniques.BounceIn)
                        .duration(700)
                        .playOn(mCommentIcon);
                mCommentAnimation = false;
            }
        } else {
            mCommentIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_comment_gray_borders));
            mCommentText.setTextColor(ContextCompat.getColor(mContext, R.color.gray_warm));
        }

        ViewExtensionsKt.javaClickAction(mLikeButton, vs -> {
            if (!kudos.isLiked()) {
                mShowLikeAnimation = true;
            }
            // The position is looked up with indexOf when the click happens, not when the page is
            // built.
            onKudosLikedButtonClicked(_kudosList.indexOf(kudos));
        });

        ViewExtensionsKt.javaClickAction(mCommentButton, vs -> {
            // Nothing happens when the user has already commented; otherwise the static field is
            // set before CommentsActivity starts, and the pager is dismissed first.
            if (!kudos.isSelfHasCommented()) {
                mCommentAnimation = true;
                StartActivitiesInterface.feedObjectContent = kudos;
                Intent intent = new Intent(mContext, CommentsActivity.class);
                dismissRunnable.run();
                activity.startActivity(intent);
            }
        });
    }

    private void configureHeader(Kudos kudos) {
        // The poster's image URL is parsed into a Uri, and the drawee view loads it.
        Uri profileImageUri = Uri.parse(kudos.getPosterProfile().getImageUrl());
        mProfileImageDV.setImageURI(profileImageUri);
        mUserNameTV.setText(kudos.getPosterProfile().getName());
        mPositionTV.setText(kudos.getPosterProfile().getPosition());
    }

    /**
     * Flips the stored like state, triggers a rebuild of all pages, saves the kudos, then sends a
     * like when it went from unliked to liked and an unlike otherwise.
     */
    public void onKudosLikedButtonClicked(int kudosIndex) {
        Kudos kudos = _kudosList.get(kudosIndex);
        // The save runs on the database thread and sets isLiked again from the likes list, so the
        // request follows the flipped value kept here.
        boolean liked = !kudos.isLiked();
        kudos.setIsLiked(liked);
        notifyDataSetChanged();
        DatabaseHelper.saveKudos(kudos);
        if (liked) {
            sendLikeKudosToBackend(kudosIndex);
        } else {
            sendUnlikeKudosToBackend(kudosIndex);
        }
    }

    /**
     * Each non-null receiver overwrites the action text, so the last one wins; the text is the
     * localized string followed by the receiver's first name and "!". The value badge is set only
     * when that receiver has a non-empty image URL.
     */
    public void configureKudosCardWithSingleUserAwarded(Kudos kudos) {

        for (User singleReceiver : kudos.getReceiverUserProfiles()) {
            if (singleReceiver != null) {
                String actionTextTemp = kudos.getLocalizedString() + singleReceiver.getFirstName() + "!";
                mActionTV.setText(actionTextTemp);

                if (!singleReceiver.getImageUrl().isEmpty()) {
                    Uri receiverProfileImageUri = Uri.parse(singleReceiver.getImageUrl());
                    mReceiverUserProfileImageDV.setImageURI(receiverProfileImageUri);
                    enableOrDisableKudosValues(kudos);
                }
            }

                // This runs inside the receiver loop, so the reason text stays unset when the
                // receiver list is empty.
                mReasonTV.setText(MentionsService.getTextSpanFilter(TotemApplication.Companion.getAppContext(), kudos.getReason(), kudos.getEntities(), null, false), TextView.BufferType.SPANNABLE);
                mReasonTV.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }

    /**
     * Rebinds the horizontal receiver strip with a new adapter, shows the value title whenever the
     * kudos has one without checking the kudos-values preference, and builds the action text from
     * a string resource using the receiver count.
     */
    public void configureKudosCardWithMultipleUsersAwarded(Kudos kudos) {

        if (mReceiversContainerMultiple != null) {
            mReceiversContainerMultiple.removeAllViews();
        }

        if (kudos.getReceiverUserProfiles() != null) {
            // Writes the current receiver profiles back onto the kudos as JSON, so the stored JSON
            // matches the list shown below.
            kudos.setReceiversJson(Kudos.getGson().toJson(kudos.getReceiverUserProfiles()));
        }

        List<User> receiversList = kudos.getReceiverUserProfiles();
        KudosReceiverAwardImageAdapter kudosReceiverAwardImageAdapter = new KudosReceiverAwardImageAdapter(kudos, receiversList, mActivity, 2, null);

        mReceiversContainerMultiple.setAdapter(kudosReceiverAwardImageAdapter);

        if (kudos.getKudosValueTitle() != null) {
            mKudosValueTitle.setVisibility(View.VISIBLE);

            mKudosValueTitle.setText(kudos.getKudosValueTitle());
            // A multiply filter tints the title's background drawable with the UI title color.
            mKudosValueTitle.getBackground().setColorFilter(new PorterDuffColorFilter(ColorService.getColor(AppColor.UI_TITLE), PorterDuff.Mode.MULTIPLY));
        } else {
            mKudosValueTitle.setVisibility(View.GONE);
        }

        // The resource is formatted with the localized string and the number of receivers.
        String actionTextTemp = TotemApplication.Companion.getAppContext().getString(R.string.action_kudos_people, kudos.getLocalizedString(), kudos.getReceiverUserProfiles().size());
        mActionTV.setText(actionTextTemp);

                mReasonTV.setText(MentionsService.getTextSpanFilter(TotemApplication.Companion.getAppContext(), kudos.getReason(), kudos.getEntities(), null, false), TextView.BufferType.SPANNABLE);
                mReasonTV.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * The like and unlike responses are ignored; the card already shows the changed state before
     * any request is sent.
     */
    @Override
    public void onLikeResponse() {
    }

    @Override
    public void onUnLikeResponse() {
    }

    /**
     * Sends nothing while offline, but the flipped state was already saved by
     * onKudosLikedButtonClicked; when online it saves the kudos as liked again, adds a local Like
     * to it, fires the like event, then sends the request.
     */
    private void sendLikeKudosToBackend(int postPosition) {
        if (checkConnection()) {
            Like like = new Like();
            like.setAsLocalLike(_kudosList.get(postPosition).getRemoteId(), _kudosList.get(0).getClassType());
            Kudos kudos = _kudosList.get(postPosition);
            kudos.setIsLiked(true);
            DatabaseHelper.saveKudos(kudos);
            _kudosList.get(postPosition).addLike(like);
            // Fire Event
            EventsHelper.likeKudos(_kudosList.get(postPosition), like, true);

            mLikeService.likeItem(like,  this);
        }
    }


    private void sendUnlikeKudosToBackend(int selectedPosition) {
        // The user's like is removed from the kudos before the connection check, so it is removed
        // even when no request can be sent.
        _kudosList.get(selectedPosition).removeUserLike();
        if (checkConnection()) {
            int kudos_id = _kudosList.get(selectedPosition).getRemoteId();
            // The request key is the type's string form followed by the remote id.
            mLikeService.unLikeItem(FeedObjectContent.FeedObjectType.KUDOS, kudos_id, FeedObjectContent.FeedObjectType.KUDOS.toString() + kudos_id,  this);
        }
    }

    protected boolean checkConnection() {
        // A network that is only connecting also counts as connected here.
        return ConnectionHelper.isConnectedOrConnecting(TotemApplication.Companion.getAppContext());
    }

    /**
     * Reads a new preferences instance on each call; the value title shows only when kudos values
     * are enabled and the title is non-null, and the icon is set only when its URL is non-null.
     */
    public void enableOrDisableKudosValues(Kudos kudos) {
        TotemSharedPreferences sharedPreferences = new TotemSharedPreferences();
        if (sharedPreferences.getIsKudosValuesEnabled()) {
            if (kudos.getKudosValueImageUrl() != null) {
                mKudosValueIcon.setImageURI(Uri.parse(kudos.getKudosValueImageUrl()));
            }

            if (kudos.getKudosValueTitle() != null) {
                mKudosValueTitle.setVisibility(View.VISIBLE);

                mKudosValueTitle.setText(kudos.getKudosValueTitle());
                mKudosValueTitle.getBackground().setColorFilter(new PorterDuffColorFilter(ColorService.getColor(AppColor.UI_TITLE), PorterDuff.Mode.MULTIPLY));
            } else {
                mKudosValueTitle.setVisibility(View.GONE);
            }
        } else {
            mKudosValueTitle.setVisibility(View.GONE);
        }
    }
}
