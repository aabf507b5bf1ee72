/*
 * Binds the news_feed_video_item layout, a CardView post with video, to typed fields. These
 * include a Fresco SimpleDraweeView image and an ExoPlayer AspectRatioFrameLayout that keeps its
 * content at a set aspect ratio. inflate creates a detached root and gives it to bind. bind casts
 * the root, then looks up the header text container, image, footer, video header, loading overlay,
 * text and video container, in that order. It wraps the footer and video header in nested bindings
 * and throws a NullPointerException naming the first id it cannot find. The fields are final and
 * never change after construction.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.elnolor.totem.R;

public final class NewsFeedVideoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind passes the one cast root for both.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout headerTextContainer;

  @NonNull
  public final SimpleDraweeView imageContent;

  @NonNull
  public final FeedItemFooterBinding postFooter;

  /**
   * Bound with FeedItemHeaderBinding, like the other items' headers, but found under
   * R.id.post_header_video.
   */
  @NonNull
  public final FeedItemHeaderBinding postHeaderVideo;

  @NonNull
  public final View postLoadingOverlay;

  @NonNull
  public final TextView textContent;

  /**
   * Exposed so callers can reach the ExoPlayer container found under R.id.video_view_container.
   */
  @NonNull
  public final AspectRatioFrameLayout videoViewContainer;

  private NewsFeedVideoItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull LinearLayout headerTextContainer, @NonNull SimpleDraweeView imageContent,
      @NonNull FeedItemFooterBinding postFooter, @NonNull FeedItemHeaderBinding postHeaderVideo,
      @NonNull View postLoadingOverlay, @NonNull TextView textContent,
      @NonNull AspectRatioFrameLayout videoViewContainer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.headerTextContainer = headerTextContainer;
    this.imageContent = imageContent;
    this.postFooter = postFooter;
    this.postHeaderVideo = postHeaderVideo;
    this.postLoadingOverlay = postLoadingOverlay;
    this.textContent = textContent;
    this.videoViewContainer = videoViewContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params derived from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so the call returns the new CardView rather than parent, which is
    // what bind needs. addView below then attaches it on request, and it fails if parent is null.
    View root = inflater.inflate(R.layout.news_feed_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedVideoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      // This cast comes before every lookup, so a non-CardView root throws a ClassCastException
      // before any id is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.header_text_container;
      // findChildViewById takes its type from this declaration, so a view under this id that is
      // not a LinearLayout throws a ClassCastException here.
      LinearLayout headerTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerTextContainer == null) {
        break missingId;
      }

      id = R.id.image_content;
      // Same typed lookup: anything other than a SimpleDraweeView under image_content fails with a
      // ClassCastException, not as missing.
      SimpleDraweeView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.post_footer;
      View postFooter = ViewBindings.findChildViewById(rootView, id);
      if (postFooter == null) {
        break missingId;
      }
      FeedItemFooterBinding binding_postFooter = FeedItemFooterBinding.bind(postFooter);

      id = R.id.post_header_video;
      View postHeaderVideo = ViewBindings.findChildViewById(rootView, id);
      if (postHeaderVideo == null) {
        break missingId;
      }
      // The nested bind runs immediately after the lookup, so a failure inside it appears before
      // the overlay, text and video container are checked.
      FeedItemHeaderBinding binding_postHeaderVideo = FeedItemHeaderBinding.bind(postHeaderVideo);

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

      id = R.id.video_view_container;
      // Typed as AspectRatioFrameLayout, so a view of another class here throws a
      // ClassCastException after all earlier lookups and nested bindings have succeeded.
      AspectRatioFrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      return new NewsFeedVideoItemBinding((CardView) rootView, cardView, headerTextContainer,
          imageContent, binding_postFooter, binding_postHeaderVideo, postLoadingOverlay, textContent,
          videoViewContainer);
    }
    // id holds the failed lookup. For example, if header_text_container is missing, nothing else
    // has been looked up yet and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
