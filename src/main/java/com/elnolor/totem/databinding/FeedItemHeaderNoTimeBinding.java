/*
 * Gives typed access to four children of the feed_item_header_no_time layout under a
 * RelativeLayout root: position, profileImage, topDivider and userName. inflate builds the layout
 * and hands its root to bind, which finds each child by id in that order and throws on the first
 * one absent, so a constructed binding has every field set.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class FeedItemHeaderNoTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * TextView that can be shown as a notice, i.e. "Winning Ideas will be shared with the team next Monday"
   */
  @NonNull
  public final TextView position;

  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final View topDivider;

  /**
   * TextView that displays commenter user name
   */
  @NonNull
  public final TextView userName;

  /**
   * Private so that bind, after finding all four views, is the only place instances are created.
   */
  private FeedItemHeaderNoTimeBinding(@NonNull RelativeLayout rootView, @NonNull TextView position,
      @NonNull SimpleDraweeView profileImage, @NonNull View topDivider,
      @NonNull TextView userName) {
    this.rootView = rootView;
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
  public static FeedItemHeaderNoTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemHeaderNoTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides LayoutParams here; attaching is left to the addView below so
    // the returned binding's root is this layout itself.
    View root = inflater.inflate(R.layout.feed_item_header_no_time, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemHeaderNoTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress, so the throw after a break names the right view. For a
    // layout lacking top_divider, position and profile_image are found, the third lookup breaks,
    // and the message reports top_divider.
    missingId: {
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

      // Throws ClassCastException if the root handed to bind is not a RelativeLayout.
      return new FeedItemHeaderNoTimeBinding((RelativeLayout) rootView, position, profileImage,
          topDivider, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
