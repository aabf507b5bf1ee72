/*
 * Holds typed references to the LinearLayout root and the three TextViews of the
 * dialog_approved_user layout. Either inflate overload builds the view tree and hands it to bind,
 * and callers that already have a tree can call bind on it directly. bind resolves each child by
 * id in a fixed order and throws on the first one it cannot find. The fields are final, so each
 * one keeps pointing at the same view for the life of the binding.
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

public final class DialogApprovedUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackButton;

  @NonNull
  public final TextView feedbackMessage;

  @NonNull
  public final TextView feedbackTitle;

  /**
   * Private, so instances come only from bind, which has already checked every view for null
   * before calling it.
   */
  private DialogApprovedUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedbackButton, @NonNull TextView feedbackMessage,
      @NonNull TextView feedbackTitle) {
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
  public static DialogApprovedUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApprovedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here.
    // Attaching is done by hand just below, which means a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_approved_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApprovedUserBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the missing view. For
    // example, if feedback_button and feedback_message resolve but feedback_title does not, id is
    // R.id.feedback_title when control leaves the block.
    missingId: {
      id = R.id.feedback_button;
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

      return new DialogApprovedUserBinding((LinearLayout) rootView, feedbackButton,
          feedbackMessage, feedbackTitle);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
