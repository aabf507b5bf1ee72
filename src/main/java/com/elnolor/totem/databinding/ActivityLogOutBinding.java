/*
 * Holds typed references to the four views of the activity_log_out layout, whose root is a
 * ConstraintLayout: a logo image and three TextViews for the title, log-out and cancel texts.
 * inflate builds the tree and calls bind. bind looks up each view by id and stops with a
 * NullPointerException naming the first one it does not find.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class ActivityLogOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView logOutButton;

  @NonNull
  public final TextView logOutCancel;

  @NonNull
  public final TextView logOutTitle;

  private ActivityLogOutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogo,
      @NonNull TextView logOutButton, @NonNull TextView logOutCancel,
      @NonNull TextView logOutTitle) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.logOutButton = logOutButton;
    this.logOutCancel = logOutCancel;
    this.logOutTitle = logOutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView instead of the inflater, so passing attachToParent as true
    // with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_log_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogOutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup so that, after a break, the exception below can name the view
    // that was missing.
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.log_out_button;
      TextView logOutButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.log_out_cancel;
      TextView logOutCancel = ViewBindings.findChildViewById(rootView, id);
      if (logOutCancel == null) {
        break missingId;
      }

      id = R.id.log_out_title;
      TextView logOutTitle = ViewBindings.findChildViewById(rootView, id);
      if (logOutTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type fails with a
      // ClassCastException after all four lookups have succeeded.
      return new ActivityLogOutBinding((ConstraintLayout) rootView, appLogo, logOutButton,
          logOutCancel, logOutTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
