/*
 * Builds the leaderboard's header from R.layout.leaderboard_header: a title, a thirty-day label
 * and a month label, each paired with a selector container and a selector view. inflate builds the
 * layout and hands its root to bind. bind looks up each of the seven children by id in a fixed
 * order and constructs the holder only once all of them are found. The first id that is not found
 * is turned into its resource name and thrown in a NullPointerException, so a layout edit that
 * drops or renames one of these views fails at bind time rather than later, when the field is
 * used.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

/**
 * Holds the views of R.layout.leaderboard_header. Every field is non-null once bind returns.
 */
public final class LeaderboardHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView leaderboardTitle;

  @NonNull
  public final TextView month;

  @NonNull
  public final View monthSelector;

  @NonNull
  public final RelativeLayout monthlySelectorContainer;

  @NonNull
  public final TextView thirtyDay;

  @NonNull
  public final View weekSelector;

  @NonNull
  public final RelativeLayout weeklySelectorContainer;

  /**
   * Private, so every instance comes from bind, which has already checked each view for null.
   */
  private LeaderboardHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView leaderboardTitle, @NonNull TextView month, @NonNull View monthSelector,
      @NonNull RelativeLayout monthlySelectorContainer, @NonNull TextView thirtyDay,
      @NonNull View weekSelector, @NonNull RelativeLayout weeklySelectorContainer) {
    this.rootView = rootView;
    this.leaderboardTitle = leaderboardTitle;
    this.month = month;
    this.monthSelector = monthSelector;
    this.monthlySelectorContainer = monthlySelectorContainer;
    this.thirtyDay = thirtyDay;
    this.weekSelector = weekSelector;
    this.weeklySelectorContainer = weeklySelectorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, with layout params built for
    // the parent when one is given. Attaching happens separately below so that bind never receives
    // the parent instead. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.leaderboard_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a null lookup breaks out with id still holding the missing view's id, which
    // the code after the block reports.
    missingId: {
      id = R.id.leaderboard_title;
      TextView leaderboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardTitle == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.month_selector;
      View monthSelector = ViewBindings.findChildViewById(rootView, id);
      if (monthSelector == null) {
        break missingId;
      }

      id = R.id.monthly_selector_container;
      RelativeLayout monthlySelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (monthlySelectorContainer == null) {
        break missingId;
      }

      id = R.id.thirty_day;
      TextView thirtyDay = ViewBindings.findChildViewById(rootView, id);
      if (thirtyDay == null) {
        break missingId;
      }

      id = R.id.week_selector;
      View weekSelector = ViewBindings.findChildViewById(rootView, id);
      if (weekSelector == null) {
        break missingId;
      }

      id = R.id.weekly_selector_container;
      RelativeLayout weeklySelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (weeklySelectorContainer == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LeaderboardHeaderBinding((LinearLayout) rootView, leaderboardTitle, month,
          monthSelector, monthlySelectorContainer, thirtyDay, weekSelector,
          weeklySelectorContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
