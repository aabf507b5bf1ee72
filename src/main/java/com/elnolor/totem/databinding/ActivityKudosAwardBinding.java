/*
 * Binds the views of the activity_kudos_award layout to typed final fields, which include a
 * mentions edit text, a mentions list, a profile search box and a row of kudos values. Both
 * inflate overloads build the view tree and hand its root to bind. bind looks up every required
 * child in a fixed order and stops at the first one missing. It wraps the two included layouts,
 * the loading bar and the toolbar, in their own bindings before building the object with one
 * constructor call. Nothing here changes after construction; the activity that uses it reads the
 * fields to drive the screen.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.elnolor.totem.R;
import com.elnolor.totem.uikit.view.MentionsRecyclerView;

public final class ActivityKudosAwardBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; the coordinatorContainer field points
   * at the same view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout content;

  /**
   * Same object as rootView, kept as a public field so callers can use the container by name.
   */
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final View footerTopBorder;

  @NonNull
  public final TextView kudosCount;

  @NonNull
  public final ImageView kudosIcon;

  @NonNull
  public final LinearLayout kudosValuesContainer;

  @NonNull
  public final HorizontalScrollView kudosValuesScrollView;

  /**
   * Binding for the included loading bar layout, built in bind from the view with
   * R.id.loading_bar.
   */
  @NonNull
  public final LoadingBarBinding loadingBar;

  /**
   * Typed as the app's own MentionsRecyclerView, so the view in the layout under this id must be
   * that class for the assignment in bind to succeed.
   */
  @NonNull
  public final MentionsRecyclerView mentionsRecyclerview;

  @NonNull
  public final TextView next;

  @NonNull
  public final RelativeLayout nextContainer;

  @NonNull
  public final TextView noResults;

  @NonNull
  public final EditText profileSearch;

  @NonNull
  public final View profileSearchMask;

  @NonNull
  public final RecyclerView profilesList;

  @NonNull
  public final MentionsEditText reasonEditText;

  @NonNull
  public final RelativeLayout stepTwo;

  @NonNull
  public final TextView textCount;

  /**
   * Binding for the included toolbar layout rather than its bare root view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found and is
   * non-null.
   */
  private ActivityKudosAwardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RelativeLayout container,
      @NonNull FrameLayout content, @NonNull CoordinatorLayout coordinatorContainer,
      @NonNull LinearLayout footer, @NonNull View footerTopBorder, @NonNull TextView kudosCount,
      @NonNull ImageView kudosIcon, @NonNull LinearLayout kudosValuesContainer,
      @NonNull HorizontalScrollView kudosValuesScrollView, @NonNull LoadingBarBinding loadingBar,
      @NonNull MentionsRecyclerView mentionsRecyclerview, @NonNull TextView next,
      @NonNull RelativeLayout nextContainer, @NonNull TextView noResults,
      @NonNull EditText profileSearch, @NonNull View profileSearchMask,
      @NonNull RecyclerView profilesList, @NonNull MentionsEditText reasonEditText,
      @NonNull RelativeLayout stepTwo, @NonNull TextView textCount,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.content = content;
    this.coordinatorContainer = coordinatorContainer;
    this.footer = footer;
    this.footerTopBorder = footerTopBorder;
    this.kudosCount = kudosCount;
    this.kudosIcon = kudosIcon;
    this.kudosValuesContainer = kudosValuesContainer;
    this.kudosValuesScrollView = kudosValuesScrollView;
    this.loadingBar = loadingBar;
    this.mentionsRecyclerview = mentionsRecyclerview;
    this.next = next;
    this.nextContainer = nextContainer;
    this.noResults = noResults;
    this.profileSearch = profileSearch;
    this.profileSearchMask = profileSearchMask;
    this.profilesList = profilesList;
    this.reasonEditText = reasonEditText;
    this.stepTwo = stepTwo;
    this.textCount = textCount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKudosAwardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is built without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKudosAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the returned root stays the layout's own root. The
    // view is then added by hand when asked, and a null parent in that case makes addView throw.
    View root = inflater.inflate(R.layout.activity_kudos_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns the expected id to id before searching. On the first miss, control jumps
   * past the return to the code that builds the exception, so only that first missing view is
   * reported.
   */
  @NonNull
  public static ActivityKudosAwardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // Order of lookups decides which id is reported when several are missing; appBar is checked
      // first.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // No lookup is needed for the coordinator container because it is the root; the cast fails
      // with ClassCastException if the root is any other type.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footer_top_border;
      View footerTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (footerTopBorder == null) {
        break missingId;
      }

      id = R.id.kudos_count;
      TextView kudosCount = ViewBindings.findChildViewById(rootView, id);
      if (kudosCount == null) {
        break missingId;
      }

      id = R.id.kudos_icon;
      ImageView kudosIcon = ViewBindings.findChildViewById(rootView, id);
      if (kudosIcon == null) {
        break missingId;
      }

      id = R.id.kudos_values_container;
      LinearLayout kudosValuesContainer = ViewBindings.findChildViewById(rootView, id);
      if (kudosValuesContainer == null) {
        break missingId;
      }

      id = R.id.kudos_values_scroll_view;
      HorizontalScrollView kudosValuesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (kudosValuesScrollView == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      // Included layouts are found as a plain View and then handed to their own binding class.
      View loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }
      // LoadingBarBinding.bind checks the included layout's children and may throw its own
      // missing-view error before the remaining lookups run.
      LoadingBarBinding binding_loadingBar = LoadingBarBinding.bind(loadingBar);

      id = R.id.mentions_recyclerview;
      MentionsRecyclerView mentionsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (mentionsRecyclerview == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.next_container;
      RelativeLayout nextContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextContainer == null) {
        break missingId;
      }

      id = R.id.no_results;
      TextView noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.profile_search;
      EditText profileSearch = ViewBindings.findChildViewById(rootView, id);
      if (profileSearch == null) {
        break missingId;
      }

      id = R.id.profile_search_mask;
      View profileSearchMask = ViewBindings.findChildViewById(rootView, id);
      if (profileSearchMask == null) {
        break missingId;
      }

      id = R.id.profiles_list;
      RecyclerView profilesList = ViewBindings.findChildViewById(rootView, id);
      if (profilesList == null) {
        break missingId;
      }

      id = R.id.reason_edit_text;
      // The result is assigned straight to MentionsEditText, so the view under this id must be of
      // that type.
      MentionsEditText reasonEditText = ViewBindings.findChildViewById(rootView, id);
      if (reasonEditText == null) {
        break missingId;
      }

      id = R.id.step_two;
      RelativeLayout stepTwo = ViewBindings.findChildViewById(rootView, id);
      if (stepTwo == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is the last lookup, so every other required view has already been found when
      // this binding is built.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Arguments follow the constructor's parameter order exactly; swapping two of the same type,
      // such as next and noResults, would compile but would bind the wrong views.
      return new ActivityKudosAwardBinding((CoordinatorLayout) rootView, appBar, container, content,
          coordinatorContainer, footer, footerTopBorder, kudosCount, kudosIcon,
          kudosValuesContainer, kudosValuesScrollView, binding_loadingBar, mentionsRecyclerview,
          next, nextContainer, noResults, profileSearch, profileSearchMask, profilesList,
          reasonEditText, stepTwo, textCount, binding_toolbar);
    }
    // Turns the id left in id into its full resource name, so the message shows which view was
    // missing rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
