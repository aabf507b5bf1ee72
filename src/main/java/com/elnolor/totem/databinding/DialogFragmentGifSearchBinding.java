/*
 * Exposes the children of the GIF search dialog layout as typed, non-null fields, so callers need
 * no lookups of their own. The one-argument inflate delegates to the three-argument one, which
 * inflates the layout and passes the root to bind. Code that already holds an inflated root can
 * call bind directly. bind finds each required child in turn, throws if one is absent, and
 * otherwise builds the instance through the private constructor. The instance holds only these
 * view references and has no other state.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class DialogFragmentGifSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gifRecyclerview;

  @NonNull
  public final TextView gifSearchClearIcon;

  @NonNull
  public final View gifSearchIcon;

  @NonNull
  public final EditText searchBar;

  /**
   * Because this is a ConstraintLayout Group, showing or hiding it applies to the views it
   * references, not to a subtree.
   */
  @NonNull
  public final Group searchBarGroup;

  private DialogFragmentGifSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gifRecyclerview, @NonNull TextView gifSearchClearIcon,
      @NonNull View gifSearchIcon, @NonNull EditText searchBar, @NonNull Group searchBarGroup) {
    this.rootView = rootView;
    this.gifRecyclerview = gifRecyclerview;
    this.gifSearchClearIcon = gifSearchClearIcon;
    this.gifSearchIcon = gifSearchIcon;
    this.searchBar = searchBar;
    this.searchBarGroup = searchBarGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view that bind received, cast to ConstraintLayout, so it is the one to
    // install as the dialog's content.
    return rootView;
  }

  @NonNull
  public static DialogFragmentGifSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no parent-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGifSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false, and attaching is done by hand below. Passing parent still lets
    // the root's layout attributes become params of the parent's type. When attachToParent is
    // true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.dialog_fragment_gif_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGifSearchBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.gif_recyclerview;
      // Lookups run in this fixed order. If several views are missing, only the first one here is
      // reported, starting with the recycler view.
      RecyclerView gifRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (gifRecyclerview == null) {
        break missingId;
      }

      id = R.id.gif_search_clear_icon;
      TextView gifSearchClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (gifSearchClearIcon == null) {
        break missingId;
      }

      id = R.id.gif_search_icon;
      View gifSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (gifSearchIcon == null) {
        break missingId;
      }

      id = R.id.search_bar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_bar_group;
      Group searchBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchBarGroup == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException, even
      // when every child was found.
      return new DialogFragmentGifSearchBinding((ConstraintLayout) rootView, gifRecyclerview,
          gifSearchClearIcon, gifSearchIcon, searchBar, searchBarGroup);
    }
    // getResourceName returns a package:type/entry name. For example, if the search field is
    // absent, the message ends with id/search_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
