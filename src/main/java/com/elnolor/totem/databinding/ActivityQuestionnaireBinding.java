/*
 * Gives typed field access to the views of the questionnaire layout. Both inflate overloads
 * inflate the layout and pass the root to bind. bind finds each required id below the root, throws
 * naming the first missing one, and otherwise builds the binding. The root must be a
 * CoordinatorLayout and is also exposed as coordinatorContainer, and the included toolbar is
 * wrapped in its own ToolbarBinding.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.elnolor.totem.R;
import com.elnolor.totem.utils.legacy.SwipeControlViewPager;

public final class ActivityQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout anonymousContainer;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView completelyAnonymous;

  /**
   * Declared as the app's SwipeControlViewPager, so the layout must use that class for this id;
   * bind's assignment throws ClassCastException otherwise.
   */
  @NonNull
  public final SwipeControlViewPager container;

  /**
   * Same object as the root: bind casts rootView instead of looking this view up.
   */
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final ImageView ghostIcon;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final RoundCornerProgressBar questionnaireProgressBar;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private so only bind, after its null checks, creates instances. The parameter order must match
   * the call in bind, since several parameters share TextView or RelativeLayout types and a swap
   * would compile.
   */
  private ActivityQuestionnaireBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout anonymousContainer, @NonNull TextView backButton,
      @NonNull TextView completelyAnonymous, @NonNull SwipeControlViewPager container,
      @NonNull CoordinatorLayout coordinatorContainer, @NonNull RelativeLayout footer,
      @NonNull ImageView ghostIcon, @NonNull TextView nextButton,
      @NonNull RoundCornerProgressBar questionnaireProgressBar, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.anonymousContainer = anonymousContainer;
    this.backButton = backButton;
    this.completelyAnonymous = completelyAnonymous;
    this.container = container;
    this.coordinatorContainer = coordinatorContainer;
    this.footer = footer;
    this.ghostIcon = ghostIcon;
    this.nextButton = nextButton;
    this.questionnaireProgressBar = questionnaireProgressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false and adds the root by hand if asked, so the binding
   * wraps the new root rather than the parent. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionnaireBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it holding the first id not found. For
    // example, with anonymous_container and back_button present but completely_anonymous absent,
    // the message names completely_anonymous.
    missingId: {
      id = R.id.anonymous_container;
      RelativeLayout anonymousContainer = ViewBindings.findChildViewById(rootView, id);
      if (anonymousContainer == null) {
        break missingId;
      }

      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.completely_anonymous;
      TextView completelyAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (completelyAnonymous == null) {
        break missingId;
      }

      id = R.id.container;
      SwipeControlViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup or null check; a root of another class fails here with ClassCastException.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.ghost_icon;
      ImageView ghostIcon = ViewBindings.findChildViewById(rootView, id);
      if (ghostIcon == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.questionnaire_progress_bar;
      RoundCornerProgressBar questionnaireProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireProgressBar == null) {
        break missingId;
      }

      // After its null check the toolbar view is wrapped by ToolbarBinding.bind; failures inside
      // that call propagate from it.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityQuestionnaireBinding((CoordinatorLayout) rootView, anonymousContainer,
          backButton, completelyAnonymous, container, coordinatorContainer, footer, ghostIcon,
          nextButton, questionnaireProgressBar, binding_toolbar);
    }
    // Reached only via a break; the resource name makes the message identify the missing view
    // instead of a raw id number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
