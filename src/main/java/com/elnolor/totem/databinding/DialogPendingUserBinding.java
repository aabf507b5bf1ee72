/*
 * Gives typed access to the button, message and title text views of the pending-user dialog
 * layout. inflate passes the inflated root to bind, which requires all three children before using
 * the private constructor. bind alone serves callers that already hold the inflated view.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class DialogPendingUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackButton;

  @NonNull
  public final TextView feedbackMessage;

  @NonNull
  public final TextView feedbackTitle;

  private DialogPendingUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedbackButton, @NonNull TextView feedbackMessage,
      @NonNull TextView feedbackTitle) {
    // Only bind calls this constructor, after every argument has been checked for null.
    this.rootView = rootView;
    this.feedbackButton = feedbackButton;
    this.feedbackMessage = feedbackMessage;
    this.feedbackTitle = feedbackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPendingUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPendingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand through addView, so true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_pending_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPendingUserBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.feedback_button;
      // Order matters for the error: feedback_button is checked first, then message, then title,
      // and the first one absent is the one reported.
      TextView feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.feedback_message;
      TextView feedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMessage == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      // A layout root that is not a LinearLayout throws ClassCastException here, after all lookups
      // have passed.
      return new DialogPendingUserBinding((LinearLayout) rootView, feedbackButton, feedbackMessage,
          feedbackTitle);
    }
    // The id still holds the value set just before the failing lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
