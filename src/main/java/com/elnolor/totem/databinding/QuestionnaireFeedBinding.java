/*
 * Wraps the questionnaire_feed view tree, a CardView root holding the questionnaire's icon, title,
 * description, footer, button and a progress bar with its container and value text. The inflate
 * overloads create the tree and pass it to bind, and bind can also be used on an already inflated
 * root. bind resolves the eight children by id in a fixed order, passes them to the private
 * constructor, and on the first id not found throws a NullPointerException carrying that id's
 * resource name. The returned object only holds references, and getRoot gives back the card so
 * callers can attach or display it.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class QuestionnaireFeedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView questionnaireButton;

  @NonNull
  public final TextView questionnaireDescription;

  @NonNull
  public final TextView questionnaireFooter;

  @NonNull
  public final SimpleDraweeView questionnaireIcon;

  @NonNull
  public final RoundCornerProgressBar questionnaireProgressBar;

  @NonNull
  public final RelativeLayout questionnaireProgressContainer;

  @NonNull
  public final TextView questionnaireProgressValue;

  @NonNull
  public final TextView questionnaireTitle;

  private QuestionnaireFeedBinding(@NonNull CardView rootView,
      @NonNull TextView questionnaireButton, @NonNull TextView questionnaireDescription,
      @NonNull TextView questionnaireFooter, @NonNull SimpleDraweeView questionnaireIcon,
      @NonNull RoundCornerProgressBar questionnaireProgressBar,
      @NonNull RelativeLayout questionnaireProgressContainer,
      @NonNull TextView questionnaireProgressValue, @NonNull TextView questionnaireTitle) {
    this.rootView = rootView;
    this.questionnaireButton = questionnaireButton;
    this.questionnaireDescription = questionnaireDescription;
    this.questionnaireFooter = questionnaireFooter;
    this.questionnaireIcon = questionnaireIcon;
    this.questionnaireProgressBar = questionnaireProgressBar;
    this.questionnaireProgressContainer = questionnaireProgressContainer;
    this.questionnaireProgressValue = questionnaireProgressValue;
    this.questionnaireTitle = questionnaireTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params to the inflated root, and
    // the add below does the attaching, so a null parent is allowed only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.questionnaire_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireFeedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from questionnaire_button to questionnaire_title and stop at the first null, so
    // if both the icon and the title are missing, only the icon's id appears in the exception
    // message.
    missingId: {
      id = R.id.questionnaire_button;
      TextView questionnaireButton = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireButton == null) {
        break missingId;
      }

      id = R.id.questionnaire_description;
      TextView questionnaireDescription = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireDescription == null) {
        break missingId;
      }

      id = R.id.questionnaire_footer;
      TextView questionnaireFooter = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireFooter == null) {
        break missingId;
      }

      id = R.id.questionnaire_icon;
      // findChildViewById is generic and the variable's declared type sets the cast, so a view of
      // another class under this id fails with ClassCastException instead of taking the null
      // branch.
      SimpleDraweeView questionnaireIcon = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireIcon == null) {
        break missingId;
      }

      id = R.id.questionnaire_progress_bar;
      // Same typed lookup for the library progress bar class; only a view of that class, or a
      // subclass of it, satisfies the assignment.
      RoundCornerProgressBar questionnaireProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireProgressBar == null) {
        break missingId;
      }

      id = R.id.questionnaire_progress_container;
      RelativeLayout questionnaireProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireProgressContainer == null) {
        break missingId;
      }

      id = R.id.questionnaire_progress_value;
      TextView questionnaireProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireProgressValue == null) {
        break missingId;
      }

      id = R.id.questionnaire_title;
      TextView questionnaireTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after all eight children are found, so a root of another
      // type throws ClassCastException even when every child exists.
      return new QuestionnaireFeedBinding((CardView) rootView, questionnaireButton,
          questionnaireDescription, questionnaireFooter, questionnaireIcon,
          questionnaireProgressBar, questionnaireProgressContainer, questionnaireProgressValue,
          questionnaireTitle);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
