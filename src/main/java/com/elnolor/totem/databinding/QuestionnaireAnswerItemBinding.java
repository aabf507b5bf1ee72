/*
 * Binds the questionnaire_answer_item layout, rooted in a LinearLayout, to four typed children:
 * two ImageViews, a TextView and a RelativeLayout. inflate builds the tree and bind looks each
 * child up by id before calling the private constructor, throwing a NullPointerException that
 * names the first absent id.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class QuestionnaireAnswerItemBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as LinearLayout, the type bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView answerIcon;

  @NonNull
  public final ImageView answerIconUnselected;

  @NonNull
  public final TextView answerText;

  /**
   * shadow is a RelativeLayout child, distinct from the root, which is a LinearLayout.
   */
  @NonNull
  public final RelativeLayout shadow;

  private QuestionnaireAnswerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView answerIcon, @NonNull ImageView answerIconUnselected,
      @NonNull TextView answerText, @NonNull RelativeLayout shadow) {
    this.rootView = rootView;
    this.answerIcon = answerIcon;
    this.answerIconUnselected = answerIconUnselected;
    this.answerText = answerText;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams; attaching comes afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.questionnaire_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireAnswerItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view just found absent.
    missingId: {
      id = R.id.answer_icon;
      ImageView answerIcon = ViewBindings.findChildViewById(rootView, id);
      if (answerIcon == null) {
        break missingId;
      }

      id = R.id.answer_icon_unselected;
      ImageView answerIconUnselected = ViewBindings.findChildViewById(rootView, id);
      if (answerIconUnselected == null) {
        break missingId;
      }

      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.shadow;
      RelativeLayout shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type, but only after
      // all four lookups succeed.
      return new QuestionnaireAnswerItemBinding((LinearLayout) rootView, answerIcon,
          answerIconUnselected, answerText, shadow);
    }
    // Example: if answer_icon is found but answer_icon_unselected is not, the later lookups are
    // skipped and the message ends with id/answer_icon_unselected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
