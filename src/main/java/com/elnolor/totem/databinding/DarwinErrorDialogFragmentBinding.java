/*
 * Binds the views of R.layout.darwin_error_dialog_fragment to typed public fields. inflate
 * produces the layout and passes its root to bind. bind looks up seven required views by ID in
 * order and builds the instance around the ConstraintLayout root. The first absent ID ends the
 * lookups and is reported in a NullPointerException, so no partly filled instance is ever
 * returned.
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

public final class DarwinErrorDialogFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the cast result of the view passed to bind, so a root that is not a
   * ConstraintLayout throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  /**
   * Typed as View, so any view class may carry this ID.
   */
  @NonNull
  public final View buttonCancel;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * A separate ConstraintLayout from rootView. findChildViewById never matches rootView itself, so
   * dialog_layout has to sit below the root to be found.
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final View icon;

  @NonNull
  public final View iconGuideline;

  @NonNull
  public final TextView titleTextView;

  private DarwinErrorDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView button, @NonNull View buttonCancel,
      @NonNull TextView descriptionTextView, @NonNull ConstraintLayout dialogLayout,
      @NonNull View icon, @NonNull View iconGuideline, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.button = button;
    this.buttonCancel = buttonCancel;
    this.descriptionTextView = descriptionTextView;
    this.dialogLayout = dialogLayout;
    this.icon = icon;
    this.iconGuideline = iconGuideline;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DarwinErrorDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DarwinErrorDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root rather than the parent. Attaching is done
    // by hand below when requested.
    View root = inflater.inflate(R.layout.darwin_error_dialog_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes addView throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DarwinErrorDialogFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks to the error path below. id then holds that lookup's ID.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      View buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dialog_layout;
      ConstraintLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_guideline;
      View iconGuideline = ViewBindings.findChildViewById(rootView, id);
      if (iconGuideline == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all seven views were found.
      return new DarwinErrorDialogFragmentBinding((ConstraintLayout) rootView, button, buttonCancel,
          descriptionTextView, dialogLayout, icon, iconGuideline, titleTextView);
    }
    // Example: with descriptionTextView absent, id is R.id.descriptionTextView, the third lookup.
    // The exception names it, and the four later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
