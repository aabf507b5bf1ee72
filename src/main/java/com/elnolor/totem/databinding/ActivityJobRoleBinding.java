/*
 * Gives typed access to the views of the activity_job_role layout: a job role text field, a search
 * list with its title, add and remove controls, an edit banner and a toolbar. inflate builds the
 * layout and hands its root to bind; bind can also be called directly on an existing root. bind
 * resolves the ten required children in a fixed order, wrapping the two included layouts in
 * bindings of their own. It stops at the first missing one and throws with that view's resource
 * name, so a layout that lacks several ids reports only the earliest in this order.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

public final class ActivityJobRoleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addJobRole;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialCardView attributesCard;

  /**
   * Binding over the included profile edit header. Its own views are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final ProfileEditHeaderLayoutBinding editBanner;

  @NonNull
  public final RelativeLayout jobListsContainer;

  @NonNull
  public final EditText jobRoleEditText;

  @NonNull
  public final RecyclerView jobSearchRecyclerview;

  @NonNull
  public final TextView jobSearchTitle;

  @NonNull
  public final ImageView removeJobRole;

  /**
   * Binding over the included toolbar layout, built from the view found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityJobRoleBinding(@NonNull RelativeLayout rootView, @NonNull TextView addJobRole,
      @NonNull AppBarLayout appBar, @NonNull MaterialCardView attributesCard,
      @NonNull ProfileEditHeaderLayoutBinding editBanner,
      @NonNull RelativeLayout jobListsContainer, @NonNull EditText jobRoleEditText,
      @NonNull RecyclerView jobSearchRecyclerview, @NonNull TextView jobSearchTitle,
      @NonNull ImageView removeJobRole, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addJobRole = addJobRole;
    this.appBar = appBar;
    this.attributesCard = attributesCard;
    this.editBanner = editBanner;
    this.jobListsContainer = jobListsContainer;
    this.jobRoleEditText = jobRoleEditText;
    this.jobSearchRecyclerview = jobSearchRecyclerview;
    this.jobSearchTitle = jobSearchTitle;
    this.removeJobRole = removeJobRole;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that bind always receives the inflated root itself. When a
    // parent is given it only supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.activity_job_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobRoleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.add_job_role;
      // Each lookup searches below rootView only. The order of these checks decides which id the
      // exception names when more than one is missing.
      TextView addJobRole = ViewBindings.findChildViewById(rootView, id);
      if (addJobRole == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.attributes_card;
      MaterialCardView attributesCard = ViewBindings.findChildViewById(rootView, id);
      if (attributesCard == null) {
        break missingId;
      }

      id = R.id.edit_banner;
      View editBanner = ViewBindings.findChildViewById(rootView, id);
      if (editBanner == null) {
        break missingId;
      }
      // Only the root of the included header is found here. ProfileEditHeaderLayoutBinding.bind
      // resolves and checks the views inside it.
      ProfileEditHeaderLayoutBinding binding_editBanner = ProfileEditHeaderLayoutBinding.bind(editBanner);

      id = R.id.job_lists_container;
      RelativeLayout jobListsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jobListsContainer == null) {
        break missingId;
      }

      id = R.id.job_role_edit_text;
      EditText jobRoleEditText = ViewBindings.findChildViewById(rootView, id);
      if (jobRoleEditText == null) {
        break missingId;
      }

      id = R.id.job_search_recyclerview;
      RecyclerView jobSearchRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (jobSearchRecyclerview == null) {
        break missingId;
      }

      id = R.id.job_search_title;
      TextView jobSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobSearchTitle == null) {
        break missingId;
      }

      id = R.id.remove_job_role;
      ImageView removeJobRole = ViewBindings.findChildViewById(rootView, id);
      if (removeJobRole == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Bound last because the toolbar is the final required child in this order.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast rather than looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here even after every child was found.
      return new ActivityJobRoleBinding((RelativeLayout) rootView, addJobRole, appBar,
          attributesCard, binding_editBanner, jobListsContainer, jobRoleEditText,
          jobSearchRecyclerview, jobSearchTitle, removeJobRole, binding_toolbar);
    }
    // Reached only by a break, when id holds the failed lookup. For example, a missing
    // remove_job_role yields a message ending in that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
