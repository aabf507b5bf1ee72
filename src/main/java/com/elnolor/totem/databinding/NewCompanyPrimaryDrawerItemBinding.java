/*
 * Gives typed access to the views of the new_company_primary_drawer_item layout: icon, name, badge
 * and its container, an add button, and two LinearLayout containers. Both inflate overloads lead
 * to bind. bind looks up each required child in a fixed order and stops at the first one that is
 * absent. It then throws a NullPointerException naming that id. When all are found, it constructs
 * the immutable holder, and getRoot exposes the ConstraintLayout root.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class NewCompanyPrimaryDrawerItemBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot. Its type is fixed by the cast in the constructor call
   * inside bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final LinearLayout companyStatusContainer;

  /**
   * Same object as rootView. bind fills it by casting the root, not by an id lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final TextView materialDrawerBadge;

  /**
   * Looked up separately from materialDrawerBadge, so the layout must contain both the container
   * and the badge text view.
   */
  @NonNull
  public final RelativeLayout materialDrawerBadgeContainer;

  @NonNull
  public final ImageView materialDrawerIcon;

  @NonNull
  public final TextView materialDrawerName;

  @NonNull
  public final LinearLayout nameAndDescriptionContainer;

  private NewCompanyPrimaryDrawerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButton, @NonNull LinearLayout companyStatusContainer,
      @NonNull ConstraintLayout mainView, @NonNull TextView materialDrawerBadge,
      @NonNull RelativeLayout materialDrawerBadgeContainer, @NonNull ImageView materialDrawerIcon,
      @NonNull TextView materialDrawerName, @NonNull LinearLayout nameAndDescriptionContainer) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.companyStatusContainer = companyStatusContainer;
    this.mainView = mainView;
    this.materialDrawerBadge = materialDrawerBadge;
    this.materialDrawerBadgeContainer = materialDrawerBadgeContainer;
    this.materialDrawerIcon = materialDrawerIcon;
    this.materialDrawerName = materialDrawerName;
    this.nameAndDescriptionContainer = nameAndDescriptionContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCompanyPrimaryDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCompanyPrimaryDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the flag. The parent only shapes layout params, and
    // attachment happens in the addView that follows. A true flag with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.new_company_primary_drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCompanyPrimaryDrawerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Six id lookups follow, in the same order as the fields. The first one to return null
      // decides which id the exception reports.
      id = R.id.add_button;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.company_status_container;
      LinearLayout companyStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyStatusContainer == null) {
        break missingId;
      }

      // The cast sits after the first two lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only once add_button and company_status_container have been found.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.material_drawer_badge;
      TextView materialDrawerBadge = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerBadge == null) {
        break missingId;
      }

      id = R.id.material_drawer_badge_container;
      RelativeLayout materialDrawerBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerBadgeContainer == null) {
        break missingId;
      }

      id = R.id.material_drawer_icon;
      ImageView materialDrawerIcon = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerIcon == null) {
        break missingId;
      }

      id = R.id.material_drawer_name;
      TextView materialDrawerName = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerName == null) {
        break missingId;
      }

      id = R.id.name_and_description_container;
      LinearLayout nameAndDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameAndDescriptionContainer == null) {
        break missingId;
      }

      return new NewCompanyPrimaryDrawerItemBinding((ConstraintLayout) rootView, addButton,
          companyStatusContainer, mainView, materialDrawerBadge, materialDrawerBadgeContainer,
          materialDrawerIcon, materialDrawerName, nameAndDescriptionContainer);
    }
    // Only reached through a break. If, for example, material_drawer_icon and material_drawer_name
    // are both absent, the message names material_drawer_icon, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
