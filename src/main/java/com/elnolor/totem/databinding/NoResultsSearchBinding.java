/*
 * Wraps the no-results search layout, whose only bound view is its LinearLayout root. No child
 * views are looked up, so bind succeeds for any non-null LinearLayout.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnolor.totem.R;

/**
 * A view binding class for the no_results_search.xml layout.
 */
public final class NoResultsSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NoResultsSearchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoResultsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root takes layout parameters from parent without being added
    // twice when attachToParent is true.
    final View root = inflater.inflate(R.layout.no_results_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoResultsSearchBinding bind(@NonNull View root) {
    // This explicit null check stands in for the missing-child checks that other bindings have.
    // Its message is just "rootView". A root that is not a LinearLayout fails later, at the cast,
    // with a ClassCastException.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    return new NoResultsSearchBinding((LinearLayout) root);
  }
}
