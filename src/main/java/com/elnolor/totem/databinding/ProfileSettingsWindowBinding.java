/*
 * Binds the profile_settings_window layout, a LinearLayout root holding seven Buttons, to typed
 * fields. inflate builds the tree from the layout and passes its root to bind, which looks each
 * button up by id and calls the private constructor only once all seven are found. An absent
 * button stops bind with a NullPointerException that names its id.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class ProfileSettingsWindowBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout; getRoot returns it, matching the cast bind applies.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button appVersionBtn;

  @NonNull
  public final Button contactUsBtn;

  @NonNull
  public final Button editProfileBtn;

  @NonNull
  public final Button logOutBtn;

  @NonNull
  public final Button privacyPolicyBtn;

  @NonNull
  public final Button termsOfUseBtn;

  @NonNull
  public final Button totemFaqBtn;

  /**
   * Only bind calls this, after checking each view for null, so the constructor itself checks
   * nothing.
   */
  private ProfileSettingsWindowBinding(@NonNull LinearLayout rootView,
      @NonNull Button appVersionBtn, @NonNull Button contactUsBtn, @NonNull Button editProfileBtn,
      @NonNull Button logOutBtn, @NonNull Button privacyPolicyBtn, @NonNull Button termsOfUseBtn,
      @NonNull Button totemFaqBtn) {
    this.rootView = rootView;
    this.appVersionBtn = appVersionBtn;
    this.contactUsBtn = contactUsBtn;
    this.editProfileBtn = editProfileBtn;
    this.logOutBtn = logOutBtn;
    this.privacyPolicyBtn = privacyPolicyBtn;
    this.termsOfUseBtn = termsOfUseBtn;
    this.totemFaqBtn = totemFaqBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; attaching is done separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_settings_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsWindowBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break leaves id naming the absent button; success
    // returns inside the block, so the code after it runs only on failure.
    missingId: {
      // Buttons are looked up in alphabetical order of id, so with several absent only the first
      // in that order is reported.
      id = R.id.app_version_btn;
      Button appVersionBtn = ViewBindings.findChildViewById(rootView, id);
      if (appVersionBtn == null) {
        break missingId;
      }

      id = R.id.contact_us_btn;
      Button contactUsBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactUsBtn == null) {
        break missingId;
      }

      id = R.id.edit_profile_btn;
      Button editProfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (editProfileBtn == null) {
        break missingId;
      }

      id = R.id.log_out_btn;
      Button logOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logOutBtn == null) {
        break missingId;
      }

      id = R.id.privacy_policy_btn;
      Button privacyPolicyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyBtn == null) {
        break missingId;
      }

      id = R.id.terms_of_use_btn;
      Button termsOfUseBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseBtn == null) {
        break missingId;
      }

      id = R.id.totem_faq_btn;
      Button totemFaqBtn = ViewBindings.findChildViewById(rootView, id);
      if (totemFaqBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, though only after all seven
      // buttons were found.
      return new ProfileSettingsWindowBinding((LinearLayout) rootView, appVersionBtn, contactUsBtn,
          editProfileBtn, logOutBtn, privacyPolicyBtn, termsOfUseBtn, totemFaqBtn);
    }
    // Example: if app_version_btn through log_out_btn exist but privacy_policy_btn does not, the
    // exception message ends with id/privacy_policy_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
