/*
 * Binds the leaderboard screen layout: a CoordinatorLayout root with an AppBarLayout, a
 * FrameLayout content area, a RecyclerView list and an included toolbar exposed as its own
 * ToolbarBinding. inflate inflates the layout and calls bind. bind looks up the children in order,
 * wraps the toolbar view with ToolbarBinding.bind, and throws naming the first missing id.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elnolor.totem.R;

/**
 * Graph_leaderboard_activity
 */
public final class GraphLeaderboardActivityBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout content;

    /**
     * The same object as rootView, obtained by casting the root rather than by an id lookup.
     */
    @NonNull
    public final CoordinatorLayout coordinatorContainer;

    @NonNull
    public final RecyclerView leaderboardList;

    /**
     * Holds the ToolbarBinding that bind creates from the view found under the toolbar id.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    private GraphLeaderboardActivityBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull FrameLayout content,
            @NonNull CoordinatorLayout coordinatorContainer,
            @NonNull RecyclerView leaderboardList, @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.coordinatorContainer = coordinatorContainer;
        this.leaderboardList = leaderboardList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GraphLeaderboardActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GraphLeaderboardActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so layout params come from parent; addView then attaches it on
        // request and needs parent non-null.
        View root = inflater.inflate(R.layout.graph_leaderboard_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GraphLeaderboardActivityBinding bind(@NonNull View rootView) {
        int id;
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

            // findChildViewById never returns the root itself, so the root's field is filled by a
            // cast. A root that is not a CoordinatorLayout throws ClassCastException.
            CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

            id = R.id.leaderboard_list;
            RecyclerView leaderboardList = ViewBindings.findChildViewById(rootView, id);
            if (leaderboardList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Looked up as a plain View because the view under this id is wrapped by
            // ToolbarBinding below rather than stored directly.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs only after the toolbar view is known to be non-null, because the null check
            // above breaks out first.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            return new GraphLeaderboardActivityBinding((CoordinatorLayout) rootView, appBar,
                    content, coordinatorContainer, leaderboardList, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
