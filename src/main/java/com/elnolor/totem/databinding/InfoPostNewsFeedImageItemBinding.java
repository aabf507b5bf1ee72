/*
 * Gives typed, non-null access to the views of the info_post_news_feed_image_item layout. inflate
 * creates the layout and hands its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up each required id in a fixed order. It either returns an instance with
 * every field set or throws naming the first id it could not find, so no instance ever holds only
 * some of the views.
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

public final class InfoPostNewsFeedImageItemBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout only after every lookup has
   * succeeded. A layout whose root has another type therefore fails with ClassCastException, not
   * with the missing-view message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FeedItemFooterBinding footer;

  @NonNull
  public final FeedItemHeaderBinding header;

  @NonNull
  public final PostImageContentView imageContentView;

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

  private InfoPostNewsFeedImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FeedItemFooterBinding footer, @NonNull FeedItemHeaderBinding header,
      @NonNull PostImageContentView imageContentView, @NonNull ConstraintLayout label,
      @NonNull View labelCenterLine, @NonNull TextView labelTitle, @NonNull View loader,
      @NonNull TextView pillarNameTextView, @NonNull LinearLayout postBackground,
      @NonNull TextView textContent, @NonNull TextView titleTextView,
      @NonNull MaterialCardView viewMoreButton) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.imageContentView = imageContentView;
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
  public static InfoPostNewsFeedImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPostNewsFeedImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because with true LayoutInflater returns the parent instead of
    // the item root, and bind would then search and cast the wrong view. The parent still supplies
    // layout params for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.info_post_news_feed_image_item, parent, false);
    // Attaching is done by hand after inflation. parent is dereferenced only in this branch, so it
    // must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPostNewsFeedImageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was
    // absent. For example, if footer and header exist but imageContentView does not, id ends as
    // R.id.imageContentView and the later lookups never run.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer is found as a plain View and wrapped in its own binding, which is what the
      // field holds. This happens before header is checked, so a later missing view discards it.
      FeedItemFooterBinding binding_footer = FeedItemFooterBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      FeedItemHeaderBinding binding_header = FeedItemHeaderBinding.bind(header);

      id = R.id.imageContentView;
      // findChildViewById returns whatever type the variable declares, so a view of another class
      // under this id fails with ClassCastException here rather than yielding null.
      PostImageContentView imageContentView = ViewBindings.findChildViewById(rootView, id);
      if (imageContentView == null) {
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

      id = R.id.viewMoreButton;
      MaterialCardView viewMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups returned non-null. Arguments must follow the
      // constructor's parameter order, since several share the type View or TextView and a swap
      // would still compile.
      return new InfoPostNewsFeedImageItemBinding((ConstraintLayout) rootView, binding_footer,
          binding_header, imageContentView, label, labelCenterLine, labelTitle, loader,
          pillarNameTextView, postBackground, textContent, titleTextView, viewMoreButton);
    }
    // getResourceName turns the recorded int into its full package:type/entry name, e.g.
    // "<package>:id/imageContentView" for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
