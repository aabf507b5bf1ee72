/*
 * Binds the news_feed_html_item layout: a CardView holding an image, a tag, a title, a button, and
 * two nested sections that get their own binding objects. inflate produces the tree and hands the
 * root to bind. bind first casts the root, then finds each child in order. For the header and
 * footer it passes the found view to the matching binding's bind. Any missing top-level id stops
 * the process with a NullPointerException naming that id.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class NewsFeedHtmlItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind casts the root into it and does not look it up by id.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final SimpleDraweeView imageContent;

  @NonNull
  public final TextView newsTag;

  @NonNull
  public final TextView postButton;

  /**
   * A binding built by FeedItemFooterBinding.bind from the view with id post_footer, not the raw
   * view. The footer's children are reached through this object.
   */
  @NonNull
  public final FeedItemFooterBinding postFooter;

  /**
   * Built the same way as postFooter, from the view found under post_header.
   */
  @NonNull
  public final FeedItemHeaderBinding postHeader;

  @NonNull
  public final TextView postTitle;

  private NewsFeedHtmlItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull SimpleDraweeView imageContent, @NonNull TextView newsTag,
      @NonNull TextView postButton, @NonNull FeedItemFooterBinding postFooter,
      @NonNull FeedItemHeaderBinding postHeader, @NonNull TextView postTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageContent = imageContent;
    this.newsTag = newsTag;
    this.postButton = postButton;
    this.postFooter = postFooter;
    this.postHeader = postHeader;
    this.postTitle = postTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedHtmlItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedHtmlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only sets layout params. The addView below attaches the
    // root when requested.
    View root = inflater.inflate(R.layout.news_feed_html_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedHtmlItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a CardView throws ClassCastException before
      // any child is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.image_content;
      SimpleDraweeView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.news_tag;
      TextView newsTag = ViewBindings.findChildViewById(rootView, id);
      if (newsTag == null) {
        break missingId;
      }

      id = R.id.post_button;
      TextView postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.post_footer;
      // Held as plain View because it only feeds the nested binding below. The check here only
      // tests that the id exists.
      View postFooter = ViewBindings.findChildViewById(rootView, id);
      if (postFooter == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a found view. Its own
      // failures are not reported through the id variable here.
      FeedItemFooterBinding binding_postFooter = FeedItemFooterBinding.bind(postFooter);

      id = R.id.post_header;
      View postHeader = ViewBindings.findChildViewById(rootView, id);
      if (postHeader == null) {
        break missingId;
      }
      // Header binding is built after the footer, following the order of the id lookups.
      FeedItemHeaderBinding binding_postHeader = FeedItemHeaderBinding.bind(postHeader);

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      return new NewsFeedHtmlItemBinding((CardView) rootView, cardView, imageContent, newsTag,
          postButton, binding_postFooter, binding_postHeader, postTitle);
    }
    // For example, if post_title is the only missing child, the nested bindings have already been
    // built and the message still names post_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
