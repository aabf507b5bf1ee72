/*
 * Binds the gallery item layout: a RelativeLayout root, a SimpleDraweeView image view and a time
 * text view. inflate inflates the layout and passes its root to bind. bind looks up the two
 * children and throws with the missing id's name if either is absent.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

/**
 * Gallery_image_view
 */
public final class GalleryImageViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as rootView; bind takes it from the root by a cast, not by id lookup.
     */
    @NonNull
    public final RelativeLayout linearLayout;

    @NonNull
    public final SimpleDraweeView pictureIcon;

    @NonNull
    public final TextView time;

    private GalleryImageViewBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout linearLayout, @NonNull SimpleDraweeView pictureIcon,
            @NonNull TextView time) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.pictureIcon = pictureIcon;
        this.time = time;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryImageViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only supplies layout params during inflation; addView below does the
        // attaching and needs parent non-null.
        View root = inflater.inflate(R.layout.gallery_image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryImageViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException even if both children exist.
            RelativeLayout linearLayout = (RelativeLayout) rootView;
            id = R.id.pictureIcon;
            // A view with this id outside rootView's descendants is not found; null here sends
            // control to the throw below.
            SimpleDraweeView pictureIcon = ViewBindings.findChildViewById(rootView, id);
            if (pictureIcon == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            return new GalleryImageViewBinding((RelativeLayout) rootView, linearLayout,
                    pictureIcon, time);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
