/*
 * Wraps the feed_item_footer_no_likes_comments layout: like and comment buttons, each with an icon
 * and a text view, under a LinearLayout root. This footer has no count views, empty state or
 * comment preview. The two inflate overloads inflate the layout and pass the root to bind. bind
 * searches the six ids in a fixed order, building the binding only when all are found. Otherwise
 * it throws for the first one missing. The fields are final and set once in the private
 * constructor, so a binding keeps the same view references for its whole life.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class FeedItemFooterNoLikesCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout commentButton;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final RelativeLayout likeButton;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeText;

  /**
   * Private; bind is the only caller and passes only views it has checked for null.
   */
  private FeedItemFooterNoLikesCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout commentButton, @NonNull ImageView commentIcon,
      @NonNull TextView commentText, @NonNull RelativeLayout likeButton,
      @NonNull ImageView likeIcon, @NonNull TextView likeText) {
    this.rootView = rootView;
    this.commentButton = commentButton;
    this.commentIcon = commentIcon;
    this.commentText = commentText;
    this.likeButton = likeButton;
    this.likeIcon = likeIcon;
    this.likeText = likeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemFooterNoLikesCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemFooterNoLikesCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it even though attach is false; the
    // attach is done by hand below. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.feed_item_footer_no_likes_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemFooterNoLikesCommentsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is comment button, icon, text, then like button, icon, text. If like_icon is missing,
    // id is set to R.id.like_icon at the break, and like_text is not searched.
    missingId: {
      id = R.id.comment_button;
      // Returns null when rootView is not a ViewGroup, so a single-view root fails at this first
      // check.
      RelativeLayout commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.comment_icon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.like_button;
      RelativeLayout likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the inflated root is not a LinearLayout.
      return new FeedItemFooterNoLikesCommentsBinding((LinearLayout) rootView, commentButton,
          commentIcon, commentText, likeButton, likeIcon, likeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
