/*
 * Binds the all-public-teams layout, exposing its CoordinatorLayout root both as the root and as
 * coordinatorContainer, and wrapping the included toolbar in a ToolbarBinding. Both inflate paths
 * end in bind, which throws a NullPointerException naming the toolbar id when that child is
 * missing.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class ActivityAllPublicTeamsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the root itself, not to a separate child view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityAllPublicTeamsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorContainer, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.coordinatorContainer = coordinatorContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllPublicTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllPublicTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, which bind needs;
    // with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_all_public_teams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllPublicTeamsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // This is taken before any lookup because findChildViewById cannot return the root; the cast
      // throws ClassCastException if the layout root has another type.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityAllPublicTeamsBinding((CoordinatorLayout) rootView,
          coordinatorContainer, binding_toolbar);
    }
    // id is definitely assigned here, because the only break comes after the toolbar id is stored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
