/*
 * Binds the news_feed_text_url_text_item layout, a CardView post with text and a link preview, to
 * typed fields. It uses the same ids and lookup order as NewsFeedTextUrlItemBinding: footer,
 * header, loading overlay, URL preview, preview container, then text. The difference is that it
 * binds the preview with FeedItemUrlTextPreviewBinding. inflate hands a detached root to bind, and
 * bind throws a NullPointerException naming the first id it cannot find. The finished instance
 * never changes its fields.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class NewsFeedTextUrlTextItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView as rootView, since bind passes that one cast object twice.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final FeedItemFooterBinding postFooter;

  @NonNull
  public final FeedItemHeaderBinding postHeader;

  @NonNull
  public final View postLoadingOverlay;

  /**
   * Nested FeedItemUrlTextPreviewBinding over the child under R.id.post_url_preview; this type is
   * what distinguishes this binding from the URL item's.
   */
  @NonNull
  public final FeedItemUrlTextPreviewBinding postUrlPreview;

  @NonNull
  public final RelativeLayout postUrlPreviewContainer;

  @NonNull
  public final TextView textContent;

  private NewsFeedTextUrlTextItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull FeedItemFooterBinding postFooter, @NonNull FeedItemHeaderBinding postHeader,
      @NonNull View postLoadingOverlay, @NonNull FeedItemUrlTextPreviewBinding postUrlPreview,
      @NonNull RelativeLayout postUrlPreviewContainer, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.postFooter = postFooter;
    this.postHeader = postHeader;
    this.postLoadingOverlay = postLoadingOverlay;
    this.postUrlPreview = postUrlPreview;
    this.postUrlPreviewContainer = postUrlPreviewContainer;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedTextUrlTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes produce no layout params during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedTextUrlTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root, not parent, so bind sees the layout's own
    // CardView. The manual addView runs only when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.news_feed_text_url_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedTextUrlTextItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      // The cast happens first, so a wrong root type gives a ClassCastException before any
      // missing-id report.
      CardView cardView = (CardView) rootView;

      id = R.id.post_footer;
      View postFooter = ViewBindings.findChildViewById(rootView, id);
      if (postFooter == null) {
        break missingId;
      }
      FeedItemFooterBinding binding_postFooter = FeedItemFooterBinding.bind(postFooter);

      id = R.id.post_header;
      View postHeader = ViewBindings.findChildViewById(rootView, id);
      if (postHeader == null) {
        break missingId;
      }
      FeedItemHeaderBinding binding_postHeader = FeedItemHeaderBinding.bind(postHeader);

      id = R.id.post_loading_overlay;
      View postLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (postLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.post_url_preview;
      View postUrlPreview = ViewBindings.findChildViewById(rootView, id);
      if (postUrlPreview == null) {
        break missingId;
      }
      // The nested bind runs immediately, so a failure inside it surfaces before
      // post_url_preview_container and text_content are checked.
      FeedItemUrlTextPreviewBinding binding_postUrlPreview = FeedItemUrlTextPreviewBinding.bind(postUrlPreview);

      id = R.id.post_url_preview_container;
      // The assignment type fixes the lookup's generic result, so a non-RelativeLayout under this
      // id throws a ClassCastException here.
      RelativeLayout postUrlPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (postUrlPreviewContainer == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      return new NewsFeedTextUrlTextItemBinding((CardView) rootView, cardView, binding_postFooter,
          binding_postHeader, postLoadingOverlay, binding_postUrlPreview, postUrlPreviewContainer,
          textContent);
    }
    // id still holds the lookup that failed. For example, a missing post_loading_overlay produces
    // a message naming it, after the footer and header bindings were already built and then
    // dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
