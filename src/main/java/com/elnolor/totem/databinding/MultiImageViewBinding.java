/*
 * Binds the multi_image_view layout: a Fresco drawee for the picture plus a delete icon, both
 * inside a RelativeLayout root. inflate inflates the layout and delegates to bind. bind checks the
 * two children in order and returns the holder, or throws naming the first absent id.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class MultiImageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteMultiImage;

  /**
   * Not a child view. bind assigns the cast root itself, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final SimpleDraweeView multipicture;

  private MultiImageViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteMultiImage, @NonNull RelativeLayout linearLayout,
      @NonNull SimpleDraweeView multipicture) {
    this.rootView = rootView;
    this.deleteMultiImage = deleteMultiImage;
    this.linearLayout = linearLayout;
    this.multipicture = multipicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The parent only supplies layout params, and attaching is left to
    // the explicit addView.
    View root = inflater.inflate(R.layout.multi_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiImageViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.delete_multi_image;
      ImageView deleteMultiImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteMultiImage == null) {
        break missingId;
      }

      // The cast comes between the two lookups. A missing delete_multi_image is therefore reported
      // before a wrong root type is detected, while a wrong root type is detected before
      // multipicture is checked.
      RelativeLayout linearLayout = (RelativeLayout) rootView;

      id = R.id.multipicture;
      SimpleDraweeView multipicture = ViewBindings.findChildViewById(rootView, id);
      if (multipicture == null) {
        break missingId;
      }

      return new MultiImageViewBinding((RelativeLayout) rootView, deleteMultiImage, linearLayout,
          multipicture);
    }
    // id holds the last id assigned before the break, for example R.id.multipicture when only the
    // drawee is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
