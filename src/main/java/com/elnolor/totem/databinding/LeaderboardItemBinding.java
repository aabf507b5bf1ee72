/*
 * Binds one leaderboard row: position, user name, kudos text, a Fresco profile image and a
 * separator view. inflate builds the layout and passes its root to bind. bind finds the five
 * children by id and constructs the holder only when none is missing. Otherwise it throws a
 * NullPointerException naming the missing view's resource.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of R.layout.leaderboard_item. Every field is non-null once bind returns.
 */
public final class LeaderboardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView kudos;

  @NonNull
  public final TextView position;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView userName;

  @NonNull
  public final SimpleDraweeView userProfileImage;

  private LeaderboardItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView kudos,
      @NonNull TextView position, @NonNull View separator, @NonNull TextView userName,
      @NonNull SimpleDraweeView userProfileImage) {
    this.rootView = rootView;
    this.kudos = kudos;
    this.position = position;
    this.separator = separator;
    this.userName = userName;
    this.userProfileImage = userProfileImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row itself, with layout params built for a
    // non-null parent. The row is attached afterwards only on request, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.leaderboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, leaving id at the missing view so the message
    // below can name it.
    missingId: {
      id = R.id.kudos;
      TextView kudos = ViewBindings.findChildViewById(rootView, id);
      if (kudos == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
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

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new LeaderboardItemBinding((RelativeLayout) rootView, kudos, position, separator,
          userName, userProfileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
