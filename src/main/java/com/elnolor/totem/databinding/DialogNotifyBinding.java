/*
 * Gives typed access to the notification dialog layout: two text buttons, a message, a title, two
 * image views and the root layout. inflate hands the inflated root to bind, which checks six
 * children in order and builds the instance. One field, relativeLayout, is the root itself, so it
 * needs no lookup and cannot cause the missing-view error.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.uikit.dialogs.RoundishImageView;

public final class DialogNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView extraButton;

  @NonNull
  public final TextView feedbackMessage;

  @NonNull
  public final RoundishImageView imageBurst;

  @NonNull
  public final SimpleDraweeView imageFromServer;

  @NonNull
  public final TextView okButton;

  /**
   * Refers to the same object as rootView, since bind fills both from the one cast.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView titleTextView;

  private DialogNotifyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView extraButton,
      @NonNull TextView feedbackMessage, @NonNull RoundishImageView imageBurst,
      @NonNull SimpleDraweeView imageFromServer, @NonNull TextView okButton,
      @NonNull ConstraintLayout relativeLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.extraButton = extraButton;
    this.feedbackMessage = feedbackMessage;
    this.imageBurst = imageBurst;
    this.imageFromServer = imageFromServer;
    this.okButton = okButton;
    this.relativeLayout = relativeLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotifyBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.extra_button;
      TextView extraButton = ViewBindings.findChildViewById(rootView, id);
      if (extraButton == null) {
        break missingId;
      }

      id = R.id.feedback_message;
      TextView feedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMessage == null) {
        break missingId;
      }

      id = R.id.image_burst;
      // The declared type drives the generic cast, so a view with this id that is not a
      // RoundishImageView throws ClassCastException, not the missing-view message.
      RoundishImageView imageBurst = ViewBindings.findChildViewById(rootView, id);
      if (imageBurst == null) {
        break missingId;
      }

      id = R.id.image_from_server;
      // Reaching this line means a SimpleDraweeView with this id was found among the root's
      // descendants; a view of another class throws ClassCastException at this assignment.
      SimpleDraweeView imageFromServer = ViewBindings.findChildViewById(rootView, id);
      if (imageFromServer == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so the root is taken by cast. No
      // break can follow here, so the stale ok_button id held in id is never reported.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as relativeLayout.
      return new DialogNotifyBinding((ConstraintLayout) rootView, extraButton, feedbackMessage,
          imageBurst, imageFromServer, okButton, relativeLayout, titleTextView);
    }
    // The name is the one for the last id assigned before the break. For example, a missing title
    // yields an entry ending in id/titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
