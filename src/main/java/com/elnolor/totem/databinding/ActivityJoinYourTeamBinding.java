/*
 * Binds the views of the activity_join_your_team layout to typed final fields, so callers can
 * reach them without repeated id lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each required child by id, wraps the included toolbar in its own
 * binding and builds the object with one constructor call. Each field is set once, so the object
 * reflects the tree as it was at bind time.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class ActivityJoinYourTeamBinding implements ViewBinding {
  /**
   * Root view of the inflated layout, returned by getRoot; coordinatorContainer refers to this
   * same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SimpleDraweeView companyImage;

  @NonNull
  public final TextView companyTitle;

  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final TextView next;

  @NonNull
  public final RecyclerView teamsList;

  /**
   * Holds a binding for the included toolbar layout, not the raw view found under R.id.toolbar, so
   * the toolbar's own children are typed too.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityJoinYourTeamBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SimpleDraweeView companyImage, @NonNull TextView companyTitle,
      @NonNull CoordinatorLayout coordinatorContainer, @NonNull RelativeLayout footer,
      @NonNull TextView next, @NonNull RecyclerView teamsList, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.companyImage = companyImage;
    this.companyTitle = companyTitle;
    this.coordinatorContainer = coordinatorContainer;
    this.footer = footer;
    this.next = next;
    this.teamsList = teamsList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinYourTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinYourTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so its layout params apply, but attaching is always deferred to the step
    // below, so bind receives the layout's own root in both cases. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_join_your_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinYourTeamBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // id is assigned before every lookup, so after a break it still holds the id that failed,
      // and the error below names it.
      id = R.id.company_image;
      SimpleDraweeView companyImage = ViewBindings.findChildViewById(rootView, id);
      if (companyImage == null) {
        break missingId;
      }

      id = R.id.company_title;
      TextView companyTitle = ViewBindings.findChildViewById(rootView, id);
      if (companyTitle == null) {
        break missingId;
      }

      // The coordinator container is the root itself, found with no lookup; the cast throws
      // ClassCastException if the layout's root is not a CoordinatorLayout.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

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

      id = R.id.teams_list;
      RecyclerView teamsList = ViewBindings.findChildViewById(rootView, id);
      if (teamsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binding the included layout checks that layout's own children, so this call can throw its
      // own missing-view error.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityJoinYourTeamBinding((CoordinatorLayout) rootView, companyImage,
          companyTitle, coordinatorContainer, footer, next, teamsList, binding_toolbar);
    }
    // Reached only through a break. For example, if next is absent, id equals R.id.next and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
