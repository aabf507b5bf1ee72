/*
 * Binds the dialog_edit_profile_image layout, exposing a LinearLayout root and four TextViews:
 * choose_from_library, clear_image, take_photo and a title. inflate creates the tree and passes it
 * to bind. bind resolves each child by id in order and creates the binding only when all four are
 * present, throwing on the first absent one with its resource name. Every field of a returned
 * binding therefore refers to a view that exists in the tree.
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

public final class DialogEditProfileImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseFromLibrary;

  @NonNull
  public final TextView clearImage;

  @NonNull
  public final TextView takePhoto;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; bind calls it only after each of the four lookups has returned a non-null view.
   */
  private DialogEditProfileImageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chooseFromLibrary, @NonNull TextView clearImage,
      @NonNull TextView takePhoto, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.chooseFromLibrary = chooseFromLibrary;
    this.clearImage = clearImage;
    this.takePhoto = takePhoto;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditProfileImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so parent affects only layout params. Attaching, when
    // requested, happens by hand below and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_profile_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileImageBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // id follows the lookups choose_from_library, clear_image, take_photo, titleTextView. If only
    // take_photo is missing, the throw names take_photo and titleTextView is never searched for.
    missingId: {
      id = R.id.choose_from_library;
      TextView chooseFromLibrary = ViewBindings.findChildViewById(rootView, id);
      if (chooseFromLibrary == null) {
        break missingId;
      }

      id = R.id.clear_image;
      TextView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.take_photo;
      TextView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      // The lookup result is cast to TextView on assignment, so a view of another class under this
      // id throws ClassCastException.
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all the
      // child lookups have succeeded.
      return new DialogEditProfileImageBinding((LinearLayout) rootView, chooseFromLibrary,
          clearImage, takePhoto, titleTextView);
    }
    // Converts the id of the missing view into its resource name so the exception message
    // identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
