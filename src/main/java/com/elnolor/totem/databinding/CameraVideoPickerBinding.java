/*
 * Binds the camera/video picker layout, a LinearLayout holding two buttons, to a holder with typed
 * references to both. inflate builds the view tree and hands it to bind, which looks up the two
 * buttons in order and throws a NullPointerException naming the first missing id.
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

public final class CameraVideoPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button pickCamera;

  @NonNull
  public final Button pickVideo;

  private CameraVideoPickerBinding(@NonNull LinearLayout rootView, @NonNull Button pickCamera,
      @NonNull Button pickVideo) {
    this.rootView = rootView;
    this.pickCamera = pickCamera;
    this.pickVideo = pickVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraVideoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraVideoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching stays under this method's flag; a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.camera_video_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraVideoPickerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.pick_camera;
      // Checked before pick_video, so if both buttons are missing the error reports pick_camera.
      Button pickCamera = ViewBindings.findChildViewById(rootView, id);
      if (pickCamera == null) {
        break missingId;
      }

      id = R.id.pick_video;
      Button pickVideo = ViewBindings.findChildViewById(rootView, id);
      if (pickVideo == null) {
        break missingId;
      }

      // Reached only once both lookups succeed; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new CameraVideoPickerBinding((LinearLayout) rootView, pickCamera, pickVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
