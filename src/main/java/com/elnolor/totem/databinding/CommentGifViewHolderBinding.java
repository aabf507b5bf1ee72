/*
 * Wraps the comment_gif_view_holder layout: a ConstraintLayout root with fourteen child views,
 * among them text views for name, comment, time and like count, a like button, a card with a GIF
 * image, a loading overlay and progress bar, and refresh, cancel and more-actions images. The
 * inflate overloads produce the root view and hand it to bind. bind resolves each child by id in a
 * fixed order and calls the private constructor only when all fourteen are found. Callers then
 * read the public final fields and getRoot, which all point into the same view tree.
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

public final class CommentGifViewHolderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout so callers need no cast.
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
   * gifContainer and gifImageView are looked up separately, so both ids must exist below the root
   * for bind to succeed.
   */
  @NonNull
  public final MaterialCardView gifContainer;

  @NonNull
  public final ImageView gifImageView;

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
   * Only copies references; the non-null promise on every field comes from bind, which throws
   * before reaching this constructor if any lookup returns null.
   */
  private CommentGifViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsContainer, @NonNull ImageView cancelButton,
      @NonNull TextView commentLikesCount, @NonNull TextView createdTime,
      @NonNull MaterialCardView gifContainer, @NonNull ImageView gifImageView,
      @NonNull ImageButton likeCommentButton, @NonNull View loadingOverlay,
      @NonNull ImageView moreActions, @NonNull ProgressBar progressBar,
      @NonNull ImageView refreshButton, @NonNull TextView userComment, @NonNull TextView userName,
      @NonNull SimpleDraweeView userProfileImage) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.cancelButton = cancelButton;
    this.commentLikesCount = commentLikesCount;
    this.createdTime = createdTime;
    this.gifContainer = gifContainer;
    this.gifImageView = gifImageView;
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
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the view will be placed in a ViewGroup.
   */
  @NonNull
  public static CommentGifViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater even when attaching, because with true the inflater would return
   * parent and bind would search the wrong tree; the view is added by hand afterwards, and
   * attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static CommentGifViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_gif_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view of this layout; lookups search only below rootView, and
   * rootView itself must be a ConstraintLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static CommentGifViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order of checks decides which id is reported: with actions_container through
      // created_time present and gif_container absent, id stays at R.id.gif_container, the break
      // skips the remaining nine lookups, and the message names gif_container.
      id = R.id.actions_container;
      // findChildViewById is generic, so the result is cast to LinearLayout on assignment; a view
      // of another type under this id throws ClassCastException here instead of being reported as
      // missing.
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

      id = R.id.gif_container;
      MaterialCardView gifContainer = ViewBindings.findChildViewById(rootView, id);
      if (gifContainer == null) {
        break missingId;
      }

      id = R.id.gif_image_view;
      ImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.like_comment_button;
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

      // Reached only when all fourteen lookups returned non-null.
      return new CommentGifViewHolderBinding((ConstraintLayout) rootView, actionsContainer,
          cancelButton, commentLikesCount, createdTime, gifContainer, gifImageView,
          likeCommentButton, loadingOverlay, moreActions, progressBar, refreshButton, userComment,
          userName, userProfileImage);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable; the String and the block label share the name missingId, which compiles because
    // labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
