/*
 * Gives typed access to the button, message and title text views of the questionnaire feedback
 * dialog layout. inflate sends the inflated root to bind, which checks the three children in order
 * and builds the instance. Each field is final and refers to a view inside the root tree.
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

public final class DialogQuestionnaireFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackButton;

  @NonNull
  public final TextView feedbackMessage;

  @NonNull
  public final TextView feedbackTitle;

  private DialogQuestionnaireFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedbackButton, @NonNull TextView feedbackMessage,
      @NonNull TextView feedbackTitle) {
    // Reached only through bind, so none of these arguments is null.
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
  public static DialogQuestionnaireFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionnaireFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params here. Attachment happens below through addView
    // when attachToParent is true, and a null parent then fails.
    View root = inflater.inflate(R.layout.dialog_questionnaire_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionnaireFeedbackBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.feedback_button;
      // The assignment's type fixes the cast of the generic lookup, so a non-TextView with this id
      // throws ClassCastException instead of reaching the break.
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

      // If the layout root is not a LinearLayout, this cast throws even though every child was
      // found.
      return new DialogQuestionnaireFeedbackBinding((LinearLayout) rootView, feedbackButton,
          feedbackMessage, feedbackTitle);
    }
    // For example, with only the title absent, id still holds feedback_title and the message ends
    // in id/feedback_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
