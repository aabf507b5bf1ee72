/*
 * Binds the challenge detail screen, a ConstraintLayout, to typed references for its 22 child
 * views. Among them are toolbar and background layouts, text views, icons typed only as View, a
 * tab bar, two card buttons and a constraint Group. bind walks the ids in alphabetical field order
 * and returns the binding only when every one resolves. Otherwise it throws a NullPointerException
 * naming the first absent id. The inflate overloads both route through bind, so a binding never
 * exists with a null field.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.elnolor.totem.R;

public final class ChallengesActivityChallengesDetailBinding implements ViewBinding {
  /**
   * Held for getRoot only; bind casts the view it receives to ConstraintLayout before storing it
   * here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutChallengeTitle;

  @NonNull
  public final ConstraintLayout activeChallengeLayout;

  @NonNull
  public final ConstraintLayout challengeBackgroundLayout;

  @NonNull
  public final ConstraintLayout challengeToolbarLayout;

  /**
   * Typed as plain View, so only View methods such as click listeners and visibility are available
   * on it without a cast.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final View descriptionIcon;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final View endDateIcon;

  @NonNull
  public final TextView endDateTextview;

  @NonNull
  public final View endedChallengeBackground;

  /**
   * A ConstraintLayout Group; setting its visibility applies to every view it references in the
   * layout, so the ended-challenge views can be shown or hidden together through it.
   */
  @NonNull
  public final Group endedChallengeGroup;

  @NonNull
  public final TextView endedChallengeHint;

  @NonNull
  public final View endedChallengeIcon;

  @NonNull
  public final TextView pillarName;

  @NonNull
  public final View separator;

  @NonNull
  public final MaterialCardView shareChallengeButton;

  @NonNull
  public final TextView shareChallengeTitle;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final MaterialCardView viewOtherButton;

  /**
   * Arguments follow the same alphabetical order as the fields and the lookups in bind; swapping
   * two of the same type would compile but store views under the wrong names.
   */
  private ChallengesActivityChallengesDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutChallengeTitle, @NonNull ConstraintLayout activeChallengeLayout,
      @NonNull ConstraintLayout challengeBackgroundLayout,
      @NonNull ConstraintLayout challengeToolbarLayout, @NonNull View closeButton,
      @NonNull TextView contentTextView, @NonNull View descriptionIcon,
      @NonNull TextView descriptionTextView, @NonNull TextView emoji, @NonNull View endDateIcon,
      @NonNull TextView endDateTextview, @NonNull View endedChallengeBackground,
      @NonNull Group endedChallengeGroup, @NonNull TextView endedChallengeHint,
      @NonNull View endedChallengeIcon, @NonNull TextView pillarName, @NonNull View separator,
      @NonNull MaterialCardView shareChallengeButton, @NonNull TextView shareChallengeTitle,
      @NonNull TabLayout tabBar, @NonNull TextView titleTextView,
      @NonNull MaterialCardView viewOtherButton) {
    this.rootView = rootView;
    this.aboutChallengeTitle = aboutChallengeTitle;
    this.activeChallengeLayout = activeChallengeLayout;
    this.challengeBackgroundLayout = challengeBackgroundLayout;
    this.challengeToolbarLayout = challengeToolbarLayout;
    this.closeButton = closeButton;
    this.contentTextView = contentTextView;
    this.descriptionIcon = descriptionIcon;
    this.descriptionTextView = descriptionTextView;
    this.emoji = emoji;
    this.endDateIcon = endDateIcon;
    this.endDateTextview = endDateTextview;
    this.endedChallengeBackground = endedChallengeBackground;
    this.endedChallengeGroup = endedChallengeGroup;
    this.endedChallengeHint = endedChallengeHint;
    this.endedChallengeIcon = endedChallengeIcon;
    this.pillarName = pillarName;
    this.separator = separator;
    this.shareChallengeButton = shareChallengeButton;
    this.shareChallengeTitle = shareChallengeTitle;
    this.tabBar = tabBar;
    this.titleTextView = titleTextView;
    this.viewOtherButton = viewOtherButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengesActivityChallengesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesActivityChallengesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; with attachToParent true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.challenges_activity_challenges_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesActivityChallengesDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The 22 lookups run top to bottom and stop at the first miss: if only tabBar is absent, the
      // 19 lookups before it succeed and the error names tabBar.
      id = R.id.aboutChallengeTitle;
      TextView aboutChallengeTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutChallengeTitle == null) {
        break missingId;
      }

      id = R.id.activeChallengeLayout;
      ConstraintLayout activeChallengeLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeChallengeLayout == null) {
        break missingId;
      }

      id = R.id.challengeBackgroundLayout;
      ConstraintLayout challengeBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengeBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.challengeToolbarLayout;
      ConstraintLayout challengeToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengeToolbarLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      // Looked up as View to match the field type, so any widget kind under closeButton passes.
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.descriptionIcon;
      View descriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (descriptionIcon == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.emoji;
      TextView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.endDateIcon;
      View endDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (endDateIcon == null) {
        break missingId;
      }

      id = R.id.endDateTextview;
      TextView endDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (endDateTextview == null) {
        break missingId;
      }

      id = R.id.endedChallengeBackground;
      View endedChallengeBackground = ViewBindings.findChildViewById(rootView, id);
      if (endedChallengeBackground == null) {
        break missingId;
      }

      id = R.id.endedChallengeGroup;
      // The found view is cast to Group on assignment, so a different widget under this id throws
      // ClassCastException instead of breaking out.
      Group endedChallengeGroup = ViewBindings.findChildViewById(rootView, id);
      if (endedChallengeGroup == null) {
        break missingId;
      }

      id = R.id.endedChallengeHint;
      TextView endedChallengeHint = ViewBindings.findChildViewById(rootView, id);
      if (endedChallengeHint == null) {
        break missingId;
      }

      id = R.id.endedChallengeIcon;
      View endedChallengeIcon = ViewBindings.findChildViewById(rootView, id);
      if (endedChallengeIcon == null) {
        break missingId;
      }

      id = R.id.pillarName;
      TextView pillarName = ViewBindings.findChildViewById(rootView, id);
      if (pillarName == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.shareChallengeButton;
      MaterialCardView shareChallengeButton = ViewBindings.findChildViewById(rootView, id);
      if (shareChallengeButton == null) {
        break missingId;
      }

      id = R.id.shareChallengeTitle;
      TextView shareChallengeTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareChallengeTitle == null) {
        break missingId;
      }

      id = R.id.tabBar;
      // The found view is cast to TabLayout on assignment; a view of another type under tabBar
      // throws ClassCastException here.
      TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      // R.id.titleTextView is also looked up by ChallengeHeaderBinding; each lookup searches only
      // below its own root, so the two bindings do not share the view.
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewOtherButton;
      // The last check; reaching the return below means all 22 views were found.
      MaterialCardView viewOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherButton == null) {
        break missingId;
      }

      // The order of these arguments must match the constructor's parameters exactly, as several
      // share a type and would not be caught by the compiler.
      return new ChallengesActivityChallengesDetailBinding((ConstraintLayout) rootView,
          aboutChallengeTitle, activeChallengeLayout, challengeBackgroundLayout,
          challengeToolbarLayout, closeButton, contentTextView, descriptionIcon, descriptionTextView,
          emoji, endDateIcon, endDateTextview, endedChallengeBackground, endedChallengeGroup,
          endedChallengeHint, endedChallengeIcon, pillarName, separator, shareChallengeButton,
          shareChallengeTitle, tabBar, titleTextView, viewOtherButton);
    }
    // id still holds the value set just before the failed lookup, so the name reported is that of
    // the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
