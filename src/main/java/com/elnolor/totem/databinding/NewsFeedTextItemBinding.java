/*
 * Binds the news_feed_text_item layout, a CardView holding a text-only post, to typed fields. Both
 * inflate methods produce a detached root and then pass it to bind. bind casts that root to
 * CardView and then looks up the footer, header, loading overlay, text and text container in that
 * order, wrapping the footer and header in nested bindings. The first id that cannot be found is
 * reported in a NullPointerException, and the fields it fills never change afterwards.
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

public final class NewsFeedTextItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView as rootView; bind passes that single cast object for both
   * constructor arguments.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final FeedItemFooterBinding postFooter;

  @NonNull
  public final FeedItemHeaderBinding postHeader;

  @NonNull
  public final View postLoadingOverlay;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final RelativeLayout textContentContainer;

  private NewsFeedTextItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull FeedItemFooterBinding postFooter, @NonNull FeedItemHeaderBinding postHeader,
      @NonNull View postLoadingOverlay, @NonNull TextView textContent,
      @NonNull RelativeLayout textContentContainer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.postFooter = postFooter;
    this.postHeader = postHeader;
    this.postLoadingOverlay = postLoadingOverlay;
    this.textContent = textContent;
    this.textContentContainer = textContentContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout attributes yield no layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the new root, which bind needs. A true
    // attachToParent then adds it by hand, so a null parent at that point fails.
    View root = inflater.inflate(R.layout.news_feed_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedTextItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      // Casting before the lookups means a non-CardView root throws a ClassCastException ahead of
      // any missing-id report.
      CardView cardView = (CardView) rootView;

      id = R.id.post_footer;
      View postFooter = ViewBindings.findChildViewById(rootView, id);
      if (postFooter == null) {
        break missingId;
      }
      // The footer binding is built right after its view is found, so any failure inside it comes
      // before the header and later ids are checked.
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

      id = R.id.text_content_container;
      // The declared type drives findChildViewById's generic result, so a view under this id that
      // is not a RelativeLayout throws a ClassCastException on this line.
      RelativeLayout textContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContentContainer == null) {
        break missingId;
      }

      return new NewsFeedTextItemBinding((CardView) rootView, cardView, binding_postFooter,
          binding_postHeader, postLoadingOverlay, textContent, textContentContainer);
    }
    // Reached only through a break, with id set to the failed lookup. For example, a missing
    // text_content yields a message ending in id/text_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
