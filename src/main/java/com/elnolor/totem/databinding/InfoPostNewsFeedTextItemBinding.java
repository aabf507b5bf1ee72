/*
 * Gives typed, non-null access to the views of the info_post_news_feed_text_item layout, which has
 * header, footer, label and text views but no media content view. inflate creates the layout and
 * passes its root to bind, or bind is called directly on an existing root. bind checks eleven ids
 * in a fixed sequence and builds the instance only when all are found. Otherwise it throws with
 * the name of the first one that was absent.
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

public final class InfoPostNewsFeedTextItemBinding implements ViewBinding {
  /**
   * This is the view bind was given, cast to ConstraintLayout at construction; any other root
   * class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The footer and header fields hold nested bindings for included layouts, not the views
   * themselves, so their children are reached through them.
   */
  @NonNull
  public final FeedItemFooterBinding footer;

  @NonNull
  public final FeedItemHeaderBinding header;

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

  @NonNull
  public final MaterialCardView viewMoreButton;

  private InfoPostNewsFeedTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FeedItemFooterBinding footer, @NonNull FeedItemHeaderBinding header,
      @NonNull ConstraintLayout label, @NonNull View labelCenterLine, @NonNull TextView labelTitle,
      @NonNull View loader, @NonNull TextView pillarNameTextView,
      @NonNull LinearLayout postBackground, @NonNull TextView textContent,
      @NonNull TextView titleTextView, @NonNull MaterialCardView viewMoreButton) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.label = label;
    this.labelCenterLine = labelCenterLine;
    this.labelTitle = labelTitle;
    this.loader = loader;
    this.pillarNameTextView = pillarNameTextView;
    this.postBackground = postBackground;
    this.textContent = textContent;
    this.titleTextView = titleTextView;
    this.viewMoreButton = viewMoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPostNewsFeedTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPostNewsFeedTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the item root as the returned view; attaching through LayoutInflater
    // would return parent and make bind search the wrong tree.
    View root = inflater.inflate(R.layout.info_post_news_feed_text_item, parent, false);
    // parent is used only when this flag is true, so a null parent is accepted only with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPostNewsFeedTextItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because id is written before each lookup, the break carries the failing id out of the block.
    // For example, with every view present except titleTextView, id ends as R.id.titleTextView and
    // viewMoreButton is never checked.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The nested footer binding is created before header is checked and is simply dropped if a
      // later lookup fails.
      FeedItemFooterBinding binding_footer = FeedItemFooterBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      FeedItemHeaderBinding binding_header = FeedItemHeaderBinding.bind(header);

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
      // The lookup is generic, so a non-TextView under this id throws ClassCastException at this
      // assignment rather than returning null.
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewMoreButton;
      MaterialCardView viewMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded. The argument order must track the
      // constructor's parameters, because same-typed TextView and View arguments would compile if
      // swapped.
      return new InfoPostNewsFeedTextItemBinding((ConstraintLayout) rootView, binding_footer,
          binding_header, label, labelCenterLine, labelTitle, loader, pillarNameTextView,
          postBackground, textContent, titleTextView, viewMoreButton);
    }
    // getResourceName gives the full package:type/entry form, such as "<package>:id/titleTextView"
    // for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
