/*
 * Binds the activity_company_switch layout, whose single required child is an included toolbar,
 * exposing it as a ToolbarBinding alongside the CoordinatorLayout root. The inflate overloads
 * build the tree and delegate to bind, which throws with the toolbar's resource name if it is
 * absent.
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

public final class ActivityCompanySwitchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The toolbar include, held as its own binding rather than a raw view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityCompanySwitchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanySwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With false, the parent only supplies layout params; addView is then called on the parent, so
   * it must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityCompanySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_company_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanySwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With one lookup, a break here always means the toolbar id was not found.
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view becomes the root handed to ToolbarBinding.bind.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityCompanySwitchBinding((CoordinatorLayout) rootView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
