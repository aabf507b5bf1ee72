/*
 * Binds the kudos_win_screen_one_awarded layout, rooted in a CardView, to typed fields. It follows
 * the multiple-awarded binding but has two Fresco SimpleDraweeView fields, a receiver profile
 * image and a value icon, and no receiver list, and its content container is a RelativeLayout.
 * inflate builds the tree and defers to bind. bind checks each required child in a fixed order,
 * wraps the included header and footer in their own bindings, and only then constructs the object.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class KudosWinScreenOneAwardedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final RelativeLayout cardLayout;

  /**
   * The same object as the private rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout kudosContent;

  @NonNull
  public final FeedItemFooterNoLikesCommentsBinding kudosFooter;

  @NonNull
  public final FeedItemHeaderNoTimeBinding kudosHeader;

  /**
   * Typed as SimpleDraweeView, so the lookup's result is cast to that class on assignment, and a
   * view of another class under this id would throw ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView kudosValueIcon;

  @NonNull
  public final TextView kudosValueTitle;

  @NonNull
  public final TextView reason;

  @NonNull
  public final SimpleDraweeView receiverUserProfileImage;

  /**
   * Only bind calls this, with every argument already found and non-null.
   */
  private KudosWinScreenOneAwardedBinding(@NonNull CardView rootView, @NonNull TextView action,
      @NonNull RelativeLayout cardLayout, @NonNull CardView cardView,
      @NonNull RelativeLayout kudosContent, @NonNull FeedItemFooterNoLikesCommentsBinding kudosFooter,
      @NonNull FeedItemHeaderNoTimeBinding kudosHeader, @NonNull SimpleDraweeView kudosValueIcon,
      @NonNull TextView kudosValueTitle, @NonNull TextView reason,
      @NonNull SimpleDraweeView receiverUserProfileImage) {
    this.rootView = rootView;
    this.action = action;
    this.cardLayout = cardLayout;
    this.cardView = cardView;
    this.kudosContent = kudosContent;
    this.kudosFooter = kudosFooter;
    this.kudosHeader = kudosHeader;
    this.kudosValueIcon = kudosValueIcon;
    this.kudosValueTitle = kudosValueTitle;
    this.reason = reason;
    this.receiverUserProfileImage = receiverUserProfileImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosWinScreenOneAwardedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosWinScreenOneAwardedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of inflation so that the returned view is this layout's root, which
    // bind needs; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kudos_win_screen_one_awarded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosWinScreenOneAwardedBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block skips the constructor and falls through to the exception below.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.card_layout;
      RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // The root must itself be a CardView, or this cast throws ClassCastException.
      CardView cardView = (CardView) rootView;

      id = R.id.kudos_content;
      RelativeLayout kudosContent = ViewBindings.findChildViewById(rootView, id);
      if (kudosContent == null) {
        break missingId;
      }

      id = R.id.kudos_footer;
      View kudosFooter = ViewBindings.findChildViewById(rootView, id);
      if (kudosFooter == null) {
        break missingId;
      }
      // The nested bind validates the footer's inner views and can throw its own missing-view
      // exception, which stops this bind before the header is checked.
      FeedItemFooterNoLikesCommentsBinding binding_kudosFooter = FeedItemFooterNoLikesCommentsBinding.bind(kudosFooter);

      id = R.id.kudos_header;
      View kudosHeader = ViewBindings.findChildViewById(rootView, id);
      if (kudosHeader == null) {
        break missingId;
      }
      // The included header gets the same treatment as the footer.
      FeedItemHeaderNoTimeBinding binding_kudosHeader = FeedItemHeaderNoTimeBinding.bind(kudosHeader);

      id = R.id.kudos_value_icon;
      SimpleDraweeView kudosValueIcon = ViewBindings.findChildViewById(rootView, id);
      if (kudosValueIcon == null) {
        break missingId;
      }

      id = R.id.kudos_value_title;
      TextView kudosValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (kudosValueTitle == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.receiver_user_profile_image;
      SimpleDraweeView receiverUserProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (receiverUserProfileImage == null) {
        break missingId;
      }

      return new KudosWinScreenOneAwardedBinding((CardView) rootView, action, cardLayout, cardView,
          kudosContent, binding_kudosFooter, binding_kudosHeader, kudosValueIcon, kudosValueTitle,
          reason, receiverUserProfileImage);
    }
    // id still holds the lookup that failed, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
