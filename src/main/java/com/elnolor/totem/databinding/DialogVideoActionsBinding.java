/*
 * Gives typed access to the one save-video text view of the video actions dialog layout. inflate
 * hands the inflated root to bind, which checks that view and builds the instance through the
 * private constructor.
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

public final class DialogVideoActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView saveVideo;

  private DialogVideoActionsBinding(@NonNull LinearLayout rootView, @NonNull TextView saveVideo) {
    this.rootView = rootView;
    this.saveVideo = saveVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; the root joins it only through addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_video_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoActionsBinding bind(@NonNull View rootView) {
    // With a single lookup, the only id the error can ever report is save_video.
    int id;
    missingId: {
      id = R.id.save_video;
      // A view with this id that is not a TextView throws ClassCastException at this assignment,
      // not the missing-view error.
      TextView saveVideo = ViewBindings.findChildViewById(rootView, id);
      if (saveVideo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new DialogVideoActionsBinding((LinearLayout) rootView, saveVideo);
    }
    // The message joins the fixed text with the full resource name, in the package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
