/*
 * Gives typed access to the views of the activity_events layout, so callers do not look each one
 * up by hand. Callers either call inflate, which builds the layout and passes its root to bind, or
 * call bind on a root view they already hold. bind finds each required child by id in a fixed
 * order and wraps the two included layouts in their own bindings. If any required view is absent,
 * it throws and names the first id it could not find.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elnolor.totem.R;

public final class ActivityEventsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout content;

  /**
   * This is the same object as the root view. bind fills it by casting rootView rather than by
   * looking anything up.
   */
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final RecyclerView eventsList;

  /**
   * Wraps the included loading bar layout. Its inner views are resolved by LoadingBarBinding, not
   * here.
   */
  @NonNull
  public final LoadingBarBinding loadingBar;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityEventsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout content, @NonNull CoordinatorLayout coordinatorContainer,
      @NonNull RecyclerView eventsList, @NonNull LoadingBarBinding loadingBar,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.coordinatorContainer = coordinatorContainer;
    this.eventsList = eventsList;
    this.loadingBar = loadingBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens in the next step. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root doubles as the coordinator container, so there is no lookup here that could fail.
      // A root that is not a CoordinatorLayout throws ClassCastException at this cast instead.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.events_list;
      RecyclerView eventsList = ViewBindings.findChildViewById(rootView, id);
      if (eventsList == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      View loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }
      // Only the root of the included layout is found here. LoadingBarBinding.bind then resolves
      // the views inside it.
      LoadingBarBinding binding_loadingBar = LoadingBarBinding.bind(loadingBar);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityEventsBinding((CoordinatorLayout) rootView, appBar, content,
          coordinatorContainer, eventsList, binding_loadingBar, binding_toolbar);
    }
    // id still holds the lookup that failed. For example, if events_list is absent the message
    // ends with its full resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
