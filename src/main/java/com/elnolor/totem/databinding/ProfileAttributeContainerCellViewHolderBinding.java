/*
 * Binds the profile_attribute_container_cell_view_holder layout, whose root is a RelativeLayout,
 * to a title, a MaterialCardView and an icon. The inflate overloads create the tree and hand it to
 * bind. bind resolves the three children by ID and refuses to build a binding if any is missing.
 * The public final fields then give direct access to those views.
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

import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

public final class ProfileAttributeContainerCellViewHolderBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView attributeTitle;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView plusIcon;

  private ProfileAttributeContainerCellViewHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView attributeTitle, @NonNull MaterialCardView cardView,
      @NonNull ImageView plusIcon) {
    this.rootView = rootView;
    this.attributeTitle = attributeTitle;
    this.cardView = cardView;
    this.plusIcon = plusIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileAttributeContainerCellViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileAttributeContainerCellViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given; the parent only supplies
    // layout params. A true attachToParent then calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_attribute_container_cell_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileAttributeContainerCellViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // The checks run in the order attribute_title, card_view, plus_icon. Only the first missing
      // ID is reported.
      id = R.id.attribute_title;
      TextView attributeTitle = ViewBindings.findChildViewById(rootView, id);
      if (attributeTitle == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.plus_icon;
      ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      // All three lookups have succeeded by this point. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ProfileAttributeContainerCellViewHolderBinding((RelativeLayout) rootView,
          attributeTitle, cardView, plusIcon);
    }
    // id holds the ID of the lookup that returned null; getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
