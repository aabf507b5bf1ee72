/*
 * Gives typed access to the button, message and title text views of the update-required dialog
 * layout. inflate passes the inflated root to bind, which requires all three children and then
 * calls the private constructor. Callers that inflated the view themselves use bind directly.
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

public final class DialogUpdateRequiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackButton;

  @NonNull
  public final TextView feedbackMessage;

  @NonNull
  public final TextView feedbackTitle;

  private DialogUpdateRequiredBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedbackButton, @NonNull TextView feedbackMessage,
      @NonNull TextView feedbackTitle) {
    // Set once here and never reassigned, so the binding always refers to the tree bind was given.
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
  public static DialogUpdateRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_update_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateRequiredBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.feedback_button;
      // Checks run button, message, title. When more than one is missing, the earliest in this
      // order is the one named.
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

      // The cast to LinearLayout throws ClassCastException for any other root type, after the
      // lookups have passed.
      return new DialogUpdateRequiredBinding((LinearLayout) rootView, feedbackButton,
          feedbackMessage, feedbackTitle);
    }
    // id holds whichever id was assigned just before the break, so the reported name matches the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
