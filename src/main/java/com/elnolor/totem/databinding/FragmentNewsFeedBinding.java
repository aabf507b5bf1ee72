/*
 * Wraps the fragment_news_feed layout in an object with one typed, final reference per required
 * view, so a fragment can reach those views without repeated lookups. Callers either inflate the
 * layout, which then calls bind on the new root, or call bind on a root they already have. bind
 * resolves each child by ID in a fixed order and binds the included no-connection layout through
 * its own binding class. It builds the holder only when every lookup succeeds; otherwise it throws
 * an exception naming the first missing ID.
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

public final class FragmentNewsFeedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout emptyState;

  @NonNull
  public final RecyclerView newsFeed;

  @NonNull
  public final CoordinatorLayout newsFeedLayout;

  /**
   * Not a view but the binding of an included layout, so its inner views are reached through this
   * field.
   */
  @NonNull
  public final NoConnectionNoDataCachedLayoutBinding noConnectionAndDataState;

  @NonNull
  public final TextView noNewsTitle;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentNewsFeedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout emptyState, @NonNull RecyclerView newsFeed,
      @NonNull CoordinatorLayout newsFeedLayout,
      @NonNull NoConnectionNoDataCachedLayoutBinding noConnectionAndDataState,
      @NonNull TextView noNewsTitle, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.newsFeed = newsFeed;
    this.newsFeedLayout = newsFeedLayout;
    this.noConnectionAndDataState = noConnectionAndDataState;
    this.noNewsTitle = noNewsTitle;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is done by hand
    // below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_news_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsFeedBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID it was
    // searching for, so the error below names exactly that view.
    missingId: {
      id = R.id.empty_state;
      RelativeLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.news_feed;
      RecyclerView newsFeed = ViewBindings.findChildViewById(rootView, id);
      if (newsFeed == null) {
        break missingId;
      }

      // No lookup here: the root itself becomes this field, and the cast throws ClassCastException
      // if the layout's root is not a CoordinatorLayout.
      CoordinatorLayout newsFeedLayout = (CoordinatorLayout) rootView;

      id = R.id.no_connection_and_data_state;
      View noConnectionAndDataState = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionAndDataState == null) {
        break missingId;
      }
      // Runs the included layout's own bind, which can throw for views missing inside it before
      // the checks below run.
      NoConnectionNoDataCachedLayoutBinding binding_noConnectionAndDataState = NoConnectionNoDataCachedLayoutBinding.bind(noConnectionAndDataState);

      id = R.id.no_news_title;
      TextView noNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noNewsTitle == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      return new FragmentNewsFeedBinding((CoordinatorLayout) rootView, emptyState, newsFeed,
          newsFeedLayout, binding_noConnectionAndDataState, noNewsTitle, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
