/*
 * Binds the challenge header layout, a RelativeLayout with an icon and two text views, to typed
 * references. The inflate overloads produce the view tree and pass it to bind, which checks the
 * three ids in order and throws naming the first one absent. ChallengeWithTextBinding and
 * ChallengeWithTextAndProgressBinding also call bind on the view found under their
 * challenge_header id. For that call to succeed, these three views must sit under that included
 * view.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class ChallengeHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView challengeIcon;

  @NonNull
  public final TextView challengeTime;

  @NonNull
  public final TextView titleTextView;

  private ChallengeHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView challengeIcon,
      @NonNull TextView challengeTime, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.challengeIcon = challengeIcon;
    this.challengeTime = challengeTime;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.challenge_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeHeaderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // First of three checks: a missing icon is reported even when challenge_time and
      // titleTextView are absent too.
      id = R.id.challenge_icon;
      ImageView challengeIcon = ViewBindings.findChildViewById(rootView, id);
      if (challengeIcon == null) {
        break missingId;
      }

      id = R.id.challenge_time;
      TextView challengeTime = ViewBindings.findChildViewById(rootView, id);
      if (challengeTime == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // When this binding is nested, rootView is the included header view, so that view must be a
      // RelativeLayout for the cast to pass.
      return new ChallengeHeaderBinding((RelativeLayout) rootView, challengeIcon, challengeTime,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
