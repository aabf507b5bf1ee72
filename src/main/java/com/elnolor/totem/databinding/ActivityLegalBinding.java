/*
 * Holds typed references to the views of the activity_legal layout, whose root is a
 * CoordinatorLayout. inflate builds the tree and delegates to bind. bind looks up each required
 * child by id in a fixed order, wraps the included toolbar in a ToolbarBinding and passes
 * everything to the private constructor. The first id it cannot find aborts binding with a
 * NullPointerException naming that id, so the public fields are never null on an instance.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elnolor.totem.R;

public final class ActivityLegalBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btCreateAccount;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  /**
   * Typed as a plain View because nothing here needs more than View from the footer. The two
   * separators are held the same way.
   */
  @NonNull
  public final View footerContainer;

  @NonNull
  public final ImageView ivArrowPrivacy;

  @NonNull
  public final ImageView ivArrowTerms;

  @NonNull
  public final ImageView owl;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTermsOfUse;

  /**
   * The only AppCompatTextView in this binding. Because bind assigns its lookup to a local of this
   * type, a view under tv_text that is not an AppCompatTextView fails there with a
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every argument was found, so each field stays non-null for the
   * life of the binding.
   */
  private ActivityLegalBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView btCreateAccount, @NonNull ConstraintLayout container,
      @NonNull CoordinatorLayout coordinatorContainer, @NonNull View footerContainer,
      @NonNull ImageView ivArrowPrivacy, @NonNull ImageView ivArrowTerms, @NonNull ImageView owl,
      @NonNull View separator1, @NonNull View separator2, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTermsOfUse, @NonNull AppCompatTextView tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btCreateAccount = btCreateAccount;
    this.container = container;
    this.coordinatorContainer = coordinatorContainer;
    this.footerContainer = footerContainer;
    this.ivArrowPrivacy = ivArrowPrivacy;
    this.ivArrowTerms = ivArrowTerms;
    this.owl = owl;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.toolbar = toolbar;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSubtitle = tvSubtitle;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters, and attaching is left to
    // addView below. A true attachToParent with a null parent throws a NullPointerException at
    // that call.
    View root = inflater.inflate(R.layout.activity_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLegalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so leaving this block by break keeps the failing id for the
    // message after the block.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bt_create_account;
      TextView btCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btCreateAccount == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast instead of looked up. A root that is not a
      // CoordinatorLayout fails at this cast.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.footer_container;
      View footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.iv_arrow_privacy;
      ImageView ivArrowPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowPrivacy == null) {
        break missingId;
      }

      id = R.id.iv_arrow_terms;
      ImageView ivArrowTerms = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTerms == null) {
        break missingId;
      }

      id = R.id.owl;
      ImageView owl = ViewBindings.findChildViewById(rootView, id);
      if (owl == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view is wrapped by ToolbarBinding.bind, and callers reach the toolbar through
      // that nested binding.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_privacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_termsOfUse;
      TextView tvTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only if no lookup failed. rootView and coordinatorContainer are passed as the same
      // object.
      return new ActivityLegalBinding((CoordinatorLayout) rootView, appBar, btCreateAccount,
          container, coordinatorContainer, footerContainer, ivArrowPrivacy, ivArrowTerms, owl,
          separator1, separator2, binding_toolbar, tvPrivacyPolicy, tvSubtitle, tvTermsOfUse, tvText,
          tvTitle);
    }
    // For example, if separator2 is missing, id holds R.id.separator2 and the message ends with
    // its full resource name. The views after it are never looked up, so only this first gap is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
