/*
 * Wraps the content_all_public_teams layout, whose RelativeLayout root must contain one
 * RecyclerView with the id all_public_teams_recyclerview. The two inflate overloads create the
 * view tree and pass it to bind. bind either returns the binding or throws a NullPointerException
 * naming the id when that view is missing.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class ContentAllPublicTeamsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView allPublicTeamsRecyclerview;

  private ContentAllPublicTeamsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView allPublicTeamsRecyclerview) {
    this.rootView = rootView;
    this.allPublicTeamsRecyclerview = allPublicTeamsRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created detached and without any parent
   * layout params.
   */
  @NonNull
  public static ContentAllPublicTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAllPublicTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_all_public_teams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAllPublicTeamsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break here always leaves id at R.id.all_public_teams_recyclerview,
    // so the error message can only name that view.
    missingId: {
      id = R.id.all_public_teams_recyclerview;
      RecyclerView allPublicTeamsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (allPublicTeamsRecyclerview == null) {
        break missingId;
      }

      // The cast needs rootView to be a RelativeLayout, matching the type that getRoot returns.
      return new ContentAllPublicTeamsBinding((RelativeLayout) rootView, allPublicTeamsRecyclerview
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
