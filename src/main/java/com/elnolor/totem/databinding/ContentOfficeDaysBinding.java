/*
 * Binds the content_office_days layout, a RelativeLayout root holding a RecyclerView and a
 * TextView that bind finds by id. inflate creates the tree and delegates to bind. bind returns a
 * binding only when both views exist, and otherwise throws a NullPointerException naming the
 * missing id.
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

public final class ContentOfficeDaysBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView officeDaysRecyclerview;

  @NonNull
  public final TextView officeName;

  private ContentOfficeDaysBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView officeDaysRecyclerview, @NonNull TextView officeName) {
    this.rootView = rootView;
    this.officeDaysRecyclerview = officeDaysRecyclerview;
    this.officeName = officeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOfficeDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params, and attaching happens through
   * addView. If attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ContentOfficeDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_office_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOfficeDaysBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The RecyclerView is checked before the TextView, so if both are missing the message names
    // office_days_recyclerview, and office_name is never searched.
    missingId: {
      id = R.id.office_days_recyclerview;
      RecyclerView officeDaysRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (officeDaysRecyclerview == null) {
        break missingId;
      }

      id = R.id.office_name;
      TextView officeName = ViewBindings.findChildViewById(rootView, id);
      if (officeName == null) {
        break missingId;
      }

      // The cast requires the inflated or passed-in root to be a RelativeLayout; any other type
      // throws ClassCastException.
      return new ContentOfficeDaysBinding((RelativeLayout) rootView, officeDaysRecyclerview,
          officeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
