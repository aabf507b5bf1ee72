/*
 * Gives typed access to a layout with no child views to bind, only its RelativeLayout root. bind
 * therefore wraps the root directly instead of searching for children.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnolor.totem.R;

public final class BadgeListEmptyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private BadgeListEmptyBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgeListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent requires a non-null parent for addView.
     */
    @NonNull
    public static BadgeListEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.badge_list_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadgeListEmptyBinding bind(@NonNull View rootView) {
        // With no ID lookups to fail, this check is the only guard against a null root: casting
        // null succeeds in Java, so without it a null root would be stored and getRoot would
        // return null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root that is not a RelativeLayout throws ClassCastException here.
        return new BadgeListEmptyBinding((RelativeLayout) rootView);
    }
}
