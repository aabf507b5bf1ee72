/*
 * Binds the kudos feed header: a RelativeLayout root holding three text views (time, position,
 * user name), an image for more actions, a SimpleDraweeView profile image and a divider view. The
 * inflate overloads build the layout and delegate to bind. bind resolves all six children in a
 * fixed order and stops at the first one that is absent. Every field is final and set once by the
 * private constructor, so a binding always refers to the tree it was bound from.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class KudosFeedHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView createdTime;

  @NonNull
  public final ImageView moreActions;

  @NonNull
  public final TextView position;

  @NonNull
  public final SimpleDraweeView profileImage;

  /**
   * Declared as a plain View, since no narrower type is required of the divider.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView userName;

  private KudosFeedHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView createdTime, @NonNull ImageView moreActions, @NonNull TextView position,
      @NonNull SimpleDraweeView profileImage, @NonNull View topDivider,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.createdTime = createdTime;
    this.moreActions = moreActions;
    this.position = position;
    this.profileImage = profileImage;
    this.topDivider = topDivider;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosFeedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so bind always sees the header root rather than the
    // parent.
    View root = inflater.inflate(R.layout.kudos_feed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosFeedHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The six lookups share one id variable. Suppose created_time and more_actions are found but
    // position is not: the break leaves id at R.id.position and the exception names that view.
    // Views already found are dropped, and no binding is built.
    missingId: {
      id = R.id.created_time;
      TextView createdTime = ViewBindings.findChildViewById(rootView, id);
      if (createdTime == null) {
        break missingId;
      }

      id = R.id.more_actions;
      ImageView moreActions = ViewBindings.findChildViewById(rootView, id);
      if (moreActions == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.profile_image;
      SimpleDraweeView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new KudosFeedHeaderBinding((RelativeLayout) rootView, createdTime, moreActions,
          position, profileImage, topDivider, userName);
    }
    // getResourceName turns the numeric id back into its full resource name, so the message is
    // readable without the numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
