/*
 * Holds typed references to the views of the pinned_office_information layout, whose root is a
 * FrameLayout. Both inflate overloads inflate that layout and pass the root to bind. bind looks up
 * eight child views by ID and builds the binding only when all of them are found; otherwise it
 * throws. Callers place the tree with getRoot and reach each child through a public final field,
 * so no view is looked up twice.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class PinnedOfficeInformationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView officeIcon;

  @NonNull
  public final TextView officeStatusTitle;

  @NonNull
  public final TextView pinnedOfficeDescription;

  @NonNull
  public final TextView pinnedOfficeName;

  @NonNull
  public final TextView pinnedOfficeStatus;

  @NonNull
  public final TextView seeAllOffices;

  @NonNull
  public final TextView seeOfficeTimes;

  @NonNull
  public final View topDivider;

  private PinnedOfficeInformationBinding(@NonNull FrameLayout rootView, @NonNull ImageView officeIcon,
      @NonNull TextView officeStatusTitle, @NonNull TextView pinnedOfficeDescription,
      @NonNull TextView pinnedOfficeName, @NonNull TextView pinnedOfficeStatus,
      @NonNull TextView seeAllOffices, @NonNull TextView seeOfficeTimes, @NonNull View topDivider) {
    this.rootView = rootView;
    this.officeIcon = officeIcon;
    this.officeStatusTitle = officeStatusTitle;
    this.pinnedOfficeDescription = pinnedOfficeDescription;
    this.pinnedOfficeName = pinnedOfficeName;
    this.pinnedOfficeStatus = pinnedOfficeStatus;
    this.seeAllOffices = seeAllOffices;
    this.seeOfficeTimes = seeOfficeTimes;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinnedOfficeInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinnedOfficeInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only to build the root's layout params. Attaching is done by
    // addView below instead, so passing true for attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.pinned_office_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinnedOfficeInformationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // The lookups run in a fixed order, starting with office_icon. When several views are
      // missing, only the first one in this order is reported.
      id = R.id.office_icon;
      ImageView officeIcon = ViewBindings.findChildViewById(rootView, id);
      if (officeIcon == null) {
        break missingId;
      }

      id = R.id.office_status_title;
      TextView officeStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (officeStatusTitle == null) {
        break missingId;
      }

      id = R.id.pinned_office_description;
      TextView pinnedOfficeDescription = ViewBindings.findChildViewById(rootView, id);
      if (pinnedOfficeDescription == null) {
        break missingId;
      }

      id = R.id.pinned_office_name;
      TextView pinnedOfficeName = ViewBindings.findChildViewById(rootView, id);
      if (pinnedOfficeName == null) {
        break missingId;
      }

      id = R.id.pinned_office_status;
      TextView pinnedOfficeStatus = ViewBindings.findChildViewById(rootView, id);
      if (pinnedOfficeStatus == null) {
        break missingId;
      }

      id = R.id.see_all_offices;
      TextView seeAllOffices = ViewBindings.findChildViewById(rootView, id);
      if (seeAllOffices == null) {
        break missingId;
      }

      id = R.id.see_office_times;
      TextView seeOfficeTimes = ViewBindings.findChildViewById(rootView, id);
      if (seeOfficeTimes == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new PinnedOfficeInformationBinding((FrameLayout) rootView, officeIcon,
          officeStatusTitle, pinnedOfficeDescription, pinnedOfficeName, pinnedOfficeStatus,
          seeAllOffices, seeOfficeTimes, topDivider);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. For
    // example, if only top_divider is absent, id still holds R.id.top_divider here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
