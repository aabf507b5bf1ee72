/*
 * Binds R.layout.kudos_streak_item, a CardView holding sixteen child views: nine TextViews, three
 * LinearLayouts, two RelativeLayouts, one SimpleDraweeView and one ProgressBar. Each inflate
 * overload ends in bind. bind resolves the sixteen ids one after another in alphabetical order of
 * their names, stopping at the first that is absent. A complete set is passed to the private
 * constructor, so a binding only exists when every field refers to a real view; otherwise a
 * NullPointerException names the missing id.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class KudosStreakItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Held as a TextView, so whatever the layout puts under award_kudos_button must be a TextView or
   * a subclass of it.
   */
  @NonNull
  public final TextView awardKudosButton;

  @NonNull
  public final SimpleDraweeView badgeIcon;

  @NonNull
  public final TextView badgesOutOf;

  @NonNull
  public final LinearLayout bestStreakContainer;

  @NonNull
  public final TextView currentStreak;

  @NonNull
  public final RelativeLayout currentStreakContainer;

  @NonNull
  public final TextView graphTitle;

  @NonNull
  public final LinearLayout kudosContainerDivider;

  @NonNull
  public final LinearLayout kudosStreakTextContainer;

  @NonNull
  public final TextView nextBadge;

  @NonNull
  public final TextView nextBadgeText;

  @NonNull
  public final RelativeLayout progressBarContainer;

  @NonNull
  public final TextView streakCount;

  @NonNull
  public final ProgressBar streakProgressBar;

  @NonNull
  public final TextView teamBestStreakNumber;

  @NonNull
  public final TextView yourBestStreakNumber;

  /**
   * Private, so bind is the only way in, and every field reaching here has passed its null check.
   */
  private KudosStreakItemBinding(@NonNull CardView rootView, @NonNull TextView awardKudosButton,
      @NonNull SimpleDraweeView badgeIcon, @NonNull TextView badgesOutOf,
      @NonNull LinearLayout bestStreakContainer, @NonNull TextView currentStreak,
      @NonNull RelativeLayout currentStreakContainer, @NonNull TextView graphTitle,
      @NonNull LinearLayout kudosContainerDivider,
      @NonNull LinearLayout kudosStreakTextContainer, @NonNull TextView nextBadge,
      @NonNull TextView nextBadgeText, @NonNull RelativeLayout progressBarContainer,
      @NonNull TextView streakCount, @NonNull ProgressBar streakProgressBar,
      @NonNull TextView teamBestStreakNumber, @NonNull TextView yourBestStreakNumber) {
    this.rootView = rootView;
    this.awardKudosButton = awardKudosButton;
    this.badgeIcon = badgeIcon;
    this.badgesOutOf = badgesOutOf;
    this.bestStreakContainer = bestStreakContainer;
    this.currentStreak = currentStreak;
    this.currentStreakContainer = currentStreakContainer;
    this.graphTitle = graphTitle;
    this.kudosContainerDivider = kudosContainerDivider;
    this.kudosStreakTextContainer = kudosStreakTextContainer;
    this.nextBadge = nextBadge;
    this.nextBadgeText = nextBadgeText;
    this.progressBarContainer = progressBarContainer;
    this.streakCount = streakCount;
    this.streakProgressBar = streakProgressBar;
    this.teamBestStreakNumber = teamBestStreakNumber;
    this.yourBestStreakNumber = yourBestStreakNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosStreakItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosStreakItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the CardView root. Attachment happens below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kudos_streak_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosStreakItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Only the first gap is reported. Example: with graph_title and next_badge both missing, the
    // lookups through current_streak_container succeed, graph_title breaks out, and the message
    // names graph_title; next_badge is found missing only on a later run.
    missingId: {
      id = R.id.award_kudos_button;
      // Each result is cast to the local's type when assigned, so a view with the right id but a
      // different class ends bind with ClassCastException, not the NullPointerException below.
      TextView awardKudosButton = ViewBindings.findChildViewById(rootView, id);
      if (awardKudosButton == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      SimpleDraweeView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.badges_out_of;
      TextView badgesOutOf = ViewBindings.findChildViewById(rootView, id);
      if (badgesOutOf == null) {
        break missingId;
      }

      id = R.id.best_streak_container;
      LinearLayout bestStreakContainer = ViewBindings.findChildViewById(rootView, id);
      if (bestStreakContainer == null) {
        break missingId;
      }

      id = R.id.current_streak;
      TextView currentStreak = ViewBindings.findChildViewById(rootView, id);
      if (currentStreak == null) {
        break missingId;
      }

      // This id is distinct from current_streak, and each is checked and reported on its own.
      id = R.id.current_streak_container;
      RelativeLayout currentStreakContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentStreakContainer == null) {
        break missingId;
      }

      id = R.id.graph_title;
      TextView graphTitle = ViewBindings.findChildViewById(rootView, id);
      if (graphTitle == null) {
        break missingId;
      }

      id = R.id.kudos_container_divider;
      LinearLayout kudosContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (kudosContainerDivider == null) {
        break missingId;
      }

      id = R.id.kudos_streak_text_container;
      LinearLayout kudosStreakTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (kudosStreakTextContainer == null) {
        break missingId;
      }

      id = R.id.next_badge;
      TextView nextBadge = ViewBindings.findChildViewById(rootView, id);
      if (nextBadge == null) {
        break missingId;
      }

      id = R.id.next_badge_text;
      TextView nextBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (nextBadgeText == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      RelativeLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.streak_count;
      TextView streakCount = ViewBindings.findChildViewById(rootView, id);
      if (streakCount == null) {
        break missingId;
      }

      // The ProgressBar is only located here, and any range or progress is left to the caller.
      id = R.id.streak_progress_bar;
      ProgressBar streakProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (streakProgressBar == null) {
        break missingId;
      }

      id = R.id.team_best_streak_number;
      TextView teamBestStreakNumber = ViewBindings.findChildViewById(rootView, id);
      if (teamBestStreakNumber == null) {
        break missingId;
      }

      id = R.id.your_best_streak_number;
      TextView yourBestStreakNumber = ViewBindings.findChildViewById(rootView, id);
      if (yourBestStreakNumber == null) {
        break missingId;
      }

      // The layout's root must be a CardView, or this cast throws ClassCastException after all
      // sixteen lookups have succeeded.
      return new KudosStreakItemBinding((CardView) rootView, awardKudosButton, badgeIcon,
          badgesOutOf, bestStreakContainer, currentStreak, currentStreakContainer, graphTitle,
          kudosContainerDivider, kudosStreakTextContainer, nextBadge, nextBadgeText,
          progressBarContainer, streakCount, streakProgressBar, teamBestStreakNumber,
          yourBestStreakNumber);
    }
    // id still holds the failed lookup. getResourceName turns it into package:type/entry form, for
    // example com.elnolor.totem:id/graph_title in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
