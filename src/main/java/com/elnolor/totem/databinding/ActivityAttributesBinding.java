/*
 * Binds the views of the activity_attributes layout into typed fields so callers reach them
 * without per-view lookups. Either inflate overload builds the view tree and hands its root to
 * bind, or a caller passes an already-inflated root straight to bind. bind looks up each required
 * child in field order and wraps each included sub-layout in its own binding. It then builds the
 * instance through the private constructor. A missing required view aborts the whole bind with an
 * exception naming that view's resource, so no instance is ever returned with a null field.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

public final class ActivityAttributesBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast to RelativeLayout in bind and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addAttributesBtn;

  @NonNull
  public final EditText addAttributesEditText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialCardView attributesCard;

  /**
   * Included sub-layouts are held as their own binding objects rather than raw views, so their
   * children are reached through that binding's fields.
   */
  @NonNull
  public final ProfileEditHeaderLayoutBinding editBanner;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final ProfileSuggestionBannerBinding suggestionBanner;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final RecyclerView yourAttributesRecyclerview;

  /**
   * Private so that every instance is created through bind, which has already null-checked each
   * argument.
   */
  private ActivityAttributesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addAttributesBtn, @NonNull EditText addAttributesEditText,
      @NonNull AppBarLayout appBar, @NonNull MaterialCardView attributesCard,
      @NonNull ProfileEditHeaderLayoutBinding editBanner, @NonNull TextView errorTextView,
      @NonNull ProfileSuggestionBannerBinding suggestionBanner, @NonNull ToolbarBinding toolbar,
      @NonNull RecyclerView yourAttributesRecyclerview) {
    this.rootView = rootView;
    this.addAttributesBtn = addAttributesBtn;
    this.addAttributesEditText = addAttributesEditText;
    this.appBar = appBar;
    this.attributesCard = attributesCard;
    this.editBanner = editBanner;
    this.errorTextView = errorTextView;
    this.suggestionBanner = suggestionBanner;
    this.toolbar = toolbar;
    this.yourAttributesRecyclerview = yourAttributesRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is left
   * unattached.
   */
  @NonNull
  public static ActivityAttributesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false so the parent only supplies layout params; attaching is then done by
   * addView when requested, which means parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityAttributesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_attributes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttributesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so on a break id still names the view that was
    // not found. For example, if add_attributes_btn is present but the edit text is absent, the
    // second check breaks with id set to add_attributes_edit_text, and the remaining views are
    // never searched.
    missingId: {
      id = R.id.add_attributes_btn;
      TextView addAttributesBtn = ViewBindings.findChildViewById(rootView, id);
      if (addAttributesBtn == null) {
        break missingId;
      }

      id = R.id.add_attributes_edit_text;
      EditText addAttributesEditText = ViewBindings.findChildViewById(rootView, id);
      if (addAttributesEditText == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.attributes_card;
      MaterialCardView attributesCard = ViewBindings.findChildViewById(rootView, id);
      if (attributesCard == null) {
        break missingId;
      }

      id = R.id.edit_banner;
      // The include is found as a plain View, and only its presence is checked here before it is
      // handed as root to ProfileEditHeaderLayoutBinding.bind.
      View editBanner = ViewBindings.findChildViewById(rootView, id);
      if (editBanner == null) {
        break missingId;
      }
      ProfileEditHeaderLayoutBinding binding_editBanner = ProfileEditHeaderLayoutBinding.bind(editBanner);

      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.suggestion_banner;
      View suggestionBanner = ViewBindings.findChildViewById(rootView, id);
      if (suggestionBanner == null) {
        break missingId;
      }
      ProfileSuggestionBannerBinding binding_suggestionBanner = ProfileSuggestionBannerBinding.bind(suggestionBanner);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.your_attributes_recyclerview;
      RecyclerView yourAttributesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (yourAttributesRecyclerview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ActivityAttributesBinding((RelativeLayout) rootView, addAttributesBtn,
          addAttributesEditText, appBar, attributesCard, binding_editBanner, errorTextView,
          binding_suggestionBanner, binding_toolbar, yourAttributesRecyclerview);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and throwing keeps a partly built binding from
    // escaping.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
