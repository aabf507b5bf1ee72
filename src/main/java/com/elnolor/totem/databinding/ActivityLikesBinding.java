/*
 * Holds typed references to the views of the activity_likes layout: a CoordinatorLayout root with
 * an app bar, a content frame, a header with an image and a count, a RecyclerView, and two
 * included layouts. bind finds each view by id in the written order and wraps the loading bar and
 * toolbar in their own bindings. It passes everything to the private constructor. A missing id
 * aborts binding with a NullPointerException that names it.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elnolor.totem.R;

public final class ActivityLikesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final ImageView leaderboardStarBigBackground;

  @NonNull
  public final TextView likesCount;

  @NonNull
  public final RelativeLayout likesHeader;

  /**
   * Exposed only as a RecyclerView. Nothing here sets an adapter or layout manager, so the caller
   * supplies them.
   */
  @NonNull
  public final RecyclerView likesList;

  /**
   * Nested binding for the included loading bar, created in bind from the view found under
   * R.id.loading_bar.
   */
  @NonNull
  public final LoadingBarBinding loadingBar;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityLikesBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout content, @NonNull CoordinatorLayout coordinatorContainer,
      @NonNull ImageView leaderboardStarBigBackground, @NonNull TextView likesCount,
      @NonNull RelativeLayout likesHeader, @NonNull RecyclerView likesList,
      @NonNull LoadingBarBinding loadingBar, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.coordinatorContainer = coordinatorContainer;
    this.leaderboardStarBigBackground = leaderboardStarBigBackground;
    this.likesCount = likesCount;
    this.likesHeader = likesHeader;
    this.likesList = likesList;
    this.loadingBar = loadingBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLikesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLikesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so the inflater only takes layout parameters from parent.
    // Passing true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_likes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLikesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break leaves id on the view that was not found.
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

      // The root doubles as the coordinator container and is cast, not searched for. A root of
      // another type throws a ClassCastException here.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.leaderboard_star_big_background;
      ImageView leaderboardStarBigBackground = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardStarBigBackground == null) {
        break missingId;
      }

      id = R.id.likes_count;
      TextView likesCount = ViewBindings.findChildViewById(rootView, id);
      if (likesCount == null) {
        break missingId;
      }

      id = R.id.likes_header;
      RelativeLayout likesHeader = ViewBindings.findChildViewById(rootView, id);
      if (likesHeader == null) {
        break missingId;
      }

      id = R.id.likes_list;
      RecyclerView likesList = ViewBindings.findChildViewById(rootView, id);
      if (likesList == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      View loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }
      // LoadingBarBinding.bind runs before the toolbar lookup, so an exception from it is raised
      // before R.id.toolbar is ever checked.
      LoadingBarBinding binding_loadingBar = LoadingBarBinding.bind(loadingBar);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityLikesBinding((CoordinatorLayout) rootView, appBar, content,
          coordinatorContainer, leaderboardStarBigBackground, likesCount, likesHeader, likesList,
          binding_loadingBar, binding_toolbar);
    }
    // If likes_list is missing, id is R.id.likes_list and the message ends with its resource name.
    // loading_bar and toolbar are never searched in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
