/*
 * Gives typed access to the views of the challenges_post_tag_view layout: a card holding title and
 * name texts and a close control. inflate creates the tree and passes its root to bind. bind finds
 * each of the five children in order and builds an instance through the private constructor, or
 * throws naming the first missing id.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

public final class ChallengesPostTagViewBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot and taken by casting the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget type in the layout fits here, and only View methods are
   * reachable without a cast.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final MaterialCardView postTagLayout;

  @NonNull
  public final LinearLayout textsWrapper;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances only come from bind once all five views are found.
   */
  private ChallengesPostTagViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View closeButton, @NonNull TextView nameTextView,
      @NonNull MaterialCardView postTagLayout, @NonNull LinearLayout textsWrapper,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.nameTextView = nameTextView;
    this.postTagLayout = postTagLayout;
    this.textsWrapper = textsWrapper;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengesPostTagViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesPostTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, is used only to build the root's layout params; attaching happens below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.challenges_post_tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesPostTagViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first missing view in this order ends the block; with title and closeButton both
      // absent, closeButton is reported.
      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.postTagLayout;
      MaterialCardView postTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (postTagLayout == null) {
        break missingId;
      }

      id = R.id.textsWrapper;
      LinearLayout textsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (textsWrapper == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless bind received this layout's ConstraintLayout
      // root.
      return new ChallengesPostTagViewBinding((ConstraintLayout) rootView, closeButton, nameTextView,
          postTagLayout, textsWrapper, title);
    }
    // id holds the failed lookup's id; getResourceName renders it as package:type/entry, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
