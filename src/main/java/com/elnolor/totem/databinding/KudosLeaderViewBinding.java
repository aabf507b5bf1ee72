/*
 * Binds a leaderboard row with a ConstraintLayout root. It holds two text views (kudos count and
 * user name), two images (kudos icon and rank) and a SimpleDraweeView profile image. inflate
 * builds the row and passes it to bind. bind resolves the five children in a fixed order and
 * throws an exception naming the first one that is absent. Fields are final and set only by the
 * private constructor.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class KudosLeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView kudos;

  @NonNull
  public final ImageView kudosIcon;

  /**
   * Bound as an ImageView, so code that sets the rank uses image calls, not text.
   */
  @NonNull
  public final ImageView rank;

  @NonNull
  public final TextView userName;

  @NonNull
  public final SimpleDraweeView userProfileImage;

  private KudosLeaderViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView kudos,
      @NonNull ImageView kudosIcon, @NonNull ImageView rank, @NonNull TextView userName,
      @NonNull SimpleDraweeView userProfileImage) {
    this.rootView = rootView;
    this.kudos = kudos;
    this.kudosIcon = kudosIcon;
    this.rank = rank;
    this.userName = userName;
    this.userProfileImage = userProfileImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosLeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosLeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attaching is done separately so
    // bind gets the row root.
    View root = inflater.inflate(R.layout.kudos_leader_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosLeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each of the five lookups overwrites id before searching. For example, if kudos and
    // kudos_icon are found but rank is not, id is R.id.rank at the break and the message names
    // rank.
    missingId: {
      id = R.id.kudos;
      TextView kudos = ViewBindings.findChildViewById(rootView, id);
      if (kudos == null) {
        break missingId;
      }

      id = R.id.kudos_icon;
      ImageView kudosIcon = ViewBindings.findChildViewById(rootView, id);
      if (kudosIcon == null) {
        break missingId;
      }

      id = R.id.rank;
      ImageView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_profile_image;
      SimpleDraweeView userProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, after all
      // five children have already been found.
      return new KudosLeaderViewBinding((ConstraintLayout) rootView, kudos, kudosIcon, rank,
          userName, userProfileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
