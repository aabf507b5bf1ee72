/*
 * Binds R.layout.kudos_receiver_item, a RelativeLayout root with two SimpleDraweeView images and a
 * name TextView. bind checks kudos_value_icon, receiver_user_name and receiver_user_profile_image
 * in that order and throws, naming the first one absent. The root is exposed twice, through
 * getRoot and as the relativeLayout field, and both refer to one object.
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

public final class KudosReceiverItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView kudosValueIcon;

  @NonNull
  public final TextView receiverUserName;

  @NonNull
  public final SimpleDraweeView receiverUserProfileImage;

  /**
   * Same view as rootView, set by casting the root in bind rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  private KudosReceiverItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView kudosValueIcon, @NonNull TextView receiverUserName,
      @NonNull SimpleDraweeView receiverUserProfileImage,
      @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.kudosValueIcon = kudosValueIcon;
    this.receiverUserName = receiverUserName;
    this.receiverUserProfileImage = receiverUserProfileImage;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosReceiverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosReceiverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attaching later lets the root take the parent's layout params.
    // Attaching needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kudos_receiver_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosReceiverItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // id always holds the most recent lookup. Example: icon and name found but profile image
    // missing leaves id at R.id.receiver_user_profile_image, and that name goes into the message.
    missingId: {
      id = R.id.kudos_value_icon;
      SimpleDraweeView kudosValueIcon = ViewBindings.findChildViewById(rootView, id);
      if (kudosValueIcon == null) {
        break missingId;
      }

      id = R.id.receiver_user_name;
      TextView receiverUserName = ViewBindings.findChildViewById(rootView, id);
      if (receiverUserName == null) {
        break missingId;
      }

      id = R.id.receiver_user_profile_image;
      SimpleDraweeView receiverUserProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (receiverUserProfileImage == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root's own view is reached by
      // cast instead.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      // A root that is not a RelativeLayout makes these casts throw ClassCastException before any
      // binding exists.
      return new KudosReceiverItemBinding((RelativeLayout) rootView, kudosValueIcon,
          receiverUserName, receiverUserProfileImage, relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
