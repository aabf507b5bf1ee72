/*
 * Gives typed access to the fragment_kudos layout under a CoordinatorLayout root: six plain child
 * views plus two included layouts, each wrapped in its own binding, KudosOnboardingBinding and
 * NoConnectionNoDataCachedLayoutBinding. inflate builds the layout and passes the root to bind.
 * bind looks up the eight ids in a fixed order, binding each included layout as soon as its root
 * is found, and throws naming the first missing id. A returned binding therefore has every field
 * set, with the nested bindings already constructed.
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

public final class FragmentKudosBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView awardKudos;

  @NonNull
  public final RelativeLayout emptyState;

  @NonNull
  public final RecyclerView kudosMainPageList;

  /**
   * A nested binding rather than a view: bind finds the included layout's root by id and wraps it
   * with KudosOnboardingBinding.bind, so that layout's children are reached through this object.
   */
  @NonNull
  public final KudosOnboardingBinding kudosOnboarding;

  @NonNull
  public final TextView kudosWallet;

  /**
   * Built the same way as kudosOnboarding, from the view with id no_connection_and_data_state.
   */
  @NonNull
  public final NoConnectionNoDataCachedLayoutBinding noConnectionAndDataState;

  @NonNull
  public final TextView noNewsTitle;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentKudosBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView awardKudos,
      @NonNull RelativeLayout emptyState, @NonNull RecyclerView kudosMainPageList,
      @NonNull KudosOnboardingBinding kudosOnboarding, @NonNull TextView kudosWallet,
      @NonNull NoConnectionNoDataCachedLayoutBinding noConnectionAndDataState,
      @NonNull TextView noNewsTitle, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.awardKudos = awardKudos;
    this.emptyState = emptyState;
    this.kudosMainPageList = kudosMainPageList;
    this.kudosOnboarding = kudosOnboarding;
    this.kudosWallet = kudosWallet;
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
  public static FragmentKudosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKudosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams; attaching separately below keeps root as the kudos
    // layout instead of the parent.
    View root = inflater.inflate(R.layout.fragment_kudos, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKudosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so a break leaves the missing view's id for the message.
    // For example, without no_news_title, the first six lookups and both nested binds complete,
    // the seventh lookup breaks, and the exception names no_news_title.
    missingId: {
      id = R.id.award_kudos;
      TextView awardKudos = ViewBindings.findChildViewById(rootView, id);
      if (awardKudos == null) {
        break missingId;
      }

      id = R.id.empty_state;
      RelativeLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.kudos_main_page_list;
      RecyclerView kudosMainPageList = ViewBindings.findChildViewById(rootView, id);
      if (kudosMainPageList == null) {
        break missingId;
      }

      id = R.id.kudos_onboarding;
      // Looked up as a plain View because it is only passed to the nested bind below, which takes
      // a View.
      View kudosOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (kudosOnboarding == null) {
        break missingId;
      }
      // Runs before kudos_wallet and the later ids are checked, so anything the nested bind throws
      // surfaces ahead of those lookups.
      KudosOnboardingBinding binding_kudosOnboarding = KudosOnboardingBinding.bind(kudosOnboarding);

      id = R.id.kudos_wallet;
      TextView kudosWallet = ViewBindings.findChildViewById(rootView, id);
      if (kudosWallet == null) {
        break missingId;
      }

      id = R.id.no_connection_and_data_state;
      View noConnectionAndDataState = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionAndDataState == null) {
        break missingId;
      }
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

      // The nested bindings, not the raw included views, go to the constructor; the cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentKudosBinding((CoordinatorLayout) rootView, awardKudos, emptyState,
          kudosMainPageList, binding_kudosOnboarding, kudosWallet, binding_noConnectionAndDataState,
          noNewsTitle, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
