/*
 * Wraps the fragment_notifications layout in an object holding final, typed references to its
 * empty-state container, two text views, the notification list and the swipe container. inflate
 * builds the tree and passes the root to bind. bind checks the five required children in
 * declaration order and returns a holder only when all of them exist, keeping the root itself as a
 * CoordinatorLayout.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout emptyState;

  @NonNull
  public final TextView noNewsTitle;

  @NonNull
  public final TextView noNotificationsText;

  @NonNull
  public final RecyclerView notifications;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentNotificationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout emptyState, @NonNull TextView noNewsTitle,
      @NonNull TextView noNotificationsText, @NonNull RecyclerView notifications,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.noNewsTitle = noNewsTitle;
    this.noNotificationsText = noNotificationsText;
    this.notifications = notifications;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the view is added to parent afterwards,
    // which needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null, leaving id on that ID for the
    // message below.
    missingId: {
      id = R.id.empty_state;
      RelativeLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.no_news_title;
      TextView noNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noNewsTitle == null) {
        break missingId;
      }

      id = R.id.no_notifications_text;
      TextView noNotificationsText = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationsText == null) {
        break missingId;
      }

      id = R.id.notifications;
      RecyclerView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a CoordinatorLayout.
      return new FragmentNotificationsBinding((CoordinatorLayout) rootView, emptyState, noNewsTitle,
          noNotificationsText, notifications, swipeContainer);
    }
    // Example: if empty_state and no_news_title are found but no_notifications_text is not, id
    // still holds R.id.no_notifications_text, so the message ends in id/no_notifications_text and
    // the last two views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
