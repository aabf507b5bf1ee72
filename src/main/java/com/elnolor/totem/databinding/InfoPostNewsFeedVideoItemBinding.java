/*
 * Gives typed, non-null access to the views of the info_post_news_feed_video_item layout. This
 * layout combines a Fresco SimpleDraweeView and an ExoPlayer UI AspectRatioFrameLayout with the
 * same header, footer, label and text views as the other post items. inflate builds the layout and
 * passes its root to bind, or bind receives an existing root. bind checks thirteen ids in a fixed
 * order and builds the instance only when all are present. Otherwise it throws naming the first
 * one it did not find.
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

public final class InfoPostNewsFeedVideoItemBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout only once every lookup has
   * succeeded, so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding wrapping the included footer view; the header field below works the same way.
   */
  @NonNull
  public final FeedItemFooterBinding footer;

  @NonNull
  public final FeedItemHeaderBinding header;

  /**
   * Declared as Fresco's SimpleDraweeView, so the layout only inflates and binds when that library
   * is present and the view under this id is of that class.
   */
  @NonNull
  public final SimpleDraweeView imageContentImageView;

  @NonNull
  public final ConstraintLayout label;

  @NonNull
  public final View labelCenterLine;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final View loader;

  @NonNull
  public final TextView pillarNameTextView;

  @NonNull
  public final LinearLayout postBackground;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView titleTextView;

  /**
   * Declared as ExoPlayer's AspectRatioFrameLayout, so a plain FrameLayout under this id fails
   * binding with ClassCastException.
   */
  @NonNull
  public final AspectRatioFrameLayout videoViewContainer;

  @NonNull
  public final MaterialCardView viewMoreButton;

  private InfoPostNewsFeedVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FeedItemFooterBinding footer, @NonNull FeedItemHeaderBinding header,
      @NonNull SimpleDraweeView imageContentImageView, @NonNull ConstraintLayout label,
      @NonNull View labelCenterLine, @NonNull TextView labelTitle, @NonNull View loader,
      @NonNull TextView pillarNameTextView, @NonNull LinearLayout postBackground,
      @NonNull TextView textContent, @NonNull TextView titleTextView,
      @NonNull AspectRatioFrameLayout videoViewContainer, @NonNull MaterialCardView viewMoreButton) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.imageContentImageView = imageContentImageView;
    this.label = label;
    this.labelCenterLine = labelCenterLine;
    this.labelTitle = labelTitle;
    this.loader = loader;
    this.pillarNameTextView = pillarNameTextView;
    this.postBackground = postBackground;
    this.textContent = textContent;
    this.titleTextView = titleTextView;
    this.videoViewContainer = videoViewContainer;
    this.viewMoreButton = viewMoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPostNewsFeedVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPostNewsFeedVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root. If it were true,
    // LayoutInflater would return parent and bind would look in, and cast, the wrong view.
    View root = inflater.inflate(R.layout.info_post_news_feed_video_item, parent, false);
    // This is the only place parent is dereferenced, so it must be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPostNewsFeedVideoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so the break exits with the id of the first absent view.
    // For example, if only videoViewContainer is missing, the first twelve ids pass, id ends as
    // R.id.videoViewContainer, and viewMoreButton is never looked up.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer binding is built as soon as its view is found, before later views are checked,
      // and is discarded if any of them fails.
      FeedItemFooterBinding binding_footer = FeedItemFooterBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      FeedItemHeaderBinding binding_header = FeedItemHeaderBinding.bind(header);

      id = R.id.imageContentImageView;
      // The generic lookup is cast at this assignment, so a view of another class under this id
      // throws ClassCastException instead of breaking to the error path.
      SimpleDraweeView imageContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageContentImageView == null) {
        break missingId;
      }

      id = R.id.label;
      ConstraintLayout label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.labelCenterLine;
      View labelCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (labelCenterLine == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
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

      id = R.id.postBackground;
      LinearLayout postBackground = ViewBindings.findChildViewById(rootView, id);
      if (postBackground == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      AspectRatioFrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      id = R.id.viewMoreButton;
      MaterialCardView viewMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null. Arguments must follow the
      // constructor's order, since same-typed View and TextView arguments would still compile if
      // swapped.
      return new InfoPostNewsFeedVideoItemBinding((ConstraintLayout) rootView, binding_footer,
          binding_header, imageContentImageView, label, labelCenterLine, labelTitle, loader,
          pillarNameTextView, postBackground, textContent, titleTextView, videoViewContainer,
          viewMoreButton);
    }
    // The stored int id is turned into its full resource name, such as
    // "<package>:id/videoViewContainer" in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate and bind never return an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
