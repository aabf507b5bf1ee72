/*
 * Binds a window layout with two buttons, continue and hide, under a LinearLayout root. inflate
 * creates the views and bind finds both buttons by id. bind throws if either button is absent.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class HraContinueWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields are Buttons and are set only once, in the constructor.
   */
  @NonNull
  public final Button continueHraBtn;

  @NonNull
  public final Button hraHideBtn;

  private HraContinueWindowBinding(@NonNull LinearLayout rootView,
      @NonNull Button continueHraBtn, @NonNull Button hraHideBtn) {
    this.rootView = rootView;
    this.continueHraBtn = continueHraBtn;
    this.hraHideBtn = hraHideBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HraContinueWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the window layout is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HraContinueWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params; attaching is a separate addView call that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.hra_continue_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HraContinueWindowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If continue_hra_btn is missing, hra_hide_btn is never looked up and the message names
    // continue_hra_btn.
    missingId: {
      id = R.id.continue_hra_btn;
      Button continueHraBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueHraBtn == null) {
        break missingId;
      }

      id = R.id.hra_hide_btn;
      Button hraHideBtn = ViewBindings.findChildViewById(rootView, id);
      if (hraHideBtn == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other view type throws a ClassCastException here.
      return new HraContinueWindowBinding((LinearLayout) rootView, continueHraBtn, hraHideBtn);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
