/*
 * Holds typed references to the views of the companies_list layout so callers reach them without
 * their own id lookups. Both inflate overloads build the view tree from R.layout.companies_list
 * and hand it to bind. bind resolves seven views by id in a fixed order and returns a binding, or
 * throws a NullPointerException naming the first id it could not find. Every field is final and
 * set once in the private constructor, so a binding always refers to the single view tree it was
 * bound from.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class CompaniesListBinding implements ViewBinding {
  /**
   * Returned by getRoot; its type fixes the RelativeLayout cast that bind applies to the view it
   * is given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView companyAction;

  @NonNull
  public final SimpleDraweeView companyImage;

  @NonNull
  public final CardView companyImageCard;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView companyNotificationIcon;

  @NonNull
  public final ImageView companySelectState;

  @NonNull
  public final TextView companyStatus;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments are
   * stored as given, with no further checks.
   */
  private CompaniesListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView companyAction, @NonNull SimpleDraweeView companyImage,
      @NonNull CardView companyImageCard, @NonNull TextView companyName,
      @NonNull TextView companyNotificationIcon, @NonNull ImageView companySelectState,
      @NonNull TextView companyStatus) {
    this.rootView = rootView;
    this.companyAction = companyAction;
    this.companyImage = companyImage;
    this.companyImageCard = companyImageCard;
    this.companyName = companyName;
    this.companyNotificationIcon = companyNotificationIcon;
    this.companySelectState = companySelectState;
    this.companyStatus = companyStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with no parent, so the root gets no layout params from a
   * container and is not attached; the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static CompaniesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but always with attachToRoot false, so the parent only supplies
   * layout params and attaching is done afterwards by addView. If attachToParent is true, parent
   * must be non-null, because addView is called on it.
   */
  @NonNull
  public static CompaniesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.companies_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompaniesListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id set to the view that
    // was not found. The views are checked in this order, and the first absent one stops the
    // search.
    missingId: {
      id = R.id.company_action;
      TextView companyAction = ViewBindings.findChildViewById(rootView, id);
      if (companyAction == null) {
        break missingId;
      }

      id = R.id.company_image;
      SimpleDraweeView companyImage = ViewBindings.findChildViewById(rootView, id);
      if (companyImage == null) {
        break missingId;
      }

      id = R.id.company_image_card;
      CardView companyImageCard = ViewBindings.findChildViewById(rootView, id);
      if (companyImageCard == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.company_notification_icon;
      TextView companyNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (companyNotificationIcon == null) {
        break missingId;
      }

      id = R.id.company_select_state;
      ImageView companySelectState = ViewBindings.findChildViewById(rootView, id);
      if (companySelectState == null) {
        break missingId;
      }

      id = R.id.company_status;
      TextView companyStatus = ViewBindings.findChildViewById(rootView, id);
      if (companyStatus == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new CompaniesListBinding((RelativeLayout) rootView, companyAction, companyImage,
          companyImageCard, companyName, companyNotificationIcon, companySelectState, companyStatus);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, a
    // missing company_status view gives a message ending in id/company_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
