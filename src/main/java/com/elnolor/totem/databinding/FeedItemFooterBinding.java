/*
 * Binds the feed_item_footer layout, a LinearLayout root holding like, comment and view-count
 * controls with their icons, texts and counts, an empty-state text, and an included comment
 * preview. The inflate overloads call bind. bind resolves seventeen ids in order; the
 * comment_preview view is wrapped in its own CommentPreviewBinding before the remaining ids are
 * searched. On success, the private constructor stores every reference in a final field. On the
 * first missing id, bind throws a NullPointerException naming it. Callers get nested preview views
 * through the commentPreview binding, not through fields on this class.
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

public final class FeedItemFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout commentButton;

  @NonNull
  public final ImageView commentIcon;

  /**
   * Holds a binding object, not a View, so the preview's own children are reached through this
   * field's members.
   */
  @NonNull
  public final CommentPreviewBinding commentPreview;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final RelativeLayout commentsAndLikes;

  @NonNull
  public final TextView commentsCount;

  @NonNull
  public final View commentsCountButton;

  @NonNull
  public final ImageView commentsCountIcon;

  @NonNull
  public final TextView emptyState;

  @NonNull
  public final RelativeLayout likeButton;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView likesCount;

  @NonNull
  public final View likesCountButton;

  @NonNull
  public final ImageView likesCountIcon;

  @NonNull
  public final TextView viewCount;

  @NonNull
  public final ImageView viewCountIcon;

  /**
   * Called only from bind, with the preview already wrapped and the other sixteen views checked
   * for null.
   */
  private FeedItemFooterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout commentButton, @NonNull ImageView commentIcon,
      @NonNull CommentPreviewBinding commentPreview, @NonNull TextView commentText,
      @NonNull RelativeLayout commentsAndLikes, @NonNull TextView commentsCount,
      @NonNull View commentsCountButton, @NonNull ImageView commentsCountIcon,
      @NonNull TextView emptyState, @NonNull RelativeLayout likeButton,
      @NonNull ImageView likeIcon, @NonNull TextView likeText, @NonNull TextView likesCount,
      @NonNull View likesCountButton, @NonNull ImageView likesCountIcon,
      @NonNull TextView viewCount, @NonNull ImageView viewCountIcon) {
    this.rootView = rootView;
    this.commentButton = commentButton;
    this.commentIcon = commentIcon;
    this.commentPreview = commentPreview;
    this.commentText = commentText;
    this.commentsAndLikes = commentsAndLikes;
    this.commentsCount = commentsCount;
    this.commentsCountButton = commentsCountButton;
    this.commentsCountIcon = commentsCountIcon;
    this.emptyState = emptyState;
    this.likeButton = likeButton;
    this.likeIcon = likeIcon;
    this.likeText = likeText;
    this.likesCount = likesCount;
    this.likesCountButton = likesCountButton;
    this.likesCountIcon = likesCountIcon;
    this.viewCount = viewCount;
    this.viewCountIcon = viewCountIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; with no parent, the root's layout params are not built for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens below when requested, and a null
    // parent then fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.feed_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Seventeen lookups run in declaration order. If the layout holds everything up to empty_state
    // but lacks like_button, the block breaks with id set to R.id.like_button, and the seven
    // lookups after it never run.
    missingId: {
      id = R.id.comment_button;
      RelativeLayout commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.comment_icon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.comment_preview;
      // Found as a plain View, because it is the root of an included layout and is wrapped next,
      // not used directly.
      View commentPreview = ViewBindings.findChildViewById(rootView, id);
      if (commentPreview == null) {
        break missingId;
      }
      // The wrap runs right after comment_preview is found and before comment_text is searched, so
      // the binding exists only when all earlier lookups have succeeded.
      CommentPreviewBinding binding_commentPreview = CommentPreviewBinding.bind(commentPreview);

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.comments_and_likes;
      RelativeLayout commentsAndLikes = ViewBindings.findChildViewById(rootView, id);
      if (commentsAndLikes == null) {
        break missingId;
      }

      id = R.id.comments_count;
      TextView commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.comments_count_button;
      // Typed as plain View, like likes_count_button, so any view class at these two ids satisfies
      // the lookup.
      View commentsCountButton = ViewBindings.findChildViewById(rootView, id);
      if (commentsCountButton == null) {
        break missingId;
      }

      id = R.id.comments_count_icon;
      ImageView commentsCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentsCountIcon == null) {
        break missingId;
      }

      id = R.id.empty_state;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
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

      id = R.id.likes_count;
      TextView likesCount = ViewBindings.findChildViewById(rootView, id);
      if (likesCount == null) {
        break missingId;
      }

      id = R.id.likes_count_button;
      View likesCountButton = ViewBindings.findChildViewById(rootView, id);
      if (likesCountButton == null) {
        break missingId;
      }

      id = R.id.likes_count_icon;
      ImageView likesCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (likesCountIcon == null) {
        break missingId;
      }

      id = R.id.view_count;
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      id = R.id.view_count_icon;
      ImageView viewCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewCountIcon == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other class throws ClassCastException before
      // construction.
      return new FeedItemFooterBinding((LinearLayout) rootView, commentButton, commentIcon,
          binding_commentPreview, commentText, commentsAndLikes, commentsCount, commentsCountButton,
          commentsCountIcon, emptyState, likeButton, likeIcon, likeText, likesCount,
          likesCountButton, likesCountIcon, viewCount, viewCountIcon);
    }
    // Converts the id from the last step tried into its "package:id/entry" name, which the
    // exception message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
