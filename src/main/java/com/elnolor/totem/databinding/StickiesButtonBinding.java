/*
 * Gives typed access to the stickies_button layout, whose CardView root holds one required title
 * TextView. inflate builds the tree and passes it to bind. bind finds the title and throws naming
 * the ID if it is absent, so a returned binding always has both fields set.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class StickiesButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView stickyButtonTitle;

  private StickiesButtonBinding(@NonNull CardView rootView, @NonNull TextView stickyButtonTitle) {
    this.rootView = rootView;
    this.stickyButtonTitle = stickyButtonTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StickiesButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickiesButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stickies_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickiesButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sticky_button_title;
      TextView stickyButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (stickyButtonTitle == null) {
        break missingId;
      }

      // The root is cast to CardView, so a tree with another root type fails with
      // ClassCastException.
      return new StickiesButtonBinding((CardView) rootView, stickyButtonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
