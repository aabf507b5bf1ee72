/*
 * Holds the views of the main_tab layout: an icon, a notification count and badge, and an anchor
 * view. inflate builds the view tree and passes its root to bind. bind checks the four required
 * children in order and creates the holder only if every one is present. Otherwise it throws a
 * NullPointerException naming the missing resource.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class MainTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so any kind of view with the anchor id in the layout passes the
   * lookup.
   */
  @NonNull
  public final View anchor;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView notificationCount;

  @NonNull
  public final ImageView notificationsBadge;

  private MainTabBinding(@NonNull RelativeLayout rootView, @NonNull View anchor,
      @NonNull ImageView icon, @NonNull TextView notificationCount,
      @NonNull ImageView notificationsBadge) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.icon = icon;
    this.notificationCount = notificationCount;
    this.notificationsBadge = notificationsBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params because attachToRoot is false. Attaching
    // happens only in the addView below.
    View root = inflater.inflate(R.layout.main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so only one missing id is ever
      // reported per call.
      id = R.id.anchor;
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.notification_count;
      TextView notificationCount = ViewBindings.findChildViewById(rootView, id);
      if (notificationCount == null) {
        break missingId;
      }

      id = R.id.notifications_badge;
      ImageView notificationsBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBadge == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root of the wrong type
      // therefore shows up as ClassCastException only when the children are present.
      return new MainTabBinding((RelativeLayout) rootView, anchor, icon, notificationCount,
          notificationsBadge);
    }
    // getResourceName gives the package:type/entry form, for example com.elnolor.totem:id/icon
    // when the icon lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
