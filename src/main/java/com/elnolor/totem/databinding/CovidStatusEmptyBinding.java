/*
 * Binds the covid_status_empty layout, a FrameLayout root with three TextViews and one ImageView,
 * to typed fields. inflate creates the tree and calls bind. bind finds the four views by id in
 * order and returns a binding only when all of them exist; the first missing one causes a
 * NullPointerException that names its id.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class CovidStatusEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, so the view carrying covid_update_btn must be a TextView or a subclass of
   * it for the lookup in bind to succeed.
   */
  @NonNull
  public final TextView covidUpdateBtn;

  @NonNull
  public final TextView emptyStatusDescription;

  @NonNull
  public final TextView emptyStatusTitle;

  @NonNull
  public final ImageView statusIcon;

  private CovidStatusEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull TextView covidUpdateBtn, @NonNull TextView emptyStatusDescription,
      @NonNull TextView emptyStatusTitle, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.covidUpdateBtn = covidUpdateBtn;
    this.emptyStatusDescription = emptyStatusDescription;
    this.emptyStatusTitle = emptyStatusTitle;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CovidStatusEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the caller gets a detached root and must add it itself. With true,
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static CovidStatusEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.covid_status_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CovidStatusEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if only status_icon is missing, the three TextViews are found, id stays at
    // R.id.status_icon, and the message names that view.
    missingId: {
      id = R.id.covid_update_btn;
      TextView covidUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (covidUpdateBtn == null) {
        break missingId;
      }

      id = R.id.empty_status_description;
      TextView emptyStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatusDescription == null) {
        break missingId;
      }

      id = R.id.empty_status_title;
      TextView emptyStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatusTitle == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, matching getRoot's return type; any other root type
      // throws ClassCastException.
      return new CovidStatusEmptyBinding((FrameLayout) rootView, covidUpdateBtn,
          emptyStatusDescription, emptyStatusTitle, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
