/*
 * Binds the four views of the challenge-shared dialog layout to fields: inflate creates the tree
 * and passes it to bind, which checks browseChallengeButton, closeButton, descriptionTextView and
 * eventTextView in that order, returning a binding only when all four exist and otherwise throwing
 * for the first missing id.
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

import com.elnolor.totem.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of R.layout.challenges_dialog_fragment_challenge_shared. Every field is non-null once bind returns.
 */
public final class ChallengesDialogFragmentChallengeSharedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView browseChallengeButton;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView eventTextView;

  private ChallengesDialogFragmentChallengeSharedBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView browseChallengeButton, @NonNull TextView closeButton,
      @NonNull TextView descriptionTextView, @NonNull TextView eventTextView) {
    this.rootView = rootView;
    this.browseChallengeButton = browseChallengeButton;
    this.closeButton = closeButton;
    this.descriptionTextView = descriptionTextView;
    this.eventTextView = eventTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengesDialogFragmentChallengeSharedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesDialogFragmentChallengeSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but always false for attaching; the next lines add the root
    // only when asked, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.challenges_dialog_fragment_challenge_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesDialogFragmentChallengeSharedBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so after a break it names exactly the view that was
    // missing, and the views after it are never checked.
    missingId: {
      id = R.id.browseChallengeButton;
      MaterialCardView browseChallengeButton = ViewBindings.findChildViewById(rootView, id);
      if (browseChallengeButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.eventTextView;
      TextView eventTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTextView == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all four lookups succeed; a different root type
      // then throws ClassCastException instead of the missing-view error.
      return new ChallengesDialogFragmentChallengeSharedBinding((LinearLayout) rootView,
          browseChallengeButton, closeButton, descriptionTextView, eventTextView);
    }
    // getResourceName turns the int id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
