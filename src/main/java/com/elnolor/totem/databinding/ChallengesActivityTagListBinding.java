/*
 * Gives typed access to the challenges_activity_tag_list views: inflate creates the tree and hands
 * it to bind, which finds the app bar, the toolbar include and the recycler view below the root in
 * that order, then builds the binding or throws for the first one absent.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the views of R.layout.challenges_activity_tag_list. Every field is non-null once bind returns.
 */
public final class ChallengesActivityTagListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ToolbarBinding churchToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private ChallengesActivityTagListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ToolbarBinding churchToolbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.churchToolbar = churchToolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengesActivityTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesActivityTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; it is added to parent only when attachToParent is
    // true, which then needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.challenges_activity_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesActivityTagListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run appBar, church_toolbar, recyclerView; if both the app bar and the list are
    // absent, only appBar is named, because the first break ends the search.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.church_toolbar;
      View churchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (churchToolbar == null) {
        break missingId;
      }
      // The raw include view found above is passed on to ToolbarBinding.bind, and only that nested
      // binding is kept as a field.
      ToolbarBinding binding_churchToolbar = ToolbarBinding.bind(churchToolbar);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a layout whose root is not a ConstraintLayout
      // fails with ClassCastException only once every child was found.
      return new ChallengesActivityTagListBinding((ConstraintLayout) rootView, appBar,
          binding_churchToolbar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
