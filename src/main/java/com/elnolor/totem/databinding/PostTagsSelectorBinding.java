/*
 * Binds the post_tags_selector layout, whose root is a CardView, to an inner CardView and a title.
 * bind uses the root itself as postTagBorder and looks up only the other two views by ID. It
 * throws when either of them is missing.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class PostTagsSelectorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView postTagBorder;

  @NonNull
  public final CardView postTagCardview;

  @NonNull
  public final TextView postTagTitle;

  private PostTagsSelectorBinding(@NonNull CardView rootView, @NonNull CardView postTagBorder,
      @NonNull CardView postTagCardview, @NonNull TextView postTagTitle) {
    this.rootView = rootView;
    this.postTagBorder = postTagBorder;
    this.postTagCardview = postTagCardview;
    this.postTagTitle = postTagTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostTagsSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostTagsSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_tags_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostTagsSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // The root is used as postTagBorder without any ID lookup, so postTagBorder and getRoot
      // return the same CardView. A root that is not a CardView throws ClassCastException here,
      // before any lookup.
      CardView postTagBorder = (CardView) rootView;

      // Only these two lookups can fail. post_tag_cardview is checked before post_tag_title.
      id = R.id.post_tag_cardview;
      CardView postTagCardview = ViewBindings.findChildViewById(rootView, id);
      if (postTagCardview == null) {
        break missingId;
      }

      id = R.id.post_tag_title;
      TextView postTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTagTitle == null) {
        break missingId;
      }

      return new PostTagsSelectorBinding((CardView) rootView, postTagBorder, postTagCardview,
          postTagTitle);
    }
    // Builds the exception text from the resource name of whichever of the two IDs failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
