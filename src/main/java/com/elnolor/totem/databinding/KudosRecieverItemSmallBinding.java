/*
 * Binds R.layout.kudos_reciever_item_small, whose children share the view ids of the receiver
 * item, so callers use the same three field names with either binding and only the layout resource
 * differs. bind fetches the icon, name and profile image in order under a single labelled block.
 * The first absent one is reported by name in a NullPointerException, and the RelativeLayout root
 * is also handed out as relativeLayout.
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

public final class KudosRecieverItemSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView kudosValueIcon;

  @NonNull
  public final TextView receiverUserName;

  @NonNull
  public final SimpleDraweeView receiverUserProfileImage;

  /**
   * Refers to the root itself, so changing its layout params or visibility affects the whole item.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  private KudosRecieverItemSmallBinding(@NonNull RelativeLayout rootView,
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
  public static KudosRecieverItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosRecieverItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with the parent used only for its layout params. It joins the
    // parent below only when asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.kudos_reciever_item_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosRecieverItemSmallBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // The lookups run in a fixed order and stop at the first null. Example: if kudos_value_icon
    // and receiver_user_name are both missing, only kudos_value_icon is reported, and
    // receiver_user_name shows up only after that is fixed.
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

      // The root cannot be found by findChildViewById, which looks only among its descendants,
      // hence the cast.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      // Both casts need the small layout's root to be a RelativeLayout, or they throw
      // ClassCastException.
      return new KudosRecieverItemSmallBinding((RelativeLayout) rootView, kudosValueIcon,
          receiverUserName, receiverUserProfileImage, relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
