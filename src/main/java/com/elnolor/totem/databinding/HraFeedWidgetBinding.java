/*
 * Binds a feed widget with a title, a description, an image view, a start action and a hide button
 * under a ConstraintLayout root. inflate creates the tree and bind resolves the five child views
 * by id in a fixed order, throwing at the first one missing. Callers read the views through the
 * public final fields and attach or show the widget through getRoot.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class HraFeedWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hraDescription;

  /**
   * hraHideBtn is a Button, while the start action below is bound only as a TextView.
   */
  @NonNull
  public final Button hraHideBtn;

  /**
   * Typed only as View, so the lookup accepts any view type with the hra_image id, and
   * image-specific methods need a cast.
   */
  @NonNull
  public final View hraImage;

  @NonNull
  public final TextView hraStartBtn;

  @NonNull
  public final TextView hraTitle;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private HraFeedWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hraDescription, @NonNull Button hraHideBtn, @NonNull View hraImage,
      @NonNull TextView hraStartBtn, @NonNull TextView hraTitle) {
    this.rootView = rootView;
    this.hraDescription = hraDescription;
    this.hraHideBtn = hraHideBtn;
    this.hraImage = hraImage;
    this.hraStartBtn = hraStartBtn;
    this.hraTitle = hraTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HraFeedWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the widget stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HraFeedWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent resolves layout params only; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.hra_feed_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HraFeedWidgetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The order is hra_description, hra_hide_btn, hra_image, hra_start_btn, hra_title. If
    // hra_image is absent, two lookups pass and the exception names hra_image.
    missingId: {
      id = R.id.hra_description;
      TextView hraDescription = ViewBindings.findChildViewById(rootView, id);
      if (hraDescription == null) {
        break missingId;
      }

      id = R.id.hra_hide_btn;
      Button hraHideBtn = ViewBindings.findChildViewById(rootView, id);
      if (hraHideBtn == null) {
        break missingId;
      }

      id = R.id.hra_image;
      View hraImage = ViewBindings.findChildViewById(rootView, id);
      if (hraImage == null) {
        break missingId;
      }

      id = R.id.hra_start_btn;
      TextView hraStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (hraStartBtn == null) {
        break missingId;
      }

      id = R.id.hra_title;
      TextView hraTitle = ViewBindings.findChildViewById(rootView, id);
      if (hraTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws a ClassCastException.
      return new HraFeedWidgetBinding((ConstraintLayout) rootView, hraDescription, hraHideBtn,
          hraImage, hraStartBtn, hraTitle);
    }
    // Reports the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
