/*
 * Wraps the search_activity view tree, a RelativeLayout root holding a header with back and close
 * controls, a search field, content and people choices with their images, texts and selector
 * views, a results list and a no-results panel. The inflate overloads create the tree and delegate
 * to bind, which may also wrap a root inflated elsewhere. bind looks up all eighteen children by
 * id in a fixed order, then hands them to the private constructor. The first id not found ends the
 * lookup with a NullPointerException naming it, so a binding is returned only when every child
 * exists with a matching type.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView contentImage;

  /**
   * Declared as plain View, so any view class under content_selector binds without a type check;
   * peopleSelector is handled the same way.
   */
  @NonNull
  public final View contentSelector;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView noNewsTitle;

  @NonNull
  public final RelativeLayout noResults;

  @NonNull
  public final TextView noResultsText;

  @NonNull
  public final ImageView peopleImage;

  @NonNull
  public final View peopleSelector;

  @NonNull
  public final TextView peopleText;

  @NonNull
  public final EditText profileSearch;

  @NonNull
  public final RecyclerView profilesList;

  @NonNull
  public final ImageView resultsImage;

  @NonNull
  public final RelativeLayout searchContainer;

  /**
   * searchContent and searchUsers are both CardView children, distinct from the RelativeLayout
   * root.
   */
  @NonNull
  public final CardView searchContent;

  @NonNull
  public final LinearLayout searchHeader;

  @NonNull
  public final CardView searchUsers;

  private SearchActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backArrow,
      @NonNull ImageView close, @NonNull ImageView contentImage, @NonNull View contentSelector,
      @NonNull TextView contentText, @NonNull TextView noNewsTitle,
      @NonNull RelativeLayout noResults, @NonNull TextView noResultsText,
      @NonNull ImageView peopleImage, @NonNull View peopleSelector, @NonNull TextView peopleText,
      @NonNull EditText profileSearch, @NonNull RecyclerView profilesList,
      @NonNull ImageView resultsImage, @NonNull RelativeLayout searchContainer,
      @NonNull CardView searchContent, @NonNull LinearLayout searchHeader,
      @NonNull CardView searchUsers) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.close = close;
    this.contentImage = contentImage;
    this.contentSelector = contentSelector;
    this.contentText = contentText;
    this.noNewsTitle = noNewsTitle;
    this.noResults = noResults;
    this.noResultsText = noResultsText;
    this.peopleImage = peopleImage;
    this.peopleSelector = peopleSelector;
    this.peopleText = peopleText;
    this.profileSearch = profileSearch;
    this.profilesList = profilesList;
    this.resultsImage = resultsImage;
    this.searchContainer = searchContainer;
    this.searchContent = searchContent;
    this.searchHeader = searchHeader;
    this.searchUsers = searchUsers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params only, with attaching done by the add below, so passing
    // true for attachToParent with a null parent is not allowed.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    int id;
    // Eighteen lookups run in field order, each storing its id before searching, so the exception
    // always names the first missing view; if back_arrow is absent, nothing after it is searched.
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_image;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_selector;
      // Because the variable is a plain View, this lookup can fail only by returning null, never
      // by a class mismatch.
      View contentSelector = ViewBindings.findChildViewById(rootView, id);
      if (contentSelector == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.no_news_title;
      TextView noNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noNewsTitle == null) {
        break missingId;
      }

      id = R.id.no_results;
      RelativeLayout noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.no_results_text;
      TextView noResultsText = ViewBindings.findChildViewById(rootView, id);
      if (noResultsText == null) {
        break missingId;
      }

      id = R.id.people_image;
      ImageView peopleImage = ViewBindings.findChildViewById(rootView, id);
      if (peopleImage == null) {
        break missingId;
      }

      id = R.id.people_selector;
      View peopleSelector = ViewBindings.findChildViewById(rootView, id);
      if (peopleSelector == null) {
        break missingId;
      }

      id = R.id.people_text;
      TextView peopleText = ViewBindings.findChildViewById(rootView, id);
      if (peopleText == null) {
        break missingId;
      }

      id = R.id.profile_search;
      EditText profileSearch = ViewBindings.findChildViewById(rootView, id);
      if (profileSearch == null) {
        break missingId;
      }

      id = R.id.profiles_list;
      // The list is resolved as a RecyclerView, so a view of another class under profiles_list
      // throws ClassCastException on assignment rather than reaching the null check.
      RecyclerView profilesList = ViewBindings.findChildViewById(rootView, id);
      if (profilesList == null) {
        break missingId;
      }

      id = R.id.results_image;
      ImageView resultsImage = ViewBindings.findChildViewById(rootView, id);
      if (resultsImage == null) {
        break missingId;
      }

      id = R.id.search_container;
      RelativeLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_content;
      CardView searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.search_header;
      LinearLayout searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }

      id = R.id.search_users;
      CardView searchUsers = ViewBindings.findChildViewById(rootView, id);
      if (searchUsers == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast runs only after every child is found, so a
      // root of the wrong type fails here.
      return new SearchActivityBinding((RelativeLayout) rootView, backArrow, close, contentImage,
          contentSelector, contentText, noNewsTitle, noResults, noResultsText, peopleImage,
          peopleSelector, peopleText, profileSearch, profilesList, resultsImage, searchContainer,
          searchContent, searchHeader, searchUsers);
    }
    // Resolves the id left from the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
