/*
 * Binds the profile_selection_item layout to four typed children under a RelativeLayout root:
 * inflate creates the tree, and bind resolves each child by id in order and passes them to the
 * private constructor. Since every field must be non-null, bind throws a NullPointerException
 * naming the first absent id rather than returning.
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

public final class ProfileSelectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so only View methods such as visibility apply without a cast.
   */
  @NonNull
  public final View overlayUserProfileImageSelected;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final SimpleDraweeView userProfileImage;

  private ProfileSelectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View overlayUserProfileImageSelected, @NonNull ImageView selectedIcon,
      @NonNull TextView userName, @NonNull SimpleDraweeView userProfileImage) {
    this.rootView = rootView;
    this.overlayUserProfileImageSelected = overlayUserProfileImageSelected;
    this.selectedIcon = selectedIcon;
    this.userName = userName;
    this.userProfileImage = userProfileImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, then added only when asked; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.profile_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.overlay_user_profile_image_selected;
      View overlayUserProfileImageSelected = ViewBindings.findChildViewById(rootView, id);
      if (overlayUserProfileImageSelected == null) {
        break missingId;
      }

      id = R.id.selected_icon;
      // findChildViewById is generic, so the declared type of each local decides the cast; a view
      // with this id but an incompatible class throws ClassCastException instead of taking the
      // break.
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      // Resolved within rootView only, so the same user_name id in profile_item does not
      // interfere.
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

      return new ProfileSelectionItemBinding((RelativeLayout) rootView,
          overlayUserProfileImageSelected, selectedIcon, userName, userProfileImage);
    }
    // Example: with the overlay and selected_icon found but user_name absent, id still holds
    // R.id.user_name and the message ends with id/user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
