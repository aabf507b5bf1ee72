/*
 * Binds the team_indicator layout: an image, a text view, and the LinearLayout root, which is also
 * exposed as teamIndicator. bind looks up the image and the text under the root and throws with
 * the missing ID's name if either is absent. The root itself needs no lookup, so it is never the
 * view reported missing.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class TeamIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView teamImage;

  /**
   * Same object as rootView and getRoot(), not a child view.
   */
  @NonNull
  public final LinearLayout teamIndicator;

  @NonNull
  public final TextView teamText;

  private TeamIndicatorBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView teamImage,
      @NonNull LinearLayout teamIndicator, @NonNull TextView teamText) {
    this.rootView = rootView;
    this.teamImage = teamImage;
    this.teamIndicator = teamIndicator;
    this.teamText = teamText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.team_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.team_image;
      SimpleDraweeView teamImage = ViewBindings.findChildViewById(rootView, id);
      if (teamImage == null) {
        break missingId;
      }

      // Taken by casting the root rather than by a lookup, because this view is the root itself.
      // id is left unchanged, so the throw below can only name team_image or team_text.
      LinearLayout teamIndicator = (LinearLayout) rootView;

      id = R.id.team_text;
      TextView teamText = ViewBindings.findChildViewById(rootView, id);
      if (teamText == null) {
        break missingId;
      }

      // The same LinearLayout goes in twice, as rootView and as teamIndicator; the cast fails with
      // ClassCastException if the root has another type.
      return new TeamIndicatorBinding((LinearLayout) rootView, teamImage, teamIndicator, teamText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
