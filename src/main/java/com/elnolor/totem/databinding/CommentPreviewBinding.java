/*
 * Wraps the comment_preview layout: a FrameLayout root with six children, namely a count text, an
 * image view for a GIF preview, a divider, comment and name text views, and a profile image view.
 * Both inflate overloads funnel into bind, which resolves the children in a fixed order and either
 * builds the wrapper or throws naming the first missing id. The layout has no action, loading or
 * like controls.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class CommentPreviewBinding implements ViewBinding {
  /**
   * FrameLayout here, unlike the ConstraintLayout roots of the comment view-holder wrappers, so a
   * root of another type fails the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound to comments_count, a different id from comment_likes_count.
   */
  @NonNull
  public final TextView commentsCount;

  /**
   * A plain ImageView, while userProfileImage is a SimpleDraweeView; a view whose type does not
   * match throws ClassCastException at its lookup.
   */
  @NonNull
  public final ImageView gifImagePreview;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView userComment;

  @NonNull
  public final TextView userName;

  @NonNull
  public final SimpleDraweeView userProfileImage;

  /**
   * Private, so bind is the only way to obtain an instance and every field is filled.
   */
  private CommentPreviewBinding(@NonNull FrameLayout rootView, @NonNull TextView commentsCount,
      @NonNull ImageView gifImagePreview, @NonNull View topDivider, @NonNull TextView userComment,
      @NonNull TextView userName, @NonNull SimpleDraweeView userProfileImage) {
    this.rootView = rootView;
    this.commentsCount = commentsCount;
    this.gifImagePreview = gifImagePreview;
    this.topDivider = topDivider;
    this.userComment = userComment;
    this.userName = userName;
    this.userProfileImage = userProfileImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind sees this layout's root and not parent, then adds it
   * to parent when asked; that path requires parent to be non-null.
   */
  @NonNull
  public static CommentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Example: with comments_count, gif_image_preview and top_divider found but user_comment
      // absent, id is R.id.user_comment when the block is left, and user_name and
      // user_profile_image are never searched.
      id = R.id.comments_count;
      TextView commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.gif_image_preview;
      ImageView gifImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (gifImagePreview == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.user_comment;
      TextView userComment = ViewBindings.findChildViewById(rootView, id);
      if (userComment == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_profile_image;
      SimpleDraweeView userProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImage == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed.
      return new CommentPreviewBinding((FrameLayout) rootView, commentsCount, gifImagePreview,
          topDivider, userComment, userName, userProfileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
