/*
 * Binds the news_feed_text_url_item layout, a CardView holding a post with text and a link
 * preview, to typed fields. inflate creates a detached root and hands it to bind. bind casts the
 * root, then looks up the footer, header, loading overlay, URL preview, preview container and
 * text, in that order. It builds the footer, header and preview bindings as it goes and throws a
 * NullPointerException naming the first id it cannot find. Nothing is reassigned after
 * construction, and getRoot and cardView return the same CardView.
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

public final class NewsFeedTextUrlItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind supplies the one cast root for both.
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
   * Nested FeedItemUrlPreviewBinding over the child under R.id.post_url_preview; the preview's
   * inner views are reached through it.
   */
  @NonNull
  public final FeedItemUrlPreviewBinding postUrlPreview;

  @NonNull
  public final RelativeLayout postUrlPreviewContainer;

  @NonNull
  public final TextView textContent;

  private NewsFeedTextUrlItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull FeedItemFooterBinding postFooter, @NonNull FeedItemHeaderBinding postHeader,
      @NonNull View postLoadingOverlay, @NonNull FeedItemUrlPreviewBinding postUrlPreview,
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
  public static NewsFeedTextUrlItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false flag leave the root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedTextUrlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, inflate returns the inflated CardView rather than parent, so bind
    // always receives the layout's own root. Attaching, if asked for, happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.news_feed_text_url_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedTextUrlItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      // Cast before the lookups, so a root that is not a CardView fails with a ClassCastException
      // before any id is checked.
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
      // Built as soon as the preview view is found, so an error inside this nested bind appears
      // before the container and text are looked up.
      FeedItemUrlPreviewBinding binding_postUrlPreview = FeedItemUrlPreviewBinding.bind(postUrlPreview);

      id = R.id.post_url_preview_container;
      // The generic lookup takes its type from this assignment, so a non-RelativeLayout under this
      // id throws a ClassCastException here rather than breaking out as missing.
      RelativeLayout postUrlPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (postUrlPreviewContainer == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      return new NewsFeedTextUrlItemBinding((CardView) rootView, cardView, binding_postFooter,
          binding_postHeader, postLoadingOverlay, binding_postUrlPreview, postUrlPreviewContainer,
          textContent);
    }
    // The id left from the failed lookup is turned into its full resource name. For example, if
    // post_url_preview_container is absent, the message names it even though the preview binding
    // was already built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
