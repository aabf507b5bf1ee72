/*
 * Gives typed access to the views of the video screen layout: an ExoPlayer view inside an
 * aspect-ratio container, a header with close and more icons, and like and share controls in a
 * footer. inflate builds the tree from the layout and hands the root to bind. bind looks up each
 * required child by ID in a fixed order and calls the private constructor only when all of them
 * are found; otherwise it throws, naming the first absent ID. Every field is final and set once,
 * and bind passes only non-null views, so an instance never holds a null view.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.elnolor.totem.R;

public final class ActivityVideoBinding implements ViewBinding {
    /**
     * rootView and coordinatorContainer refer to the same CoordinatorLayout. getRoot returns it
     * typed as CoordinatorLayout rather than as the plain View that ViewBinding declares.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final CoordinatorLayout coordinatorContainer;

    @NonNull
    public final RelativeLayout headerVideo;

    @NonNull
    public final RelativeLayout likeButton;

    /**
     * Declared as plain View, so any view type under like_center is accepted; callers get only
     * View methods without a cast.
     */
    @NonNull
    public final View likeCenter;

    @NonNull
    public final ImageView likeIcon;

    @NonNull
    public final TextView likeText;

    @NonNull
    public final ImageView more;

    @NonNull
    public final RelativeLayout shareButton;

    @NonNull
    public final View shareCenter;

    @NonNull
    public final LinearLayout shareFooter;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final TextView shareText;

    /**
     * bind only locates this ExoPlayer UI view; it does not attach a player to it.
     */
    @NonNull
    public final SimpleExoPlayerView videoView;

    /**
     * Must be an AspectRatioFrameLayout in the layout: the typed assignment in bind throws
     * ClassCastException for any other view class found under this ID.
     */
    @NonNull
    public final AspectRatioFrameLayout videoViewContainer;

    /**
     * Private, so instances come only from bind, which passes non-null arguments.
     */
    private ActivityVideoBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView close,
            @NonNull CoordinatorLayout coordinatorContainer,
            @NonNull RelativeLayout headerVideo, @NonNull RelativeLayout likeButton,
            @NonNull View likeCenter, @NonNull ImageView likeIcon, @NonNull TextView likeText,
            @NonNull ImageView more, @NonNull RelativeLayout shareButton,
            @NonNull View shareCenter, @NonNull LinearLayout shareFooter,
            @NonNull ImageView shareIcon, @NonNull TextView shareText,
            @NonNull SimpleExoPlayerView videoView,
            @NonNull AspectRatioFrameLayout videoViewContainer) {
        this.rootView = rootView;
        this.close = close;
        this.coordinatorContainer = coordinatorContainer;
        this.headerVideo = headerVideo;
        this.likeButton = likeButton;
        this.likeCenter = likeCenter;
        this.likeIcon = likeIcon;
        this.likeText = likeText;
        this.more = more;
        this.shareButton = shareButton;
        this.shareCenter = shareCenter;
        this.shareFooter = shareFooter;
        this.shareIcon = shareIcon;
        this.shareText = shareText;
        this.videoView = videoView;
        this.videoViewContainer = videoViewContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root gets no parent layout params and stays detached.
     */
    @NonNull
    public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent makes parent.addView throw NullPointerException.
     */
    @NonNull
    public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; a given parent still supplies layout params,
        // and attaching happens through the addView below.
        View root = inflater.inflate(R.layout.activity_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this labeled block straight to the throw, skipping the
        // constructor, while id still holds the ID just searched. The order decides what is
        // reported: if both like_text and video_view are absent, the message names like_text
        // because it is checked first.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // The container is the root itself, so no lookup is made; a root of another type
            // throws ClassCastException here, after close is found but before the other lookups.
            CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

            id = R.id.header_video;
            RelativeLayout headerVideo = ViewBindings.findChildViewById(rootView, id);
            if (headerVideo == null) {
                break missingId;
            }

            id = R.id.like_button;
            RelativeLayout likeButton = ViewBindings.findChildViewById(rootView, id);
            if (likeButton == null) {
                break missingId;
            }

            id = R.id.like_center;
            View likeCenter = ViewBindings.findChildViewById(rootView, id);
            if (likeCenter == null) {
                break missingId;
            }

            id = R.id.like_icon;
            ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
            if (likeIcon == null) {
                break missingId;
            }

            id = R.id.like_text;
            TextView likeText = ViewBindings.findChildViewById(rootView, id);
            if (likeText == null) {
                break missingId;
            }

            id = R.id.more;
            ImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.share_button;
            RelativeLayout shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.share_center;
            View shareCenter = ViewBindings.findChildViewById(rootView, id);
            if (shareCenter == null) {
                break missingId;
            }

            id = R.id.share_footer;
            LinearLayout shareFooter = ViewBindings.findChildViewById(rootView, id);
            if (shareFooter == null) {
                break missingId;
            }

            id = R.id.share_icon;
            ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.share_text;
            TextView shareText = ViewBindings.findChildViewById(rootView, id);
            if (shareText == null) {
                break missingId;
            }

            id = R.id.video_view;
            SimpleExoPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // Last of fourteen lookups, so a missing video_view_container is reported only when
            // the thirteen earlier IDs were all found.
            id = R.id.video_view_container;
            AspectRatioFrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoViewContainer == null) {
                break missingId;
            }

            // The root is cast again for rootView; this cast and the earlier one yield the same
            // object.
            return new ActivityVideoBinding((CoordinatorLayout) rootView, close,
                    coordinatorContainer, headerVideo, likeButton, likeCenter, likeIcon, likeText,
                    more, shareButton, shareCenter, shareFooter, shareIcon, shareText, videoView,
                    videoViewContainer);
        }
        // Runs only after a break; getResourceName gives the failing ID's package:type/entry name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
