/*
 * Gives typed access to the challenges_tag_pillar_list_item layout, a heading text above a list.
 * inflate creates the views and hands the root to bind. bind finds both children and returns an
 * instance, or throws a NullPointerException naming the first one that is missing.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class ChallengesTagPillarListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pillarTextView;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind once both views are found.
   */
  private ChallengesTagPillarListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pillarTextView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pillarTextView = pillarTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengesTagPillarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesTagPillarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.challenges_tag_pillar_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesTagPillarListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // pillarTextView is checked first, so if both views are missing the error names
      // pillarTextView.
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

      // The cast throws ClassCastException unless bind was given this layout's ConstraintLayout
      // root.
      return new ChallengesTagPillarListItemBinding((ConstraintLayout) rootView, pillarTextView,
          recyclerView);
    }
    // id is the one that failed; getResourceName gives its package:type/entry form, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
