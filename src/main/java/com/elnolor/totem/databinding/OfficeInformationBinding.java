/*
 * Binds the office information layout, a FrameLayout root whose children include a CardView, a
 * RelativeLayout container, a divider View, two ImageViews and four TextViews. inflate produces
 * the view tree and passes it to bind, which checks ten child IDs one after another and builds the
 * binding only when all of them resolve. A missing child aborts with a NullPointerException naming
 * it. A root that is not a FrameLayout fails the final cast with a ClassCastException.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class OfficeInformationBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout. It is the view passed to bind itself, not a child
   * found by ID.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView nextArrow;

  @NonNull
  public final CardView officeCardView;

  @NonNull
  public final RelativeLayout officeContainer;

  @NonNull
  public final TextView officeDescription;

  @NonNull
  public final TextView officeName;

  @NonNull
  public final TextView officeStatus;

  @NonNull
  public final ImageView pinIcon;

  @NonNull
  public final TextView pinOfficeView;

  @NonNull
  public final TextView viewOfficeTimesView;

  /**
   * Parameter order must match the order in which bind passes its locals. Several parameters share
   * a type, so swapped arguments would still compile but would wire the wrong views.
   */
  private OfficeInformationBinding(@NonNull FrameLayout rootView, @NonNull View bottomDivider,
      @NonNull ImageView nextArrow, @NonNull CardView officeCardView,
      @NonNull RelativeLayout officeContainer, @NonNull TextView officeDescription,
      @NonNull TextView officeName, @NonNull TextView officeStatus, @NonNull ImageView pinIcon,
      @NonNull TextView pinOfficeView, @NonNull TextView viewOfficeTimesView) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.nextArrow = nextArrow;
    this.officeCardView = officeCardView;
    this.officeContainer = officeContainer;
    this.officeDescription = officeDescription;
    this.officeName = officeName;
    this.officeStatus = officeStatus;
    this.pinIcon = pinIcon;
    this.pinOfficeView = pinOfficeView;
    this.viewOfficeTimesView = viewOfficeTimesView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficeInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is returned detached and without layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true while parent is null, addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.office_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeInformationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failure a single exit: a break skips the constructor call and
    // falls through to the exception below. For example, with every ID present except next_arrow,
    // id is R.id.next_arrow at the break. bottom_divider was found, and id was overwritten before
    // the second lookup.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottom_divider);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.next_arrow;
      ImageView nextArrow = ViewBindings.findChildViewById(rootView, R.id.next_arrow);
      if (nextArrow == null) {
        break missingId;
      }

      id = R.id.office_card_view;
      CardView officeCardView = ViewBindings.findChildViewById(rootView, R.id.office_card_view);
      if (officeCardView == null) {
        break missingId;
      }

      id = R.id.office_container;
      RelativeLayout officeContainer = ViewBindings.findChildViewById(rootView, R.id.office_container);
      if (officeContainer == null) {
        break missingId;
      }

      id = R.id.office_description;
      TextView officeDescription = ViewBindings.findChildViewById(rootView, R.id.office_description);
      if (officeDescription == null) {
        break missingId;
      }

      id = R.id.office_name;
      TextView officeName = ViewBindings.findChildViewById(rootView, R.id.office_name);
      if (officeName == null) {
        break missingId;
      }

      id = R.id.office_status;
      TextView officeStatus = ViewBindings.findChildViewById(rootView, R.id.office_status);
      if (officeStatus == null) {
        break missingId;
      }

      id = R.id.pin_icon;
      ImageView pinIcon = ViewBindings.findChildViewById(rootView, R.id.pin_icon);
      if (pinIcon == null) {
        break missingId;
      }

      id = R.id.pin_office_view;
      TextView pinOfficeView = ViewBindings.findChildViewById(rootView, R.id.pin_office_view);
      if (pinOfficeView == null) {
        break missingId;
      }

      id = R.id.view_office_times_view;
      TextView viewOfficeTimesView = ViewBindings.findChildViewById(rootView, R.id.view_office_times_view);
      if (viewOfficeTimesView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, so none of the NonNull fields can be
      // null.
      return new OfficeInformationBinding((FrameLayout) rootView, bottomDivider, nextArrow,
          officeCardView, officeContainer, officeDescription, officeName, officeStatus, pinIcon,
          pinOfficeView, viewOfficeTimesView);
    }
    // Only one ID is reported even when several are absent, because the search stops at the first
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
