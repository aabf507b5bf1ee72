/*
 * Wraps the dialog_badge layout: a RelativeLayout root with two ImageViews, a plain View, a
 * SimpleDraweeView and four TextViews, each exposed as a final public field. inflate builds the
 * tree from R.layout.dialog_badge and passes it to bind. bind looks up all eight children by id,
 * in the alphabetical order of their ids, and only then constructs the binding. A missing child
 * stops the lookups and throws a NullPointerException naming that id, so a returned binding never
 * holds a null view.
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

public final class DialogBadgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView badgeBackground;

  /**
   * Declared as a plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View badgeBackgroundColor;

  /**
   * A SimpleDraweeView rather than an ImageView, so the view found under badge_image in bind must
   * be of that class.
   */
  @NonNull
  public final SimpleDraweeView badgeImage;

  @NonNull
  public final TextView badgeKudosAmount;

  @NonNull
  public final ImageView badgeLock;

  @NonNull
  public final TextView badgeMessage;

  @NonNull
  public final TextView badgeName;

  @NonNull
  public final TextView badgeReason;

  /**
   * Receives the views in the order bind resolves them. It is private, so an instance exists only
   * once every lookup has succeeded.
   */
  private DialogBadgeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView badgeBackground, @NonNull View badgeBackgroundColor,
      @NonNull SimpleDraweeView badgeImage, @NonNull TextView badgeKudosAmount,
      @NonNull ImageView badgeLock, @NonNull TextView badgeMessage, @NonNull TextView badgeName,
      @NonNull TextView badgeReason) {
    this.rootView = rootView;
    this.badgeBackground = badgeBackground;
    this.badgeBackgroundColor = badgeBackgroundColor;
    this.badgeImage = badgeImage;
    this.badgeKudosAmount = badgeKudosAmount;
    this.badgeLock = badgeLock;
    this.badgeMessage = badgeMessage;
    this.badgeName = badgeName;
    this.badgeReason = badgeReason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false in the inflater so that parent only provides layout params. The
    // explicit addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBadgeBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // With eight lookups, a layout missing both badge_lock and badge_reason reports only
    // badge_lock. The block is left at the first null, and the later ids are never tried.
    missingId: {
      id = R.id.badge_background;
      ImageView badgeBackground = ViewBindings.findChildViewById(rootView, id);
      if (badgeBackground == null) {
        break missingId;
      }

      id = R.id.badge_background_color;
      View badgeBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (badgeBackgroundColor == null) {
        break missingId;
      }

      id = R.id.badge_image;
      // The lookup's return type follows the assignment, so a view under badge_image that is not a
      // SimpleDraweeView fails here with ClassCastException rather than reaching the null check.
      SimpleDraweeView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.badge_kudos_amount;
      TextView badgeKudosAmount = ViewBindings.findChildViewById(rootView, id);
      if (badgeKudosAmount == null) {
        break missingId;
      }

      id = R.id.badge_lock;
      ImageView badgeLock = ViewBindings.findChildViewById(rootView, id);
      if (badgeLock == null) {
        break missingId;
      }

      id = R.id.badge_message;
      TextView badgeMessage = ViewBindings.findChildViewById(rootView, id);
      if (badgeMessage == null) {
        break missingId;
      }

      id = R.id.badge_name;
      TextView badgeName = ViewBindings.findChildViewById(rootView, id);
      if (badgeName == null) {
        break missingId;
      }

      id = R.id.badge_reason;
      TextView badgeReason = ViewBindings.findChildViewById(rootView, id);
      if (badgeReason == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a RelativeLayout. A differently typed root
      // throws ClassCastException here, but only after all eight child lookups have passed.
      return new DialogBadgeBinding((RelativeLayout) rootView, badgeBackground,
          badgeBackgroundColor, badgeImage, badgeKudosAmount, badgeLock, badgeMessage, badgeName,
          badgeReason);
    }
    // Converts the id recorded at the failing lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
