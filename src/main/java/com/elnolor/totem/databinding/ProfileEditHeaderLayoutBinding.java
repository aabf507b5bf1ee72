/*
 * Binds the profile_edit_header_layout layout, whose root is a ConstraintLayout, to a
 * MaterialCardView and a title text view. inflate creates the tree and delegates to bind. bind
 * finds both children by ID and throws, naming the missing one, if either is absent.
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

import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

public final class ProfileEditHeaderLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView decoratedMarker;

  @NonNull
  public final TextView title;

  private ProfileEditHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView decoratedMarker, @NonNull TextView title) {
    this.rootView = rootView;
    this.decoratedMarker = decoratedMarker;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachment happens only through addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_edit_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditHeaderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // decorated_marker is checked before title, so it is the one reported if both are missing.
      id = R.id.decorated_marker;
      MaterialCardView decoratedMarker = ViewBindings.findChildViewById(rootView, id);
      if (decoratedMarker == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type.
      return new ProfileEditHeaderLayoutBinding((ConstraintLayout) rootView, decoratedMarker,
          title);
    }
    // Turns the numeric ID of the failed lookup into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
