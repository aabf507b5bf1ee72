/*
 * Binds a card layout that shows a challenge header, a text and a progress bar with its label.
 * bind first finds the included header view and binds it through ChallengeHeaderBinding.bind. It
 * then looks up the three remaining views in order. Any missing id, including one inside the
 * header, stops binding with a NullPointerException naming that id. The result holds the nested
 * header binding next to the plain view references.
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

import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.elnolor.totem.R;

public final class ChallengeWithTextAndProgressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A nested binding, not a view; its views are reached as challengeHeader.challengeIcon and so
   * on.
   */
  @NonNull
  public final ChallengeHeaderBinding challengeHeader;

  @NonNull
  public final MagicProgressBar challengeProgressBar;

  @NonNull
  public final TextView challengeProgressText;

  @NonNull
  public final TextView challengeText;

  private ChallengeWithTextAndProgressBinding(@NonNull CardView rootView,
      @NonNull ChallengeHeaderBinding challengeHeader,
      @NonNull MagicProgressBar challengeProgressBar,
      @NonNull TextView challengeProgressText, @NonNull TextView challengeText) {
    this.rootView = rootView;
    this.challengeHeader = challengeHeader;
    this.challengeProgressBar = challengeProgressBar;
    this.challengeProgressText = challengeProgressText;
    this.challengeText = challengeText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeWithTextAndProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeWithTextAndProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_with_text_and_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeWithTextAndProgressBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.challenge_header;
      // Found as a plain View because it is the root of an included layout; its own children are
      // bound in the next step.
      View challengeHeader = ViewBindings.findChildViewById(rootView, id);
      if (challengeHeader == null) {
        break missingId;
      }
      // The nested bind runs before the progress views are checked. So a header without
      // challenge_time throws from ChallengeHeaderBinding.bind naming challenge_time, even if
      // challenge_progress_bar is missing as well.
      ChallengeHeaderBinding binding_challengeHeader = ChallengeHeaderBinding.bind(challengeHeader);

      id = R.id.challenge_progress_bar;
      // The found view is cast to MagicProgressBar on assignment, so a view of another type under
      // this id throws ClassCastException rather than breaking out.
      MagicProgressBar challengeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (challengeProgressBar == null) {
        break missingId;
      }

      id = R.id.challenge_progress_text;
      TextView challengeProgressText = ViewBindings.findChildViewById(rootView, id);
      if (challengeProgressText == null) {
        break missingId;
      }

      id = R.id.challenge_text;
      TextView challengeText = ViewBindings.findChildViewById(rootView, id);
      if (challengeText == null) {
        break missingId;
      }

      // The root must be a CardView; the header binding passed here already holds its own root and
      // three child views.
      return new ChallengeWithTextAndProgressBinding((CardView) rootView, binding_challengeHeader,
          challengeProgressBar, challengeProgressText, challengeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
