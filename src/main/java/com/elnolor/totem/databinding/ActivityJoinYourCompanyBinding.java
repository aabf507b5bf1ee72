/*
 * Gives typed access to the views of the activity_join_your_company layout, where a company code
 * is entered next to footer links and buttons. inflate creates the layout and passes its root to
 * bind; code holding a root can call bind itself. bind looks up eleven required children in a
 * fixed order and wraps the included toolbar layout in a ToolbarBinding. The first absent id ends
 * the search with an exception naming that view; otherwise the root is cast to CoordinatorLayout
 * and every result is stored in final fields.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elnolor.totem.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityJoinYourCompanyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Field where the company code is typed; the layout defines it under R.id.company_code.
   */
  @NonNull
  public final EditText companyCode;

  @NonNull
  public final LinearLayout companyCodeContainer;

  @NonNull
  public final TextView enterYourCompanyCode;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final LinearLayout stringsContainer;

  @NonNull
  public final TextView termsAndConditions;

  /**
   * Binding over the included toolbar layout rather than a plain view, so its children are reached
   * through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Button from the fancybuttons library, found by the same id lookup as the framework widgets.
   */
  @NonNull
  public final FancyButton wantTotem;

  private ActivityJoinYourCompanyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull EditText companyCode,
      @NonNull LinearLayout companyCodeContainer, @NonNull TextView enterYourCompanyCode,
      @NonNull RelativeLayout footer, @NonNull TextView next, @NonNull TextView privacyPolicy,
      @NonNull LinearLayout stringsContainer, @NonNull TextView termsAndConditions,
      @NonNull ToolbarBinding toolbar, @NonNull FancyButton wantTotem) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.companyCode = companyCode;
    this.companyCodeContainer = companyCodeContainer;
    this.enterYourCompanyCode = enterYourCompanyCode;
    this.footer = footer;
    this.next = next;
    this.privacyPolicy = privacyPolicy;
    this.stringsContainer = stringsContainer;
    this.termsAndConditions = termsAndConditions;
    this.toolbar = toolbar;
    this.wantTotem = wantTotem;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinYourCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinYourCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, which bind needs. A
    // given parent only shapes layout params before the optional addView below.
    View root = inflater.inflate(R.layout.activity_join_your_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinYourCompanyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.appBar;
      // Lookups run in field order. When several ids are missing, the earliest one here is the one
      // the exception reports.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.company_code;
      EditText companyCode = ViewBindings.findChildViewById(rootView, id);
      if (companyCode == null) {
        break missingId;
      }

      id = R.id.company_code_container;
      LinearLayout companyCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyCodeContainer == null) {
        break missingId;
      }

      id = R.id.enter_your_company_code;
      TextView enterYourCompanyCode = ViewBindings.findChildViewById(rootView, id);
      if (enterYourCompanyCode == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.strings_container;
      LinearLayout stringsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stringsContainer == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the root of the included toolbar is found here. ToolbarBinding.bind checks the views
      // inside it and may throw on its own.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.want_totem;
      // Checked after the toolbar has already been bound, so a missing want_totem still discards
      // that ToolbarBinding and throws.
      FancyButton wantTotem = ViewBindings.findChildViewById(rootView, id);
      if (wantTotem == null) {
        break missingId;
      }

      // The root is cast rather than found, so a root that is not a CoordinatorLayout throws
      // ClassCastException here and not the missing-view exception.
      return new ActivityJoinYourCompanyBinding((CoordinatorLayout) rootView, appBar, companyCode,
          companyCodeContainer, enterYourCompanyCode, footer, next, privacyPolicy, stringsContainer,
          termsAndConditions, binding_toolbar, wantTotem);
    }
    // id holds the id whose lookup returned null. For example, a missing privacy_policy gives a
    // message ending in its full resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
