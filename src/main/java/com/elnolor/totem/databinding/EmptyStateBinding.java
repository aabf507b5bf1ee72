/*
 * Gives typed access to the empty-state layout: its root, plus a title, a description and an icon
 * inside it. inflate passes the inflated root to bind. bind first takes the root as a
 * LinearLayout, then checks three children in order and builds the instance. The emptyState field
 * and the getRoot result are the same view.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, filled from the root by cast rather than by lookup.
   */
  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView emptyStateDescription;

  @NonNull
  public final ImageView emptyStateIcon;

  @NonNull
  public final TextView emptyStateTitle;

  private EmptyStateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyState,
      @NonNull TextView emptyStateDescription, @NonNull ImageView emptyStateIcon,
      @NonNull TextView emptyStateTitle) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.emptyStateDescription = emptyStateDescription;
    this.emptyStateIcon = emptyStateIcon;
    this.emptyStateTitle = emptyStateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; the manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    LinearLayout emptyState = (LinearLayout) rootView;

    // The root cast above runs before any lookup, so a non-LinearLayout root throws
    // ClassCastException before a missing child could be reported.
    int id;
    missingId: {
      id = R.id.empty_state_description;
      // findChildViewById searches the root's children, not the root itself, which is why
      // emptyState is not looked up here.
      TextView emptyStateDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateDescription == null) {
        break missingId;
      }

      id = R.id.empty_state_icon;
      ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIcon == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as emptyState.
      return new EmptyStateBinding((LinearLayout) rootView, emptyState, emptyStateDescription,
          emptyStateIcon, emptyStateTitle);
    }
    // For example, if only the icon is missing, id holds empty_state_icon and that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
