/*
 * Gives typed access to the views of the account set-up layout, either by inflating that layout or
 * by binding an existing root view. bind looks up each required child in a fixed order and stops
 * at the first missing one, throwing a NullPointerException that names its resource. The included
 * toolbar gets its own ToolbarBinding, and the root, which must be a CoordinatorLayout, doubles as
 * coordinatorContainer.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;
import com.elnolor.totem.utils.legacy.SwipeControlViewPager;

public final class ActivityAccountSetUpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout animationContainer;

  @NonNull
  public final SwipeControlViewPager container;

  /**
   * This is the same object as rootView: it is taken from the root, not looked up as a child.
   */
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final LinearLayout indicatorsContainer;

  @NonNull
  public final TextView next;

  /**
   * Wraps the included toolbar layout rather than a single view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityAccountSetUpBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout animationContainer, @NonNull SwipeControlViewPager container,
      @NonNull CoordinatorLayout coordinatorContainer, @NonNull RelativeLayout footer,
      @NonNull LinearLayout indicatorsContainer, @NonNull TextView next,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.container = container;
    this.coordinatorContainer = coordinatorContainer;
    this.footer = footer;
    this.indicatorsContainer = indicatorsContainer;
    this.next = next;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSetUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added afterwards, so that bind always gets the
    // inflated root and not the parent; passing attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_account_set_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSetUpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.animation_container;
      // findChildViewById searches the descendants of rootView but not rootView itself.
      LinearLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = R.id.container;
      SwipeControlViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Because the root's own id cannot be found by findChildViewById, the root is cast directly;
      // a root of another type throws ClassCastException.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.indicators_container;
      LinearLayout indicatorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsContainer == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar view is handed to ToolbarBinding, which binds the children of the
      // included layout.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityAccountSetUpBinding((CoordinatorLayout) rootView, animationContainer,
          container, coordinatorContainer, footer, indicatorsContainer, next, binding_toolbar);
    }
    // This point is reached only through a break, with id holding the first lookup that failed;
    // getResourceName turns that id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
