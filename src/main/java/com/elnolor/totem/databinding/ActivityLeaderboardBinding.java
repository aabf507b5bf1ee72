/*
 * Binds the views of the activity_leaderboard layout to typed final fields: an app bar, a content
 * frame, the leaderboard list, and bindings for the header, loading bar and toolbar layouts. Both
 * inflate overloads build the tree and hand its root to bind. bind looks up each child in turn,
 * wraps each included layout in its own binding and builds the object in one call. A missing view
 * stops bind with an exception that names the first missing id.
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

public final class ActivityLeaderboardBinding implements ViewBinding {
  /**
   * Root view returned by getRoot and also stored as coordinatorContainer.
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
  public final RecyclerView leaderboard;

  /**
   * Binding for the included header layout above the list, created in bind from the view under
   * R.id.leaderboard_header.
   */
  @NonNull
  public final LeaderboardHeaderBinding leaderboardHeader;

  @NonNull
  public final LoadingBarBinding loadingBar;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityLeaderboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout content,
      @NonNull CoordinatorLayout coordinatorContainer, @NonNull RecyclerView leaderboard,
      @NonNull LeaderboardHeaderBinding leaderboardHeader, @NonNull LoadingBarBinding loadingBar,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.coordinatorContainer = coordinatorContainer;
    this.leaderboard = leaderboard;
    this.leaderboardHeader = leaderboardHeader;
    this.loadingBar = loadingBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaderboardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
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

      // The root doubles as the coordinator container, so it needs no id lookup; the cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.leaderboard;
      RecyclerView leaderboard = ViewBindings.findChildViewById(rootView, id);
      if (leaderboard == null) {
        break missingId;
      }

      id = R.id.leaderboard_header;
      View leaderboardHeader = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardHeader == null) {
        break missingId;
      }
      // The header's own binding verifies its children, so a view missing inside the header fails
      // here with that binding's error.
      LeaderboardHeaderBinding binding_leaderboardHeader = LeaderboardHeaderBinding.bind(leaderboardHeader);

      id = R.id.loading_bar;
      View loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }
      // The loading bar is checked only after the header, so the header's error is the one
      // reported when both are broken.
      LoadingBarBinding binding_loadingBar = LoadingBarBinding.bind(loadingBar);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Every argument is a non-null result of the checks above; the included layouts are passed
      // as their bindings, not as raw views.
      return new ActivityLeaderboardBinding((CoordinatorLayout) rootView, appBar, content,
          coordinatorContainer, leaderboard, binding_leaderboardHeader, binding_loadingBar,
          binding_toolbar);
    }
    // After a break, id is the failed lookup; for example, a missing leaderboard list gives the
    // resource name for R.id.leaderboard in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
