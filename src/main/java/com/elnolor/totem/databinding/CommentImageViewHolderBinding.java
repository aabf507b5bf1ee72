/*
 * Wraps the comment_image_view_holder layout: a ConstraintLayout root with fourteen children, the
 * same set as the GIF comment wrapper except that the media pair is an image card holding a
 * SimpleDraweeView instead of an ImageView. inflate builds the view tree and passes its root to
 * bind. bind resolves the children one by one and either returns a wrapper whose public final
 * fields are all non-null or throws naming the first id it could not find.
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
import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

public final class CommentImageViewHolderBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; the fields below are descendants of this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView commentLikesCount;

  @NonNull
  public final TextView createdTime;

  /**
   * Typed as SimpleDraweeView, so a plain ImageView under image_comment_item would fail the cast
   * at its lookup in bind.
   */
  @NonNull
  public final SimpleDraweeView imageCommentItem;

  @NonNull
  public final MaterialCardView imageContainer;

  @NonNull
  public final ImageButton likeCommentButton;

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
   * Reachable only from bind, after every lookup has succeeded.
   */
  private CommentImageViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsContainer, @NonNull ImageView cancelButton,
      @NonNull TextView commentLikesCount, @NonNull TextView createdTime,
      @NonNull SimpleDraweeView imageCommentItem, @NonNull MaterialCardView imageContainer,
      @NonNull ImageButton likeCommentButton, @NonNull View loadingOverlay,
      @NonNull ImageView moreActions, @NonNull ProgressBar progressBar,
      @NonNull ImageView refreshButton, @NonNull TextView userComment, @NonNull TextView userName,
      @NonNull SimpleDraweeView userProfileImage) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.cancelButton = cancelButton;
    this.commentLikesCount = commentLikesCount;
    this.createdTime = createdTime;
    this.imageCommentItem = imageCommentItem;
    this.imageContainer = imageContainer;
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
   * Shortcut for inflating without a parent, leaving the root without layout params from a
   * container.
   */
  @NonNull
  public static CommentImageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach so it returns this layout's root rather than parent;
   * attaching, when requested, happens after inflation and needs a non-null parent.
   */
  @NonNull
  public static CommentImageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_image_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from either inflate or a view inflated elsewhere from the same layout; the R.id
   * constants are shared across layouts, so each one resolves within whatever tree rootView heads.
   */
  @NonNull
  public static CommentImageViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The first missing view in this fixed order is the one reported: if the first five are
      // present and image_container is absent, id is left at R.id.image_container and the eight
      // lookups after it never run.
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

      // image_comment_item is checked before image_container, so when both are missing the message
      // names image_comment_item.
      id = R.id.image_comment_item;
      SimpleDraweeView imageCommentItem = ViewBindings.findChildViewById(rootView, id);
      if (imageCommentItem == null) {
        break missingId;
      }

      id = R.id.image_container;
      MaterialCardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.like_comment_button;
      ImageButton likeCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (likeCommentButton == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      // Declared as plain View, so any view type under loading_overlay passes this lookup.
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

      // The cast to ConstraintLayout happens only here, after all children are found, so a missing
      // child is reported before a wrong root type would be.
      return new CommentImageViewHolderBinding((ConstraintLayout) rootView, actionsContainer,
          cancelButton, commentLikesCount, createdTime, imageCommentItem, imageContainer,
          likeCommentButton, loadingOverlay, moreActions, progressBar, refreshButton, userComment,
          userName, userProfileImage);
    }
    // The exception carries the resource name rather than the raw integer, e.g. a name ending in
    // id/image_container for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
