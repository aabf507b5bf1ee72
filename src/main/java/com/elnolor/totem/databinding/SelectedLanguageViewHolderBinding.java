/*
 * Wraps the selected_language_view_holder view tree, a RelativeLayout root holding a language
 * name, a remove icon and a MaterialCardView. The inflate overloads create the tree and delegate
 * to bind, which can also wrap a root inflated elsewhere. bind resolves the three children by id
 * in a fixed order, builds the binding from them, and stops with a NullPointerException naming the
 * first id not found. The binding only keeps references to the views, and callers set text or
 * listeners on them directly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

public final class SelectedLanguageViewHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView languageName;

  @NonNull
  public final ImageView removeLanguage;

  @NonNull
  public final MaterialCardView selectedLanguageCard;

  private SelectedLanguageViewHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView languageName, @NonNull ImageView removeLanguage,
      @NonNull MaterialCardView selectedLanguageCard) {
    this.rootView = rootView;
    this.languageName = languageName;
    this.removeLanguage = removeLanguage;
    this.selectedLanguageCard = selectedLanguageCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedLanguageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedLanguageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is passed it only supplies layout params to the root, and the add below
    // attaches it, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.selected_language_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedLanguageViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go language_name, remove_language, selected_language_card, each storing its id
    // first, so a missing name ends the search and is the one reported.
    missingId: {
      id = R.id.language_name;
      TextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      id = R.id.remove_language;
      ImageView removeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (removeLanguage == null) {
        break missingId;
      }

      id = R.id.selected_language_card;
      // The card is typed as MaterialCardView, so a plain CardView under this id fails with
      // ClassCastException rather than returning null.
      MaterialCardView selectedLanguageCard = ViewBindings.findChildViewById(rootView, id);
      if (selectedLanguageCard == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children are found, so a wrong
      // root type surfaces here.
      return new SelectedLanguageViewHolderBinding((RelativeLayout) rootView, languageName,
          removeLanguage, selectedLanguageCard);
    }
    // getResourceName turns the id left from the failed step into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
