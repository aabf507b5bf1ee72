/*
 * Gives typed access to the attachment popup layout, a LinearLayout holding a GIF button and an
 * image button. inflate builds the tree and calls bind. bind looks up both buttons by ID and
 * returns the binding only when both exist; otherwise it throws, naming the first one missing.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class AttachmentPopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button gifButton;

    @NonNull
    public final Button imageButton;

    private AttachmentPopupBinding(@NonNull LinearLayout rootView, @NonNull Button gifButton,
            @NonNull Button imageButton) {
        this.rootView = rootView;
        this.gifButton = gifButton;
        this.imageButton = imageButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AttachmentPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, because addView is called on it.
     */
    @NonNull
    public static AttachmentPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching while still taking layout params from a given
        // parent.
        View root = inflater.inflate(R.layout.attachment_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttachmentPopupBinding bind(@NonNull View rootView) {
        int id;
        // gif_button is checked first. If both buttons are absent, the break leaves id as
        // R.id.gif_button and only that ID appears in the message.
        missingId: {
            id = R.id.gif_button;
            Button gifButton = ViewBindings.findChildViewById(rootView, id);
            if (gifButton == null) {
                break missingId;
            }

            id = R.id.image_button;
            Button imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both lookups
            // succeed.
            return new AttachmentPopupBinding((LinearLayout) rootView, gifButton, imageButton);
        }
        // Reached only through a break; getResourceName gives the failing ID's package:type/entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
