/*
 * Gives typed access to the views of the waiting-for-verification screen: an app bar with a nested
 * toolbar, a content frame, a profile text and a user message. inflate builds the tree from the
 * layout and calls bind. bind resolves each child by ID in a fixed order and returns a fully
 * populated instance, or throws naming the first ID not found. The root must be a
 * CoordinatorLayout, and the toolbar view is wrapped in its own ToolbarBinding.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elnolor.totem.R;

public final class ActivityWaitingVerificationBinding implements ViewBinding {
    /**
     * Same object as coordinatorContainer; getRoot exposes it typed as CoordinatorLayout rather
     * than the plain View that ViewBinding declares.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final CoordinatorLayout coordinatorContainer;

    @NonNull
    public final TextView profile;

    /**
     * Nested binding made from the view with ID toolbar, giving access to that toolbar's own
     * children.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView userMessage;

    private ActivityWaitingVerificationBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull FrameLayout content,
            @NonNull CoordinatorLayout coordinatorContainer, @NonNull TextView profile,
            @NonNull ToolbarBinding toolbar, @NonNull TextView userMessage) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.coordinatorContainer = coordinatorContainer;
        this.profile = profile;
        this.toolbar = toolbar;
        this.userMessage = userMessage;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWaitingVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent requires a non-null parent, since parent.addView is called
     * on it.
     */
    @NonNull
    public static ActivityWaitingVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false with the parent lets the inflater build layout params for that parent without
        // attaching; the addView below does the attaching when asked.
        View root = inflater.inflate(R.layout.activity_waiting_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWaitingVerificationBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup. A null result breaks to the throw with id naming
        // that view; for example, with appBar, content and profile present but toolbar absent, the
        // message names toolbar.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The container is the root itself, not a lookup; a root of another type throws
            // ClassCastException before profile is searched.
            CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

            id = R.id.profile;
            TextView profile = ViewBindings.findChildViewById(rootView, id);
            if (profile == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Found as a plain View because only the nested binding needs its type.
            // ToolbarBinding.bind then resolves the toolbar's own children and can itself fail if
            // they are absent.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.user_message;
            TextView userMessage = ViewBindings.findChildViewById(rootView, id);
            if (userMessage == null) {
                break missingId;
            }

            return new ActivityWaitingVerificationBinding((CoordinatorLayout) rootView, appBar,
                    content, coordinatorContainer, profile, binding_toolbar, userMessage);
        }
        // Runs only after a break; getResourceName converts the numeric ID to its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
