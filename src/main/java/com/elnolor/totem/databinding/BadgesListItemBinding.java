/*
 * Gives typed access to one item of a badge list: a RelativeLayout root with a Fresco
 * SimpleDraweeView for the badge image, name and info texts, and a lock icon. inflate builds the
 * item and passes its root to bind. bind looks up the four children by ID in a fixed order and
 * returns the binding only when all are found; otherwise it throws, naming the first absent ID.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class BadgesListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * bind only locates this Fresco view; setting an image URI or controller is left to callers.
     */
    @NonNull
    public final SimpleDraweeView badgeImage;

    @NonNull
    public final TextView badgeInfo;

    @NonNull
    public final ImageView badgeLock;

    @NonNull
    public final TextView badgeName;

    /**
     * Private, so instances come only from bind, which never passes a null view.
     */
    private BadgesListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleDraweeView badgeImage, @NonNull TextView badgeInfo,
            @NonNull ImageView badgeLock, @NonNull TextView badgeName) {
        this.rootView = rootView;
        this.badgeImage = badgeImage;
        this.badgeInfo = badgeInfo;
        this.badgeLock = badgeLock;
        this.badgeName = badgeName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgesListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since parent.addView is called on it.
     */
    @NonNull
    public static BadgesListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false lets a given parent supply layout params without the inflater attaching the item.
        View root = inflater.inflate(R.layout.badges_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadgesListItemBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is image, info, lock, name. If badge_info and badge_name are both
        // absent, the break happens at badge_info, so only that ID is reported.
        missingId: {
            id = R.id.badge_image;
            SimpleDraweeView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.badge_info;
            TextView badgeInfo = ViewBindings.findChildViewById(rootView, id);
            if (badgeInfo == null) {
                break missingId;
            }

            id = R.id.badge_lock;
            ImageView badgeLock = ViewBindings.findChildViewById(rootView, id);
            if (badgeLock == null) {
                break missingId;
            }

            id = R.id.badge_name;
            TextView badgeName = ViewBindings.findChildViewById(rootView, id);
            if (badgeName == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed; a root of another type throws
            // ClassCastException at this point.
            return new BadgesListItemBinding((RelativeLayout) rootView, badgeImage, badgeInfo,
                    badgeLock, badgeName);
        }
        // Reached only via break; getResourceName turns the numeric ID into its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
