/*
 * Binds the image capture and crop screen: three ImageViews for back, camera switch and okay, an
 * instruction text, a PhotoView and a CropOverlayView from the legacy imagecrop package. inflate
 * builds the tree and bind resolves the six child views by id, throwing at the first one missing.
 * The two crop views use the custom classes, so callers work with those classes' own methods
 * rather than plain ImageView ones.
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
import com.elnolor.totem.utils.legacy.imagecrop.CropOverlayView;
import com.elnolor.totem.utils.legacy.imagecrop.PhotoView;

public final class ImageCaptureBinding implements ViewBinding {
  /**
   * The RelativeLayout root, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView changeCameraButton;

  @NonNull
  public final TextView cropAndScaleText;

  /**
   * Holds a PhotoView, although the field name says image view; it is looked up by the camelCase
   * id cropImageView.
   */
  @NonNull
  public final PhotoView cropImageView;

  /**
   * Looked up by the camelCase id cropOverlayView, unlike the snake_case ids of the other views.
   */
  @NonNull
  public final CropOverlayView cropOverlayView;

  @NonNull
  public final ImageView okayButton;

  /**
   * Private, so instances come only from bind once all six views are found.
   */
  private ImageCaptureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView changeCameraButton, @NonNull TextView cropAndScaleText,
      @NonNull PhotoView cropImageView, @NonNull CropOverlayView cropOverlayView,
      @NonNull ImageView okayButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.changeCameraButton = changeCameraButton;
    this.cropAndScaleText = cropAndScaleText;
    this.cropImageView = cropImageView;
    this.cropOverlayView = cropOverlayView;
    this.okayButton = okayButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the screen unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params; addView attaches afterwards and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.image_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCaptureBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run from back_button to okay_button as listed. If cropOverlayView is missing, the
    // first four lookups pass, id is R.id.cropOverlayView, and okay_button is never looked up.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.change_camera_button;
      ImageView changeCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (changeCameraButton == null) {
        break missingId;
      }

      id = R.id.crop_and_scale_text;
      TextView cropAndScaleText = ViewBindings.findChildViewById(rootView, id);
      if (cropAndScaleText == null) {
        break missingId;
      }

      // The view found under this id must really be a PhotoView; the returned reference is
      // assigned to a PhotoView variable.
      id = R.id.cropImageView;
      PhotoView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.cropOverlayView;
      CropOverlayView cropOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (cropOverlayView == null) {
        break missingId;
      }

      id = R.id.okay_button;
      ImageView okayButton = ViewBindings.findChildViewById(rootView, id);
      if (okayButton == null) {
        break missingId;
      }

      // Requires a RelativeLayout root, or this cast throws a ClassCastException after all lookups
      // succeed.
      return new ImageCaptureBinding((RelativeLayout) rootView, backButton, changeCameraButton,
          cropAndScaleText, cropImageView, cropOverlayView, okayButton);
    }
    // Converts the failed id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
