/*
 * Binds the teams_list_item layout, a RelativeLayout root holding a TextView and an ImageView. The
 * inflate methods build the tree and hand it to bind, which requires both views. The first one not
 * found, with the text checked first, is named in a NullPointerException, so a returned binding
 * always has both fields.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class TeamsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final ImageView teamSelected;

  private TeamsListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView teamName,
      @NonNull ImageView teamSelected) {
    this.rootView = rootView;
    this.teamName = teamName;
    this.teamSelected = teamSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.teams_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamsListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.team_name;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.team_selected;
      ImageView teamSelected = ViewBindings.findChildViewById(rootView, id);
      if (teamSelected == null) {
        break missingId;
      }

      // Reached only when both views were found; the root must be a RelativeLayout for the cast to
      // succeed.
      return new TeamsListItemBinding((RelativeLayout) rootView, teamName, teamSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
