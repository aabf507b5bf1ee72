/*
 * Gives typed access to the five child views of the app version layout and inflates that layout on
 * request. bind resolves the children in declaration order and aborts at the first missing one
 * with a NullPointerException that names that resource. The root is cast to ConstraintLayout, so a
 * different root type throws ClassCastException; no included layouts are bound here.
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

public final class ActivityAppVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView appNameTextview;

  @NonNull
  public final TextView appVersionTextview;

  @NonNull
  public final ImageView copyVersionButton;

  @NonNull
  public final TextView okButton;

  private ActivityAppVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appLogo, @NonNull TextView appNameTextview,
      @NonNull TextView appVersionTextview, @NonNull ImageView copyVersionButton,
      @NonNull TextView okButton) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.appNameTextview = appNameTextview;
    this.appVersionTextview = appVersionTextview;
    this.copyVersionButton = copyVersionButton;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand after inflating, because inflating straight into the parent
    // would return the parent rather than this layout's root; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_app_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppVersionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.app_logo;
      // Each lookup stores its id first, so the error can name whichever view failed; if
      // app_version_textview is missing, the first two lookups succeed and id still holds that id
      // when the break jumps out.
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.app_name_textview;
      TextView appNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (appNameTextview == null) {
        break missingId;
      }

      id = R.id.app_version_textview;
      TextView appVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTextview == null) {
        break missingId;
      }

      id = R.id.copy_version_button;
      ImageView copyVersionButton = ViewBindings.findChildViewById(rootView, id);
      if (copyVersionButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Reached only when all five lookups have found a view.
      return new ActivityAppVersionBinding((ConstraintLayout) rootView, appLogo, appNameTextview,
          appVersionTextview, copyVersionButton, okButton);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to the root's
    // resources, so the message relies on ids from this app's R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
