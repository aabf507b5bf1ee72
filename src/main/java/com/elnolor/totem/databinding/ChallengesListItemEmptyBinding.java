/*
 * Ties the views of challenges_list_item_empty to fields, using the same four ids as the other
 * challenge cards: inflate builds the card and calls bind, which returns a binding once
 * descriptionTextView, emoji, emojiBackground and titleTextView are all found under the root, and
 * otherwise throws for the first absent one.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of R.layout.challenges_list_item_empty. Every field is non-null once bind returns.
 */
public final class ChallengesListItemEmptyBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final MaterialCardView emojiBackground;

  @NonNull
  public final TextView titleTextView;

  private ChallengesListItemEmptyBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView emoji,
      @NonNull MaterialCardView emojiBackground, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.emoji = emoji;
    this.emojiBackground = emojiBackground;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengesListItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the caller receives an unattached card and must
    // add getRoot() where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesListItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens on the next line only on
    // request, and a request with a null parent fails at addView.
    View root = inflater.inflate(R.layout.challenges_list_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesListItemEmptyBinding bind(@NonNull View rootView) {
    int id;
    // The checks run description, emoji, background, title; with both emoji and title absent, the
    // error names emoji.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.emoji;
      TextView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.emojiBackground;
      MaterialCardView emojiBackground = ViewBindings.findChildViewById(rootView, id);
      if (emojiBackground == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView passes all lookups and then fails with
      // ClassCastException at this cast.
      return new ChallengesListItemEmptyBinding((MaterialCardView) rootView, descriptionTextView,
          emoji, emojiBackground, titleTextView);
    }
    // getResourceName gives the readable name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
