/*
 * Binds the four required views of R.layout.darwin_widget_view to typed public fields. inflate
 * creates the layout and hands its root to bind. bind finds each view by ID in a fixed order and
 * builds the instance around the ConstraintLayout root. The first absent ID ends the lookups and
 * becomes a NullPointerException naming it, so an instance never holds a null view.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class DarwinWidgetViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView darwinButton;

  /**
   * Typed as View, as is darwinInfo, so any view class with this ID is accepted.
   */
  @NonNull
  public final View darwinImage;

  @NonNull
  public final View darwinInfo;

  @NonNull
  public final TextView darwinTitle;

  private DarwinWidgetViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView darwinButton, @NonNull View darwinImage, @NonNull View darwinInfo,
      @NonNull TextView darwinTitle) {
    this.rootView = rootView;
    this.darwinButton = darwinButton;
    this.darwinImage = darwinImage;
    this.darwinInfo = darwinInfo;
    this.darwinTitle = darwinTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DarwinWidgetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DarwinWidgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root rather than the parent, even when attaching
    // is requested.
    View root = inflater.inflate(R.layout.darwin_widget_view, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to ConstraintLayout only after all lookups succeed. A root of another class
   * with all views present therefore fails with ClassCastException at the constructor call.
   */
  @NonNull
  public static DarwinWidgetViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block. id is left holding the ID that was not found.
    missingId: {
      id = R.id.darwin_button;
      TextView darwinButton = ViewBindings.findChildViewById(rootView, id);
      if (darwinButton == null) {
        break missingId;
      }

      id = R.id.darwin_image;
      View darwinImage = ViewBindings.findChildViewById(rootView, id);
      if (darwinImage == null) {
        break missingId;
      }

      id = R.id.darwin_info;
      View darwinInfo = ViewBindings.findChildViewById(rootView, id);
      if (darwinInfo == null) {
        break missingId;
      }

      id = R.id.darwin_title;
      TextView darwinTitle = ViewBindings.findChildViewById(rootView, id);
      if (darwinTitle == null) {
        break missingId;
      }

      return new DarwinWidgetViewBinding((ConstraintLayout) rootView, darwinButton, darwinImage,
          darwinInfo, darwinTitle);
    }
    // Example: if darwin_image is absent, id stops at R.id.darwin_image, the second lookup.
    // darwin_info and darwin_title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
