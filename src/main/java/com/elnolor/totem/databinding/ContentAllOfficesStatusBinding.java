/*
 * Binds the content_all_offices_status layout. inflate builds the tree, and bind looks up one
 * RecyclerView and two TextViews by id, in that order, before wrapping them together with the
 * RelativeLayout root. A lookup that returns null ends binding with a NullPointerException naming
 * that id, so a returned binding never holds a null view.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class ContentAllOfficesStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView officesRecyclerview;

  @NonNull
  public final TextView tapDescription;

  @NonNull
  public final TextView todayString;

  private ContentAllOfficesStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView officesRecyclerview, @NonNull TextView tapDescription,
      @NonNull TextView todayString) {
    this.rootView = rootView;
    this.officesRecyclerview = officesRecyclerview;
    this.tapDescription = tapDescription;
    this.todayString = todayString;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAllOfficesStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and adding the root afterwards keeps the parent's layout
   * params on it either way. If attachToParent is true, parent must be non-null, since addView is
   * called on it.
   */
  @NonNull
  public static ContentAllOfficesStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_all_offices_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAllOfficesStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if only today_string is absent, the first two lookups succeed, id is left at
    // R.id.today_string, and the exception message names that view.
    missingId: {
      id = R.id.offices_recyclerview;
      RecyclerView officesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (officesRecyclerview == null) {
        break missingId;
      }

      id = R.id.tap_description;
      TextView tapDescription = ViewBindings.findChildViewById(rootView, id);
      if (tapDescription == null) {
        break missingId;
      }

      id = R.id.today_string;
      TextView todayString = ViewBindings.findChildViewById(rootView, id);
      if (todayString == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a RelativeLayout; any other type
      // throws ClassCastException.
      return new ContentAllOfficesStatusBinding((RelativeLayout) rootView, officesRecyclerview,
          tapDescription, todayString);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
