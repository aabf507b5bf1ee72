/*
 * Wraps the search_bar view tree, a RelativeLayout root holding a back arrow, a save text and a
 * search field. The inflate overloads create the tree and pass it to bind, which builds the
 * binding from the root and its children. searchContainer is not looked up: it is the root itself,
 * so the binding exposes the same view both through getRoot and through that field. A missing back
 * arrow, save text or search field stops bind with a NullPointerException naming that id.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final EditText searchEditText;

  private SearchBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backArrow,
      @NonNull TextView saveBtn, @NonNull RelativeLayout searchContainer,
      @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.saveBtn = saveBtn;
    this.searchContainer = searchContainer;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only gives layout params to the root, and attaching is done below, so a
    // non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    // Only three ids are searched; the block exits at the first missing one with id still holding
    // it, so a missing save_btn leaves the edit text unchecked.
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The root itself is the search container, so it is taken by cast and no id is stored; a
      // root of another type throws ClassCastException here, before the search field is looked up.
      RelativeLayout searchContainer = (RelativeLayout) rootView;

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // rootView and searchContainer refer to the same RelativeLayout, so changes made through
      // either field act on one view.
      return new SearchBarBinding((RelativeLayout) rootView, backArrow, saveBtn, searchContainer,
          searchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
