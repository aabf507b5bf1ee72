/*
 * Gives typed access to the views of the challenges_news_feed_image_item layout, so a feed row can
 * be filled without repeated id lookups. inflate builds the view tree and passes its root to bind.
 * bind looks up each required child in a fixed order, wraps the footer and header includes in
 * their own binding objects, and hands everything to the private constructor. Either a fully
 * populated instance comes back or bind throws, so every public field holds a view once an
 * instance exists.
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
import com.elnolor.totem.uikit.view.PostImageContentView;

public final class ChallengesNewsFeedImageItemBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot; bind fills it by casting the
   * view it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout challengeBackground;

  @NonNull
  public final ConstraintLayout challengeLabel;

  @NonNull
  public final View challengeLabelCenterLine;

  @NonNull
  public final TextView challengeLabelTitle;

  @NonNull
  public final TextView challengeNameTextView;

  /**
   * A nested binding over the included footer, built in bind from the view found under
   * R.id.footer; the footer's own children are reached through this object rather than through
   * fields here.
   */
  @NonNull
  public final FeedItemFooterBinding footer;

  /**
   * A nested binding over the included header, built the same way as footer from the view under
   * R.id.header.
   */
  @NonNull
  public final FeedItemHeaderBinding header;

  @NonNull
  public final PostImageContentView imageContentView;

  @NonNull
  public final View loader;

  @NonNull
  public final TextView pillarNameTextView;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final MaterialCardView viewChallengeButton;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private ChallengesNewsFeedImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout challengeBackground, @NonNull ConstraintLayout challengeLabel,
      @NonNull View challengeLabelCenterLine, @NonNull TextView challengeLabelTitle,
      @NonNull TextView challengeNameTextView, @NonNull FeedItemFooterBinding footer,
      @NonNull FeedItemHeaderBinding header, @NonNull PostImageContentView imageContentView,
      @NonNull View loader, @NonNull TextView pillarNameTextView, @NonNull TextView textContent,
      @NonNull MaterialCardView viewChallengeButton) {
    this.rootView = rootView;
    this.challengeBackground = challengeBackground;
    this.challengeLabel = challengeLabel;
    this.challengeLabelCenterLine = challengeLabelCenterLine;
    this.challengeLabelTitle = challengeLabelTitle;
    this.challengeNameTextView = challengeNameTextView;
    this.footer = footer;
    this.header = header;
    this.imageContentView = imageContentView;
    this.loader = loader;
    this.pillarNameTextView = pillarNameTextView;
    this.textContent = textContent;
    this.viewChallengeButton = viewChallengeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that inflate created or that was passed to bind; every public field
    // points at a view found under it.
    return rootView;
  }

  @NonNull
  public static ChallengesNewsFeedImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to resolve against, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesNewsFeedImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params of the parent's type from the root's
    // layout_ attributes, while false keeps the view detached; attaching is left to the next step.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.challenges_news_feed_image_item, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, and bind only searches under root, so its result is
      // the same either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesNewsFeedImageItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the first
      // absent one; with both loader and textContent missing, id is R.id.loader when the break
      // happens.
      id = R.id.challengeBackground;
      LinearLayout challengeBackground = ViewBindings.findChildViewById(rootView, id);
      if (challengeBackground == null) {
        break missingId;
      }

      id = R.id.challengeLabel;
      ConstraintLayout challengeLabel = ViewBindings.findChildViewById(rootView, id);
      if (challengeLabel == null) {
        break missingId;
      }

      id = R.id.challengeLabelCenterLine;
      View challengeLabelCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (challengeLabelCenterLine == null) {
        break missingId;
      }

      id = R.id.challengeLabelTitle;
      TextView challengeLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengeLabelTitle == null) {
        break missingId;
      }

      id = R.id.challengeNameTextView;
      TextView challengeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (challengeNameTextView == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Wraps the found footer view in its own binding; any checks on the footer's children belong
      // to FeedItemFooterBinding.bind, which runs before the header lookup.
      FeedItemFooterBinding binding_footer = FeedItemFooterBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      FeedItemHeaderBinding binding_header = FeedItemHeaderBinding.bind(header);

      id = R.id.imageContentView;
      PostImageContentView imageContentView = ViewBindings.findChildViewById(rootView, id);
      if (imageContentView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.pillarNameTextView;
      TextView pillarNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (pillarNameTextView == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.viewChallengeButton;
      MaterialCardView viewChallengeButton = ViewBindings.findChildViewById(rootView, id);
      if (viewChallengeButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the given
      // view is not a ConstraintLayout, so bind must get the root of this layout, not one of its
      // children.
      return new ChallengesNewsFeedImageItemBinding((ConstraintLayout) rootView, challengeBackground,
          challengeLabel, challengeLabelCenterLine, challengeLabelTitle, challengeNameTextView,
          binding_footer, binding_header, imageContentView, loader, pillarNameTextView, textContent,
          viewChallengeButton);
    }
    // id still holds the value from the failed lookup. getResourceName turns it into a
    // package:type/entry string, and throws Resources.NotFoundException if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a missing view must catch NullPointerException; the message ends
    // with the resource name from the previous line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
