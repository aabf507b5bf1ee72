/*
 * Binds the team_primary_drawer_item layout, giving twenty typed fields: image views, text views,
 * a card, several LinearLayout and RelativeLayout containers, and plain views. Both inflate
 * methods feed the inflated tree into bind. bind looks up nineteen views one after another and
 * reports the first missing one by resource name, while the LinearLayout root is taken as coreView
 * without a lookup. Construction happens only after every lookup succeeds, so all fields of a
 * returned binding are non-null and fixed for its lifetime.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

public final class TeamPrimaryDrawerItemBinding implements ViewBinding {
  /**
   * The root LinearLayout; coreView refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView border;

  /**
   * Typed only as View, so callers can change visibility or layout params but get no subtype
   * methods without a cast.
   */
  @NonNull
  public final View companySeparator;

  @NonNull
  public final TextView companyStatus;

  @NonNull
  public final MaterialCardView companyStatusCard;

  @NonNull
  public final LinearLayout companyStatusContainer;

  /**
   * Same instance as rootView, set by a cast in bind rather than found by ID.
   */
  @NonNull
  public final LinearLayout coreView;

  @NonNull
  public final RelativeLayout drawerContainer;

  @NonNull
  public final View extraMargin;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final TextView materialDrawerBadge;

  @NonNull
  public final RelativeLayout materialDrawerBadgeContainer;

  @NonNull
  public final ImageView materialDrawerIcon;

  @NonNull
  public final TextView materialDrawerName;

  @NonNull
  public final ConstraintLayout nameAndDescriptionContainer;

  @NonNull
  public final LinearLayout notificationAppear;

  @NonNull
  public final TextView notificationCount;

  @NonNull
  public final LinearLayout postAndNewsfeedIconsContainer;

  @NonNull
  public final LinearLayout postAppear;

  @NonNull
  public final TextView postCount;

  @NonNull
  public final View teamSeperator;

  private TeamPrimaryDrawerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView border,
      @NonNull View companySeparator, @NonNull TextView companyStatus,
      @NonNull MaterialCardView companyStatusCard,
      @NonNull LinearLayout companyStatusContainer, @NonNull LinearLayout coreView,
      @NonNull RelativeLayout drawerContainer, @NonNull View extraMargin,
      @NonNull LinearLayout mainView, @NonNull TextView materialDrawerBadge,
      @NonNull RelativeLayout materialDrawerBadgeContainer,
      @NonNull ImageView materialDrawerIcon, @NonNull TextView materialDrawerName,
      @NonNull ConstraintLayout nameAndDescriptionContainer,
      @NonNull LinearLayout notificationAppear, @NonNull TextView notificationCount,
      @NonNull LinearLayout postAndNewsfeedIconsContainer, @NonNull LinearLayout postAppear,
      @NonNull TextView postCount, @NonNull View teamSeperator) {
    this.rootView = rootView;
    this.border = border;
    this.companySeparator = companySeparator;
    this.companyStatus = companyStatus;
    this.companyStatusCard = companyStatusCard;
    this.companyStatusContainer = companyStatusContainer;
    this.coreView = coreView;
    this.drawerContainer = drawerContainer;
    this.extraMargin = extraMargin;
    this.mainView = mainView;
    this.materialDrawerBadge = materialDrawerBadge;
    this.materialDrawerBadgeContainer = materialDrawerBadgeContainer;
    this.materialDrawerIcon = materialDrawerIcon;
    this.materialDrawerName = materialDrawerName;
    this.nameAndDescriptionContainer = nameAndDescriptionContainer;
    this.notificationAppear = notificationAppear;
    this.notificationCount = notificationCount;
    this.postAndNewsfeedIconsContainer = postAndNewsfeedIconsContainer;
    this.postAppear = postAppear;
    this.postCount = postCount;
    this.teamSeperator = teamSeperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamPrimaryDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and stays detached until the
    // caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamPrimaryDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout params because attachToRoot is false. The explicit
    // addView below does the attaching, and that branch requires parent to be non-null.
    View root = inflater.inflate(R.layout.team_primary_drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamPrimaryDrawerItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that after a break it holds the ID that failed; if main_view
    // is absent, for example, id equals R.id.main_view when control reaches getResourceName.
    int id;
    // Lookups run in a fixed order and stop at the first failure, so only one missing view is
    // reported even if several are absent.
    missingId: {
      id = R.id.border;
      // findChildViewById returns its result cast to the declared type, so a view that has this ID
      // but another type fails with ClassCastException rather than the missing-view exception.
      ImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.company_separator;
      View companySeparator = ViewBindings.findChildViewById(rootView, id);
      if (companySeparator == null) {
        break missingId;
      }

      id = R.id.company_status;
      TextView companyStatus = ViewBindings.findChildViewById(rootView, id);
      if (companyStatus == null) {
        break missingId;
      }

      id = R.id.company_status_card;
      MaterialCardView companyStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (companyStatusCard == null) {
        break missingId;
      }

      id = R.id.company_status_container;
      LinearLayout companyStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyStatusContainer == null) {
        break missingId;
      }

      // A cast, not a lookup, since coreView is the root itself, so no ID is tried and it can
      // never be the one reported missing. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout coreView = (LinearLayout) rootView;

      id = R.id.drawer_container;
      RelativeLayout drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      id = R.id.extra_margin;
      View extraMargin = ViewBindings.findChildViewById(rootView, id);
      if (extraMargin == null) {
        break missingId;
      }

      id = R.id.main_view;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.material_drawer_badge;
      TextView materialDrawerBadge = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerBadge == null) {
        break missingId;
      }

      id = R.id.material_drawer_badge_container;
      RelativeLayout materialDrawerBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerBadgeContainer == null) {
        break missingId;
      }

      id = R.id.material_drawer_icon;
      ImageView materialDrawerIcon = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerIcon == null) {
        break missingId;
      }

      id = R.id.material_drawer_name;
      TextView materialDrawerName = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerName == null) {
        break missingId;
      }

      id = R.id.name_and_description_container;
      ConstraintLayout nameAndDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameAndDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.notification_appear;
      LinearLayout notificationAppear = ViewBindings.findChildViewById(rootView, id);
      if (notificationAppear == null) {
        break missingId;
      }

      id = R.id.notification_count;
      TextView notificationCount = ViewBindings.findChildViewById(rootView, id);
      if (notificationCount == null) {
        break missingId;
      }

      id = R.id.post_and_newsfeed_icons_container;
      LinearLayout postAndNewsfeedIconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (postAndNewsfeedIconsContainer == null) {
        break missingId;
      }

      id = R.id.post_appear;
      LinearLayout postAppear = ViewBindings.findChildViewById(rootView, id);
      if (postAppear == null) {
        break missingId;
      }

      id = R.id.post_count;
      TextView postCount = ViewBindings.findChildViewById(rootView, id);
      if (postCount == null) {
        break missingId;
      }

      id = R.id.team_seperator;
      View teamSeperator = ViewBindings.findChildViewById(rootView, id);
      if (teamSeperator == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // the LinearLayout containers, would still compile but bind the wrong views.
      return new TeamPrimaryDrawerItemBinding((LinearLayout) rootView, border, companySeparator,
          companyStatus, companyStatusCard, companyStatusContainer, coreView, drawerContainer,
          extraMargin, mainView, materialDrawerBadge, materialDrawerBadgeContainer,
          materialDrawerIcon, materialDrawerName, nameAndDescriptionContainer,
          notificationAppear, notificationCount, postAndNewsfeedIconsContainer, postAppear,
          postCount, teamSeperator);
    }
    // Converts the failed ID to its resource name for the message, so the exception names the
    // layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
