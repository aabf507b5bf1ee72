/*
 * Binds the profile-completion bottom-sheet layout to an object holding typed references to its
 * RelativeLayout root and six child views. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order. It either builds the binding or throws with the name of the first
 * id it cannot find. Every reference is set once in the private constructor and never changes
 * afterwards.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

public final class BottomSheetProfileCompleteBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; its RelativeLayout
   * type comes from the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field comes from a lookup in bind that was checked for null, so callers can
   * use them without null checks.
   */
  @NonNull
  public final MaterialCardView completeProfileBtn;

  @NonNull
  public final TextView completeProfileDescriptionTextview;

  @NonNull
  public final TextView completeProfileTitleTextview;

  @NonNull
  public final TextView notNowBtn;

  @NonNull
  public final CardView userProfileContainer;

  @NonNull
  public final SimpleDraweeView userProfileImage;

  /**
   * Private, so instances come only from bind, which has already rejected every missing view.
   */
  private BottomSheetProfileCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView completeProfileBtn,
      @NonNull TextView completeProfileDescriptionTextview,
      @NonNull TextView completeProfileTitleTextview, @NonNull TextView notNowBtn,
      @NonNull CardView userProfileContainer, @NonNull SimpleDraweeView userProfileImage) {
    this.rootView = rootView;
    this.completeProfileBtn = completeProfileBtn;
    this.completeProfileDescriptionTextview = completeProfileDescriptionTextview;
    this.completeProfileTitleTextview = completeProfileTitleTextview;
    this.notNowBtn = notNowBtn;
    this.userProfileContainer = userProfileContainer;
    this.userProfileImage = userProfileImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetProfileCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetProfileCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is left to the
    // next step so that the flag decides it. With attachToParent true the parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_profile_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetProfileCompleteBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.complete_profile_btn;
      // Lookups run in this fixed order: if both complete_profile_btn and not_now_btn are absent,
      // the break happens here and the error names complete_profile_btn.
      MaterialCardView completeProfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeProfileBtn == null) {
        break missingId;
      }

      id = R.id.complete_profile_description_textview;
      TextView completeProfileDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (completeProfileDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.complete_profile_title_textview;
      TextView completeProfileTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (completeProfileTitleTextview == null) {
        break missingId;
      }

      id = R.id.not_now_btn;
      TextView notNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (notNowBtn == null) {
        break missingId;
      }

      id = R.id.user_profile_container;
      CardView userProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (userProfileContainer == null) {
        break missingId;
      }

      id = R.id.user_profile_image;
      SimpleDraweeView userProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImage == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the layout's root to be a
      // RelativeLayout, and any other root type throws ClassCastException here.
      return new BottomSheetProfileCompleteBinding((RelativeLayout) rootView, completeProfileBtn,
          completeProfileDescriptionTextview, completeProfileTitleTextview, notNowBtn,
          userProfileContainer, userProfileImage);
    }
    // Gives the full resource name, e.g. "com.elnolor.totem:id/not_now_btn" when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
