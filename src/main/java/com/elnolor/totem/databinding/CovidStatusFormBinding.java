/*
 * Binds the views of R.layout.covid_status_form to typed public fields that callers read directly.
 * inflate builds the layout and hands its root to bind. bind looks up nine required views by ID in
 * a fixed order and wraps them, with the FrameLayout root, in one instance. The first ID not found
 * stops the lookups and becomes a NullPointerException naming that resource, so an instance either
 * holds every view or is never created. No view is looked up again after bind returns.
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

public final class CovidStatusFormBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever view it receives to FrameLayout, so a root of any
   * other class fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView covidLocationState;

  @NonNull
  public final TextView covidLocationTitle;

  @NonNull
  public final TextView covidRiskfactorsState;

  @NonNull
  public final TextView covidRiskfactorsTitle;

  @NonNull
  public final TextView covidStatusTitle;

  @NonNull
  public final TextView covidSymptomsState;

  @NonNull
  public final TextView covidSymptomsTitle;

  @NonNull
  public final TextView covidUpdateBtn;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private CovidStatusFormBinding(@NonNull FrameLayout rootView,
      @NonNull TextView covidLocationState, @NonNull TextView covidLocationTitle,
      @NonNull TextView covidRiskfactorsState, @NonNull TextView covidRiskfactorsTitle,
      @NonNull TextView covidStatusTitle, @NonNull TextView covidSymptomsState,
      @NonNull TextView covidSymptomsTitle, @NonNull TextView covidUpdateBtn,
      @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.covidLocationState = covidLocationState;
    this.covidLocationTitle = covidLocationTitle;
    this.covidRiskfactorsState = covidRiskfactorsState;
    this.covidRiskfactorsTitle = covidRiskfactorsTitle;
    this.covidStatusTitle = covidStatusTitle;
    this.covidSymptomsState = covidSymptomsState;
    this.covidSymptomsTitle = covidSymptomsTitle;
    this.covidUpdateBtn = covidUpdateBtn;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CovidStatusFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CovidStatusFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because LayoutInflater.inflate returns the
    // parent rather than the inflated view when it attaches. The parent still supplies the root's
    // layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.covid_status_form, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CovidStatusFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block past the constructor call. id keeps the
    // ID of the last lookup tried, which is the one that failed.
    missingId: {
      id = R.id.covid_location_state;
      // findChildViewById searches below rootView but not rootView itself. The result is cast to
      // the declared type, so a view with this ID of another class throws ClassCastException.
      TextView covidLocationState = ViewBindings.findChildViewById(rootView, id);
      if (covidLocationState == null) {
        break missingId;
      }

      id = R.id.covid_location_title;
      TextView covidLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (covidLocationTitle == null) {
        break missingId;
      }

      id = R.id.covid_riskfactors_state;
      TextView covidRiskfactorsState = ViewBindings.findChildViewById(rootView, id);
      if (covidRiskfactorsState == null) {
        break missingId;
      }

      id = R.id.covid_riskfactors_title;
      TextView covidRiskfactorsTitle = ViewBindings.findChildViewById(rootView, id);
      if (covidRiskfactorsTitle == null) {
        break missingId;
      }

      id = R.id.covid_status_title;
      TextView covidStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (covidStatusTitle == null) {
        break missingId;
      }

      id = R.id.covid_symptoms_state;
      TextView covidSymptomsState = ViewBindings.findChildViewById(rootView, id);
      if (covidSymptomsState == null) {
        break missingId;
      }

      id = R.id.covid_symptoms_title;
      TextView covidSymptomsTitle = ViewBindings.findChildViewById(rootView, id);
      if (covidSymptomsTitle == null) {
        break missingId;
      }

      id = R.id.covid_update_btn;
      TextView covidUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (covidUpdateBtn == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new CovidStatusFormBinding((FrameLayout) rootView, covidLocationState,
          covidLocationTitle, covidRiskfactorsState, covidRiskfactorsTitle, covidStatusTitle,
          covidSymptomsState, covidSymptomsTitle, covidUpdateBtn, statusIcon);
    }
    // Example: if covid_symptoms_state is absent, id stops at R.id.covid_symptoms_state, the sixth
    // lookup, and the message ends with that full resource name. The three views after it are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
