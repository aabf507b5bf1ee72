/*
 * Binds a compact card showing an image, a title, a progress text and an options icon inside a top
 * section. inflate creates the view tree and hands it to bind, which resolves the five child views
 * by id and throws on the first one missing. The RelativeLayout root is exposed through getRoot,
 * and the children are public final fields.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class HraContinueCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hraImage;

  /**
   * Bound as a TextView, so whatever progress it shows is set as text.
   */
  @NonNull
  public final TextView hraProgress;

  @NonNull
  public final TextView hraTitle;

  /**
   * Bound as an ImageView, not a Button.
   */
  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final RelativeLayout topHalf;

  /**
   * Private, so each instance is built by bind after its null checks.
   */
  private HraContinueCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView hraImage,
      @NonNull TextView hraProgress, @NonNull TextView hraTitle, @NonNull ImageView optionsButton,
      @NonNull RelativeLayout topHalf) {
    this.rootView = rootView;
    this.hraImage = hraImage;
    this.hraProgress = hraProgress;
    this.hraTitle = hraTitle;
    this.optionsButton = optionsButton;
    this.topHalf = topHalf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HraContinueCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the card unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HraContinueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; the card is attached afterwards, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hra_continue_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HraContinueCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The order is hra_image, hra_progress, hra_title, options_button, top_half. For example, a
    // missing hra_title means two lookups pass, id is R.id.hra_title, and the last two views are
    // never looked up.
    missingId: {
      id = R.id.hra_image;
      ImageView hraImage = ViewBindings.findChildViewById(rootView, id);
      if (hraImage == null) {
        break missingId;
      }

      id = R.id.hra_progress;
      TextView hraProgress = ViewBindings.findChildViewById(rootView, id);
      if (hraProgress == null) {
        break missingId;
      }

      id = R.id.hra_title;
      TextView hraTitle = ViewBindings.findChildViewById(rootView, id);
      if (hraTitle == null) {
        break missingId;
      }

      id = R.id.options_button;
      ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.top_half;
      RelativeLayout topHalf = ViewBindings.findChildViewById(rootView, id);
      if (topHalf == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws a ClassCastException.
      return new HraContinueCardBinding((RelativeLayout) rootView, hraImage, hraProgress, hraTitle,
          optionsButton, topHalf);
    }
    // Names the missing view in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
