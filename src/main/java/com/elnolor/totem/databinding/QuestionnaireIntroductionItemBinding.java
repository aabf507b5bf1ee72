/*
 * Wraps the questionnaire_introduction_item view tree, a LinearLayout root with one image and one
 * text child. The inflate overloads create the tree and delegate to bind, which can also wrap a
 * root inflated elsewhere. bind finds info_image and then info_text, builds the binding from them,
 * and if either is absent throws a NullPointerException naming the id it was looking for.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class QuestionnaireIntroductionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView infoImage;

  @NonNull
  public final TextView infoText;

  private QuestionnaireIntroductionItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView infoImage, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.infoImage = infoImage;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireIntroductionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireIntroductionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here, and attaching happens separately,
    // so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.questionnaire_introduction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireIntroductionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break the id names the missing view: if
    // info_image is absent the text is never searched for.
    missingId: {
      id = R.id.info_image;
      SimpleDraweeView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both
      // children were found.
      return new QuestionnaireIntroductionItemBinding((LinearLayout) rootView, infoImage, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
