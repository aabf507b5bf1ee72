/*
 * Binds the views of the news_feed_image_item layout to typed fields, so callers can reach them
 * without doing their own lookups. Both inflate methods build the view tree and pass its root to
 * bind. bind looks up each required child in a fixed order and wraps the footer and header in
 * their own bindings as it finds them. It throws a NullPointerException naming the first id it
 * cannot find. Once built, an instance never changes, and getRoot returns the ConstraintLayout
 * that bind was given.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;
import com.elnolor.totem.uikit.view.PostImageContentView;

public final class NewsFeedImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a View, so the footer's inner views are reached through it;
   * its root is the child found under R.id.footer.
   */
  @NonNull
  public final FeedItemFooterBinding footer;

  @NonNull
  public final FeedItemHeaderBinding header;

  @NonNull
  public final PostImageContentView imageContentView;

  @NonNull
  public final View loader;

  @NonNull
  public final TextView textContent;

  private NewsFeedImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FeedItemFooterBinding footer, @NonNull FeedItemHeaderBinding header,
      @NonNull PostImageContentView imageContentView, @NonNull View loader,
      @NonNull TextView textContent) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.imageContentView = imageContentView;
    this.loader = loader;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_width and layout_height attributes are not turned into
    // layout params, so the root has none until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the call returns the new root rather than parent,
    // which is what bind needs. The parent still supplies layout params. Attaching happens only on
    // request, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.news_feed_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedImageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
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

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout shows up as a ClassCastException, not as a missing id.
      return new NewsFeedImageItemBinding((ConstraintLayout) rootView, binding_footer,
          binding_header, imageContentView, loader, textContent);
    }
    // id still holds the lookup that came back null. For example, if the header is absent, the
    // footer has already been bound and the message names the header's entry in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
