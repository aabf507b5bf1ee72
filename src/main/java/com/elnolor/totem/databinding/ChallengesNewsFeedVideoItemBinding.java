/*
 * Gives typed access to the views of the challenges_news_feed_video_item layout. These are the
 * challenge label and text views shared with the other feed item bindings, plus a still image view
 * and a container for video. inflate builds the tree and hands its root to bind. bind finds each
 * required child in a fixed order, wraps the header and footer includes in their own bindings, and
 * either builds a complete instance through the private constructor or throws naming the first
 * missing id.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

public final class ChallengesNewsFeedVideoItemBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed by getRoot and obtained by casting the view given to bind.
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
   * Nested binding for the included footer, built in bind from the view with R.id.footer.
   */
  @NonNull
  public final FeedItemFooterBinding footer;

  /**
   * Nested binding for the included header, built the same way from R.id.header.
   */
  @NonNull
  public final FeedItemHeaderBinding header;

  /**
   * A Fresco SimpleDraweeView; this class only holds the reference and does not load any image
   * into it.
   */
  @NonNull
  public final SimpleDraweeView imageContentImageView;

  @NonNull
  public final View loader;

  @NonNull
  public final TextView pillarNameTextView;

  @NonNull
  public final TextView textContent;

  /**
   * An ExoPlayer AspectRatioFrameLayout, which sizes its content to a set aspect ratio; only the
   * container is bound here, with no player view field in this class.
   */
  @NonNull
  public final AspectRatioFrameLayout videoViewContainer;

  @NonNull
  public final MaterialCardView viewChallengeButton;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ChallengesNewsFeedVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout challengeBackground, @NonNull ConstraintLayout challengeLabel,
      @NonNull View challengeLabelCenterLine, @NonNull TextView challengeLabelTitle,
      @NonNull TextView challengeNameTextView, @NonNull FeedItemFooterBinding footer,
      @NonNull FeedItemHeaderBinding header, @NonNull SimpleDraweeView imageContentImageView,
      @NonNull View loader, @NonNull TextView pillarNameTextView, @NonNull TextView textContent,
      @NonNull AspectRatioFrameLayout videoViewContainer,
      @NonNull MaterialCardView viewChallengeButton) {
    this.rootView = rootView;
    this.challengeBackground = challengeBackground;
    this.challengeLabel = challengeLabel;
    this.challengeLabelCenterLine = challengeLabelCenterLine;
    this.challengeLabelTitle = challengeLabelTitle;
    this.challengeNameTextView = challengeNameTextView;
    this.footer = footer;
    this.header = header;
    this.imageContentImageView = imageContentImageView;
    this.loader = loader;
    this.pillarNameTextView = pillarNameTextView;
    this.textContent = textContent;
    this.videoViewContainer = videoViewContainer;
    this.viewChallengeButton = viewChallengeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same root view that inflate created or that was passed to bind; every field refers to a
    // view under it.
    return rootView;
  }

  @NonNull
  public static ChallengesNewsFeedVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against a parent
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesNewsFeedVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies the type of layout params built for the root, while false defers
    // attaching to the step below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.challenges_news_feed_video_item, parent, false);
    if (attachToParent) {
      // Adds the root to parent before binding; since bind searches only under root, its result
      // does not depend on this.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesNewsFeedVideoItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Views are checked in this order, and the first one missing ends the block; if both
      // imageContentImageView and videoViewContainer are absent, the id reported is
      // R.id.imageContentImageView.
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
      // The footer include gets its own binding before the header lookup starts; checks on the
      // footer's inner views are up to FeedItemFooterBinding.bind.
      FeedItemFooterBinding binding_footer = FeedItemFooterBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      FeedItemHeaderBinding binding_header = FeedItemHeaderBinding.bind(header);

      id = R.id.imageContentImageView;
      SimpleDraweeView imageContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageContentImageView == null) {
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

      id = R.id.videoViewContainer;
      // Looked up by its concrete class, so the view under this id must be an
      // AspectRatioFrameLayout or a subclass of it.
      AspectRatioFrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      id = R.id.viewChallengeButton;
      MaterialCardView viewChallengeButton = ViewBindings.findChildViewById(rootView, id);
      if (viewChallengeButton == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException unless
      // rootView is a ConstraintLayout, so bind must receive this layout's root.
      return new ChallengesNewsFeedVideoItemBinding((ConstraintLayout) rootView,
          challengeBackground, challengeLabel, challengeLabelCenterLine, challengeLabelTitle,
          challengeNameTextView, binding_footer, binding_header, imageContentImageView, loader,
          pillarNameTextView, textContent, videoViewContainer, viewChallengeButton);
    }
    // id still holds the failed lookup's id. getResourceName renders it as package:type/entry, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as a NullPointerException whose message ends with that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
