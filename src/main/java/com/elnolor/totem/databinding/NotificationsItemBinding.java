/*
 * Binds one notifications item: a RelativeLayout root with three TextViews, a SimpleDraweeView and
 * an ImageView. inflate creates the view tree and passes it to bind. bind looks up the five
 * children by ID in the order action, date, descriptionTextView, profile_image, type_icon, and
 * constructs the binding only when all of them exist. The first missing child stops the lookup and
 * is reported by resource name in a NullPointerException.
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

public final class NotificationsItemBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final ImageView typeIcon;

  private NotificationsItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView action,
      @NonNull TextView date, @NonNull TextView descriptionTextView,
      @NonNull SimpleDraweeView profileImage, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.action = action;
    this.date = date;
    this.descriptionTextView = descriptionTextView;
    this.profileImage = profileImage;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the item root has no layout parameters
    // from a parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notifications_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run one after another. If date is absent, the break happens with id equal to
    // R.id.date, and the descriptionTextView, profile_image and type_icon lookups never run.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, R.id.action);
      if (action == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, R.id.date);
      if (date == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, R.id.descriptionTextView);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.profile_image;
      SimpleDraweeView profileImage = ViewBindings.findChildViewById(rootView, R.id.profile_image);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, R.id.type_icon);
      if (typeIcon == null) {
        break missingId;
      }

      return new NotificationsItemBinding((RelativeLayout) rootView, action, date,
          descriptionTextView, profileImage, typeIcon);
    }
    // Converts the failing numeric ID into its resource name, so the message identifies the view
    // rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
