/*
 * Binds the dialog_deactivated_user layout: a LinearLayout root holding a title, a message, a
 * go_back entry and a remove_company entry, all TextViews. inflate turns
 * R.layout.dialog_deactivated_user into a view tree and hands it to bind. bind looks up the four
 * children by id in order and constructs the binding only when all four are present. Otherwise it
 * throws a NullPointerException naming the first absent id.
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

public final class DialogDeactivatedUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackMessage;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final TextView goBack;

  @NonNull
  public final TextView removeCompany;

  /**
   * Reachable only from bind, so the four views it receives have each passed a null check.
   */
  private DialogDeactivatedUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedbackMessage, @NonNull TextView feedbackTitle,
      @NonNull TextView goBack, @NonNull TextView removeCompany) {
    this.rootView = rootView;
    this.feedbackMessage = feedbackMessage;
    this.feedbackTitle = feedbackTitle;
    this.goBack = goBack;
    this.removeCompany = removeCompany;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeactivatedUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeactivatedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater lets parent supply layout params without adding the root to
    // it. The addView below attaches only on request and assumes parent is non-null in that case.
    View root = inflater.inflate(R.layout.dialog_deactivated_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeactivatedUserBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // The four lookups share one id variable. If feedback_message and feedback_title are found but
    // go_back is not, id holds R.id.go_back at the break, and remove_company is skipped.
    missingId: {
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

      id = R.id.go_back;
      // The assignment casts the lookup result to TextView, so a view of another class under
      // go_back throws ClassCastException here.
      TextView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.remove_company;
      TextView removeCompany = ViewBindings.findChildViewById(rootView, id);
      if (removeCompany == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means bind accepts only a tree whose root has that type.
      return new DialogDeactivatedUserBinding((LinearLayout) rootView, feedbackMessage,
          feedbackTitle, goBack, removeCompany);
    }
    // Names the missing view in the exception message via its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
