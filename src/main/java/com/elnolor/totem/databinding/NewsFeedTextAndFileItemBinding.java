/*
 * Binds the news_feed_text_and_file_item layout, whose root is a CardView, to typed fields for a
 * post with text and a file preview. inflate builds the tree and passes its root to bind. bind
 * casts the root first, then looks up the file preview, its container, the footer, the header, the
 * loading overlay and the text, in that order. It builds the nested bindings for the preview,
 * footer and header as each one is found. The first absent id stops the lookups with a
 * NullPointerException; otherwise every field is set once and never changes.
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

public final class NewsFeedTextAndFileItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, because bind assigns the one cast root to both; this makes it public
   * access to what getRoot returns.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Nested binding over the child found under R.id.post_file_preview; the preview's inner views
   * are reached through it, not through this class.
   */
  @NonNull
  public final FeedItemFilePreviewBinding postFilePreview;

  @NonNull
  public final RelativeLayout postFilePreviewContainer;

  @NonNull
  public final FeedItemFooterBinding postFooter;

  @NonNull
  public final FeedItemHeaderBinding postHeader;

  @NonNull
  public final View postLoadingOverlay;

  @NonNull
  public final TextView textContent;

  private NewsFeedTextAndFileItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull FeedItemFilePreviewBinding postFilePreview,
      @NonNull RelativeLayout postFilePreviewContainer, @NonNull FeedItemFooterBinding postFooter,
      @NonNull FeedItemHeaderBinding postHeader, @NonNull View postLoadingOverlay,
      @NonNull TextView textContent) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.postFilePreview = postFilePreview;
    this.postFilePreviewContainer = postFilePreviewContainer;
    this.postFooter = postFooter;
    this.postHeader = postHeader;
    this.postLoadingOverlay = postLoadingOverlay;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedTextAndFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent-based layout params from its
    // XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedTextAndFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so inflate returns the new CardView and not parent. addView
    // below attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.news_feed_text_and_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedTextAndFileItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with a
      // ClassCastException before any missing id can be reported.
      CardView cardView = (CardView) rootView;

      id = R.id.post_file_preview;
      View postFilePreview = ViewBindings.findChildViewById(rootView, id);
      if (postFilePreview == null) {
        break missingId;
      }
      // The nested bind runs as soon as the preview view is found, so a failure inside it surfaces
      // before the container, footer, header, overlay and text ids are checked.
      FeedItemFilePreviewBinding binding_postFilePreview = FeedItemFilePreviewBinding.bind(postFilePreview);

      id = R.id.post_file_preview_container;
      // findChildViewById infers its type from this assignment, so a view of another class under
      // this id throws a ClassCastException here instead of counting as missing.
      RelativeLayout postFilePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (postFilePreviewContainer == null) {
        break missingId;
      }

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

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      return new NewsFeedTextAndFileItemBinding((CardView) rootView, cardView,
          binding_postFilePreview, postFilePreviewContainer, binding_postFooter,
          binding_postHeader, postLoadingOverlay, textContent);
    }
    // id names the view whose lookup broke out of the block. For example, if post_header is
    // absent, the message ends with id/post_header, and the preview and footer bindings already
    // built are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
