/*
 * Binds the views of the activity_languages layout to typed final fields: an add-language button,
 * the list of current languages and three included layouts. Either inflate overload builds the
 * tree and passes it to bind. bind finds each child by id and wraps the edit banner, the
 * suggestion banner and the toolbar in their own binding classes. Unlike the other screens here,
 * the root is a RelativeLayout and no coordinator container is exposed.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

public final class ActivityLanguagesBinding implements ViewBinding {
  /**
   * Root of the layout; the cast in bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView addLanguageButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView currentLanguagesRecyclerview;

  /**
   * Binding for the included edit header layout, so its inner views are reached through this
   * object.
   */
  @NonNull
  public final ProfileEditHeaderLayoutBinding editBanner;

  @NonNull
  public final ImageView plusIcon;

  /**
   * Binding for the included suggestion banner layout, built from the view under
   * R.id.suggestion_banner.
   */
  @NonNull
  public final ProfileSuggestionBannerBinding suggestionBanner;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityLanguagesBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView addLanguageButton, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView currentLanguagesRecyclerview,
      @NonNull ProfileEditHeaderLayoutBinding editBanner, @NonNull ImageView plusIcon,
      @NonNull ProfileSuggestionBannerBinding suggestionBanner, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addLanguageButton = addLanguageButton;
    this.appBar = appBar;
    this.currentLanguagesRecyclerview = currentLanguagesRecyclerview;
    this.editBanner = editBanner;
    this.plusIcon = plusIcon;
    this.suggestionBanner = suggestionBanner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching is left to the next step, so
    // the object returned by bind wraps the layout's root. A null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.activity_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguagesBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // On the first lookup that returns null, id still holds that view's id, so the error message
      // can name it.
      id = R.id.add_language_button;
      MaterialCardView addLanguageButton = ViewBindings.findChildViewById(rootView, id);
      if (addLanguageButton == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.current_languages_recyclerview;
      RecyclerView currentLanguagesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (currentLanguagesRecyclerview == null) {
        break missingId;
      }

      id = R.id.edit_banner;
      View editBanner = ViewBindings.findChildViewById(rootView, id);
      if (editBanner == null) {
        break missingId;
      }
      // The header binding checks its own children and may throw its own missing-view error.
      ProfileEditHeaderLayoutBinding binding_editBanner = ProfileEditHeaderLayoutBinding.bind(editBanner);

      id = R.id.plus_icon;
      ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.suggestion_banner;
      View suggestionBanner = ViewBindings.findChildViewById(rootView, id);
      if (suggestionBanner == null) {
        break missingId;
      }
      // Built only after the edit banner and plus icon were found, so a failure here means those
      // two are present.
      ProfileSuggestionBannerBinding binding_suggestionBanner = ProfileSuggestionBannerBinding.bind(suggestionBanner);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast rather than looked up; a layout whose root is not a RelativeLayout makes
      // this throw ClassCastException.
      return new ActivityLanguagesBinding((RelativeLayout) rootView, addLanguageButton, appBar,
          currentLanguagesRecyclerview, binding_editBanner, plusIcon, binding_suggestionBanner,
          binding_toolbar);
    }
    // Runs only after a break; if plus_icon is absent, for example, the message ends with the
    // resource name for R.id.plus_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
