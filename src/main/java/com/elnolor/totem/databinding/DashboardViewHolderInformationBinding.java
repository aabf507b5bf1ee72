/*
 * Binds the three TextViews of R.layout.dashboard_view_holder_information to typed public fields.
 * inflate creates the layout and passes its root to bind. bind finds the title, description and
 * button by ID and builds the instance around the FrameLayout root. The first ID not found becomes
 * a NullPointerException naming that resource, so a returned instance always holds all three
 * views.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class DashboardViewHolderInformationBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to FrameLayout, so any other root class
   * throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView informationButton;

  @NonNull
  public final TextView informationDescription;

  @NonNull
  public final TextView informationTitle;

  private DashboardViewHolderInformationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView informationButton, @NonNull TextView informationDescription,
      @NonNull TextView informationTitle) {
    this.rootView = rootView;
    this.informationButton = informationButton;
    this.informationDescription = informationDescription;
    this.informationTitle = informationTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardViewHolderInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardViewHolderInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the return value the inflated root and not the parent. Attaching is done
    // afterwards only when requested.
    View root = inflater.inflate(R.layout.dashboard_view_holder_information, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes addView throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardViewHolderInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup jumps out of this block. id then holds the ID of the view that was absent.
    missingId: {
      id = R.id.information_button;
      TextView informationButton = ViewBindings.findChildViewById(rootView, id);
      if (informationButton == null) {
        break missingId;
      }

      id = R.id.information_description;
      TextView informationDescription = ViewBindings.findChildViewById(rootView, id);
      if (informationDescription == null) {
        break missingId;
      }

      id = R.id.information_title;
      TextView informationTitle = ViewBindings.findChildViewById(rootView, id);
      if (informationTitle == null) {
        break missingId;
      }

      // Reached only when all three TextViews were found under the root.
      return new DashboardViewHolderInformationBinding((FrameLayout) rootView, informationButton,
          informationDescription, informationTitle);
    }
    // Example: if information_description is absent, id is R.id.information_description, the
    // second lookup. information_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
