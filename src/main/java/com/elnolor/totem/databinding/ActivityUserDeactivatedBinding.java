/*
 * Gives typed access to the views of the user-deactivated screen layout through final fields, so
 * callers avoid repeated lookups. A binding comes from inflate, which builds the view tree from
 * the layout and passes its root to bind, or from bind on a root inflated elsewhere. bind finds
 * each required child by ID in a fixed order. It returns a fully populated instance only when
 * every view is found; otherwise it throws, naming the first absent ID. The root must be a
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

public final class ActivityUserDeactivatedBinding implements ViewBinding {
    /**
     * Same object as coordinatorContainer. It is kept private and exposed through getRoot with the
     * narrower CoordinatorLayout type instead of the plain View that ViewBinding declares.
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
    public final TextView signOut;

    /**
     * Nested binding built from the view with ID toolbar, so the toolbar's own children are
     * reached through this field rather than looked up here.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView userMessage;

    private ActivityUserDeactivatedBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull FrameLayout content,
            @NonNull CoordinatorLayout coordinatorContainer, @NonNull TextView signOut,
            @NonNull ToolbarBinding toolbar, @NonNull TextView userMessage) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.coordinatorContainer = coordinatorContainer;
        this.signOut = signOut;
        this.toolbar = toolbar;
        this.userMessage = userMessage;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserDeactivatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since parent.addView is called on it.
     */
    @NonNull
    public static ActivityUserDeactivatedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater give the root layout params for that
        // parent without attaching it; attaching is left to the addView below.
        View root = inflater.inflate(R.layout.activity_user_deactivated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserDeactivatedBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching. A null result breaks out of this labeled
        // block to the throw, so id names the view that was not found; for example, if appBar and
        // content exist but sign_out does not, id is R.id.sign_out when the break runs.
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

            // No lookup is made for the container because it is the root itself; a root of any
            // other type throws ClassCastException here, before the remaining lookups.
            CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

            id = R.id.sign_out;
            TextView signOut = ViewBindings.findChildViewById(rootView, id);
            if (signOut == null) {
                break missingId;
            }

            id = R.id.toolbar;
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

            return new ActivityUserDeactivatedBinding((CoordinatorLayout) rootView, appBar, content,
                    coordinatorContainer, signOut, binding_toolbar, userMessage);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
