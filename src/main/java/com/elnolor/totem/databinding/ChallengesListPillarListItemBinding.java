/*
 * Binds the challenges_list_pillar_list_item row: inflate builds it and calls bind, which finds
 * pillarTextView, recyclerView and shimmerLayout below the root in that order, and either returns
 * them in a binding or throws naming the first id not found.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Holds the views of R.layout.challenges_list_pillar_list_item. Every field is non-null once bind returns.
 */
public final class ChallengesListPillarListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pillarTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ChallengesListPillarListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pillarTextView, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.pillarTextView = pillarTextView;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengesListPillarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesListPillarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated detached; attaching to parent follows only when requested, and
    // such a request with a null parent fails at addView.
    View root = inflater.inflate(R.layout.challenges_list_pillar_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesListPillarListItemBinding bind(@NonNull View rootView) {
    int id;
    // There are three lookups, each setting id first; a missing recyclerView stops the block
    // before shimmerLayout is searched, and the error names recyclerView.
    missingId: {
      id = R.id.pillarTextView;
      TextView pillarTextView = ViewBindings.findChildViewById(rootView, id);
      if (pillarTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      // The generic lookup is checked against the variable's type, so a view with this id of
      // another type would throw ClassCastException here.
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast is checked only after all three children are
      // found.
      return new ChallengesListPillarListItemBinding((LinearLayout) rootView, pillarTextView,
          recyclerView, shimmerLayout);
    }
    // The thrown message appends the resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
