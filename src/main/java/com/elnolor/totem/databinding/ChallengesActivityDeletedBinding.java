/*
 * Connects the views of the challenges_activity_deleted layout to typed fields: inflate builds the
 * view tree and defers to bind, which looks up each required child by id and either returns a
 * filled binding or throws naming the first id it could not find.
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
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of R.layout.challenges_activity_deleted. Every field is non-null once bind returns.
 */
public final class ChallengesActivityDeletedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, obtained by cast because lookups only search below the
   * root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final MaterialCardView viewOtherButton;

  private ChallengesActivityDeletedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ToolbarBinding toolbar,
      @NonNull MaterialCardView viewOtherButton) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.viewOtherButton = viewOtherButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengesActivityDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesActivityDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // params and the root is added by hand next; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.challenges_activity_deleted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesActivityDeletedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id holding
    // the one that was missing.
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.viewOtherButton;
      MaterialCardView viewOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherButton == null) {
        break missingId;
      }

      return new ChallengesActivityDeletedBinding((CoordinatorLayout) rootView, coordinatorLayout,
          binding_toolbar, viewOtherButton);
    }
    // The message uses the full resource name of the missing id, not its raw int value, so a
    // missing viewOtherButton is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
