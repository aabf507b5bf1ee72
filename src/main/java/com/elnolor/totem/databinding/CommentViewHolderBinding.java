/*
 * Wraps the comment_view_holder layout: a ConstraintLayout root with twelve children, the same as
 * the GIF and image comment wrappers minus their media card and its image. Inflation goes through
 * bind, which resolves every child by id in a fixed order. When all twelve are found it returns a
 * wrapper with non-null final fields. Otherwise it throws a NullPointerException naming the first
 * id that could not be resolved, so no partly filled wrapper is ever returned.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class CommentViewHolderBinding implements ViewBinding {
  /**
   * Exposed through getRoot; all public fields reference views inside this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first, so when several children are missing the message always names
   * actions_container if it is among them.
   */
  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView commentLikesCount;

  @NonNull
  public final TextView createdTime;

  @NonNull
  public final ImageButton likeCommentButton;

  /**
   * Declared as plain View, so the layout may use any view type under loading_overlay without
   * breaking the lookup.
   */
  @NonNull
  public final View loadingOverlay;

  @NonNull
  public final ImageView moreActions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final TextView userComment;

  @NonNull
  public final TextView userName;

  @NonNull
  public final SimpleDraweeView userProfileImage;

  /**
   * Does no checks of its own; callers outside this class cannot reach it, so the null checks in
   * bind are the only gate.
   */
  private CommentViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsContainer, @NonNull ImageView cancelButton,
      @NonNull TextView commentLikesCount, @NonNull TextView createdTime,
      @NonNull ImageButton likeCommentButton, @NonNull View loadingOverlay,
      @NonNull ImageView moreActions, @NonNull ProgressBar progressBar,
      @NonNull ImageView refreshButton, @NonNull TextView userComment, @NonNull TextView userName,
      @NonNull SimpleDraweeView userProfileImage) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.cancelButton = cancelButton;
    this.commentLikesCount = commentLikesCount;
    this.createdTime = createdTime;
    this.likeCommentButton = likeCommentButton;
    this.loadingOverlay = loadingOverlay;
    this.moreActions = moreActions;
    this.progressBar = progressBar;
    this.refreshButton = refreshButton;
    this.userComment = userComment;
    this.userName = userName;
    this.userProfileImage = userProfileImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static CommentViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false so it returns this layout's root, which bind needs; the
   * optional addView afterwards needs a non-null parent.
   */
  @NonNull
  public static CommentViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only views below rootView are searched, and rootView must be a ConstraintLayout for the final
   * cast to succeed.
   */
  @NonNull
  public static CommentViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.actions_container;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.comment_likes_count;
      TextView commentLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (commentLikesCount == null) {
        break missingId;
      }

      id = R.id.created_time;
      TextView createdTime = ViewBindings.findChildViewById(rootView, id);
      if (createdTime == null) {
        break missingId;
      }

      // Example: with the first four children present and like_comment_button absent, id keeps
      // R.id.like_comment_button, the seven later lookups are skipped, and the thrown message
      // names like_comment_button.
      id = R.id.like_comment_button;
      // The generic lookup result is cast to ImageButton on assignment, so a different view type
      // under this id throws ClassCastException rather than a missing-view error.
      ImageButton likeCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (likeCommentButton == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.more_actions;
      ImageView moreActions = ViewBindings.findChildViewById(rootView, id);
      if (moreActions == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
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

      // Reached only when all twelve lookups returned non-null.
      return new CommentViewHolderBinding((ConstraintLayout) rootView, actionsContainer,
          cancelButton, commentLikesCount, createdTime, likeCommentButton, loadingOverlay,
          moreActions, progressBar, refreshButton, userComment, userName, userProfileImage);
    }
    // Converts the numeric id left by the break into its resource name, so the message points at
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
