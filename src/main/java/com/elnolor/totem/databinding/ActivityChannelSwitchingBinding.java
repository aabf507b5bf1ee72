/*
 * Binds the activity_channel_switching layout, whose root is a CoordinatorLayout, into typed
 * fields. The inflate overloads build the tree and delegate to bind. bind checks the required
 * children in field order and stops at the first missing one with an exception naming it;
 * otherwise it passes them all to the private constructor. coordinatorContainer is the one field
 * that is not searched for, because it is the root itself.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

public final class ActivityChannelSwitchingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * The same object as rootView, kept as a separate public field under its own name.
   */
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final MaterialCardView inviteButton;

  @NonNull
  public final TextView inviteText;

  /**
   * An AppCompat Toolbar held directly as a view, not wrapped in a nested binding.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances only come from bind, after every lookup has succeeded.
   */
  private ActivityChannelSwitchingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView activityTitle, @NonNull AppBarLayout appbarLayout,
      @NonNull CoordinatorLayout coordinatorContainer, @NonNull MaterialCardView inviteButton,
      @NonNull TextView inviteText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityTitle = activityTitle;
    this.appbarLayout = appbarLayout;
    this.coordinatorContainer = coordinatorContainer;
    this.inviteButton = inviteButton;
    this.inviteText = inviteText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelSwitchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false lets the parent supply layout params without attaching; the manual addView then
   * requires a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityChannelSwitchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_channel_switching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelSwitchingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so after a break it holds the first absent view. For
    // example, with activity_title found and appbar_layout missing, id is appbar_layout and
    // invite_button is never looked up.
    missingId: {
      id = R.id.activity_title;
      TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      // findChildViewById only searches below rootView, so the root is taken by cast instead. It
      // needs no null check, but a root of another class throws ClassCastException here.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.invite_button;
      MaterialCardView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.invite_text;
      TextView inviteText = ViewBindings.findChildViewById(rootView, id);
      if (inviteText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityChannelSwitchingBinding((CoordinatorLayout) rootView, activityTitle,
          appbarLayout, coordinatorContainer, inviteButton, inviteText, toolbar);
    }
    // getResourceName converts the failing id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
