/*
 * Gives typed access to three children of the fragment_dashboard layout under a CoordinatorLayout
 * root: a LinearLayout container, a RecyclerView graphsContainer and a SwipeRefreshLayout
 * swipeContainer. inflate builds the layout and passes its root to bind, which finds the three ids
 * in order and throws on the first one missing.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView graphsContainer;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private so instances exist only after bind has found all three views.
   */
  private FragmentDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout container, @NonNull RecyclerView graphsContainer,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.container = container;
    this.graphsContainer = graphsContainer;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for LayoutParams only; attaching separately keeps root as the
    // dashboard layout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each search so the throw can name the view that failed. For example,
    // with no graphs_container, container is found, the second search breaks, and the message
    // names graphs_container.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.graphs_container;
      RecyclerView graphsContainer = ViewBindings.findChildViewById(rootView, id);
      if (graphsContainer == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a CoordinatorLayout.
      return new FragmentDashboardBinding((CoordinatorLayout) rootView, container, graphsContainer,
          swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
