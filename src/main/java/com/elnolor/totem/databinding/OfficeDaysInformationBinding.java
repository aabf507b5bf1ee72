/*
 * Binds the office-days information layout, a FrameLayout root containing a CardView, a
 * RelativeLayout container, a divider View, four TextViews and a pin ImageView. The inflate
 * overloads build the view tree and hand it to bind, which resolves nine children by ID in
 * declaration order and stops at the first missing one. Every field is final and set once in the
 * private constructor. An instance therefore exists only with all nine views present; otherwise
 * bind throws a NullPointerException carrying the missing resource name.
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

public final class OfficeDaysInformationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with the bottom_divider ID satisfies the lookup.
   */
  @NonNull
  public final View bottomDivider;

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
   * Private, so instances come only from bind, which checks that every argument is non-null.
   */
  private OfficeDaysInformationBinding(@NonNull FrameLayout rootView,
      @NonNull View bottomDivider, @NonNull CardView officeCardView,
      @NonNull RelativeLayout officeContainer, @NonNull TextView officeDescription,
      @NonNull TextView officeName, @NonNull TextView officeStatus, @NonNull ImageView pinIcon,
      @NonNull TextView pinOfficeView, @NonNull TextView viewOfficeTimesView) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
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
  public static OfficeDaysInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeDaysInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only. Attaching happens on the next line, and
    // only when attachToParent is true, so the root is never added twice.
    View root = inflater.inflate(R.layout.office_days_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeDaysInformationBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in sequence. For example, if the first five succeed and office_status is
    // missing, id holds R.id.office_status at the break, and pin_icon, pin_office_view and
    // view_office_times_view are never searched.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottom_divider);
      if (bottomDivider == null) {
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

      // The root cast happens only after every child is found, so a missing child is reported
      // before a wrong root type could raise a ClassCastException.
      return new OfficeDaysInformationBinding((FrameLayout) rootView, bottomDivider, officeCardView,
          officeContainer, officeDescription, officeName, officeStatus, pinIcon, pinOfficeView,
          viewOfficeTimesView);
    }
    // Builds the message from the ID stored at the point of the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
