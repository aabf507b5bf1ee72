/*
 * Binds a card layout with a challenge header and a text view. bind finds the included header by
 * id and binds it through ChallengeHeaderBinding.bind, then looks up challenge_text. Any missing
 * id ends in a NullPointerException naming it. The header's own checks run between the two outer
 * lookups.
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

public final class ChallengeWithTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ChallengeHeaderBinding challengeHeader;

  @NonNull
  public final TextView challengeText;

  private ChallengeWithTextBinding(@NonNull CardView rootView,
      @NonNull ChallengeHeaderBinding challengeHeader, @NonNull TextView challengeText) {
    this.rootView = rootView;
    this.challengeHeader = challengeHeader;
    this.challengeText = challengeText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeWithTextBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.challenge_header;
      // Only the included header's root is found here; the next line binds the views inside it.
      View challengeHeader = ViewBindings.findChildViewById(rootView, id);
      if (challengeHeader == null) {
        break missingId;
      }
      // If the header lacks titleTextView, the error comes from this nested call and names
      // titleTextView before challenge_text is ever looked up.
      ChallengeHeaderBinding binding_challengeHeader = ChallengeHeaderBinding.bind(challengeHeader);

      id = R.id.challenge_text;
      TextView challengeText = ViewBindings.findChildViewById(rootView, id);
      if (challengeText == null) {
        break missingId;
      }

      // Reached once the header and challenge_text both resolve; the root has to be a CardView for
      // the cast.
      return new ChallengeWithTextBinding((CardView) rootView, binding_challengeHeader,
          challengeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
