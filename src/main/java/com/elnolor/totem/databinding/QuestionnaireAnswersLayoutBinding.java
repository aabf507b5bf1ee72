/*
 * Wraps the questionnaire_answers_layout view tree, whose root is a CardView, and exposes its
 * answers container and question text as final fields. Both inflate overloads build the tree and
 * hand it to bind, which can also be called on a root inflated elsewhere. bind looks up each child
 * by id, then builds the binding through the private constructor, and stops with a
 * NullPointerException naming the first id it could not find.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class QuestionnaireAnswersLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout answersContainer;

  @NonNull
  public final TextView question;

  private QuestionnaireAnswersLayoutBinding(@NonNull CardView rootView,
      @NonNull LinearLayout answersContainer, @NonNull TextView question) {
    this.rootView = rootView;
    this.answersContainer = answersContainer;
    this.question = question;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireAnswersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireAnswersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets a non-null parent supply layout params for the
    // root, while attaching is left to the step below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.questionnaire_answers_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireAnswersLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break out of this block leaves it holding the id
    // that failed; for example a missing question view reports the resource name of R.id.question.
    missingId: {
      id = R.id.answers_container;
      LinearLayout answersContainer = ViewBindings.findChildViewById(rootView, id);
      if (answersContainer == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      return new QuestionnaireAnswersLayoutBinding((CardView) rootView, answersContainer,
          question);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
