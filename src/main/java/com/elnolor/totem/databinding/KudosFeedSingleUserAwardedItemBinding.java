/*
 * Binds a feed card for an award given to a single user, rooted at a CardView. Compared with the
 * multiple-user card, the content is a RelativeLayout, and the receiver is shown as a single
 * SimpleDraweeView profile image instead of a list. A value icon image is also added. bind checks
 * all eleven looked-up children in a fixed order, wraps the header and footer subtrees in their
 * own bindings, and throws at the first absent id. The private constructor only stores what bind
 * found.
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

public final class KudosFeedSingleUserAwardedItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final RelativeLayout cardLayout;

  /**
   * The same object as getRoot(); bind takes it from the root cast, not from a child lookup.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Typed as RelativeLayout here, so code written against the multiple-user card's LinearLayout
   * content cannot be reused on this field without change.
   */
  @NonNull
  public final RelativeLayout kudosContent;

  @NonNull
  public final FeedItemFooterBinding kudosFooter;

  @NonNull
  public final FeedItemHeaderBinding kudosHeader;

  @NonNull
  public final View kudosLoadingOverlay;

  /**
   * Bound as a SimpleDraweeView, so the image is set through that view's own API.
   */
  @NonNull
  public final SimpleDraweeView kudosValueIcon;

  @NonNull
  public final TextView kudosValueTitle;

  @NonNull
  public final TextView reason;

  @NonNull
  public final SimpleDraweeView receiverUserProfileImage;

  private KudosFeedSingleUserAwardedItemBinding(@NonNull CardView rootView,
      @NonNull TextView action, @NonNull RelativeLayout cardLayout, @NonNull CardView cardView,
      @NonNull RelativeLayout kudosContent, @NonNull FeedItemFooterBinding kudosFooter,
      @NonNull FeedItemHeaderBinding kudosHeader, @NonNull View kudosLoadingOverlay,
      @NonNull SimpleDraweeView kudosValueIcon, @NonNull TextView kudosValueTitle,
      @NonNull TextView reason, @NonNull SimpleDraweeView receiverUserProfileImage) {
    this.rootView = rootView;
    this.action = action;
    this.cardLayout = cardLayout;
    this.cardView = cardView;
    this.kudosContent = kudosContent;
    this.kudosFooter = kudosFooter;
    this.kudosHeader = kudosHeader;
    this.kudosLoadingOverlay = kudosLoadingOverlay;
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
  public static KudosFeedSingleUserAwardedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosFeedSingleUserAwardedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the card root even when attachToParent is true.
    View root = inflater.inflate(R.layout.kudos_feed_single_user_awarded_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosFeedSingleUserAwardedItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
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

      // This step records no id, so a wrong root type surfaces as ClassCastException rather than
      // as a named missing view.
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
      // The footer's children are resolved inside FeedItemFooterBinding before the remaining
      // lookups here run.
      FeedItemFooterBinding binding_kudosFooter = FeedItemFooterBinding.bind(kudosFooter);

      id = R.id.kudos_header;
      View kudosHeader = ViewBindings.findChildViewById(rootView, id);
      if (kudosHeader == null) {
        break missingId;
      }
      // The header is wrapped only after its presence is confirmed, mirroring the footer.
      FeedItemHeaderBinding binding_kudosHeader = FeedItemHeaderBinding.bind(kudosHeader);

      id = R.id.kudos_loading_overlay;
      View kudosLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (kudosLoadingOverlay == null) {
        break missingId;
      }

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

      // This is the last lookup. If it alone is missing, every earlier view was found, id ends at
      // R.id.receiver_user_profile_image, and that name is reported.
      id = R.id.receiver_user_profile_image;
      SimpleDraweeView receiverUserProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (receiverUserProfileImage == null) {
        break missingId;
      }

      // Twelve constructor arguments are passed in the same order as the fields, with the root
      // supplied both as the root view and as cardView.
      return new KudosFeedSingleUserAwardedItemBinding((CardView) rootView, action, cardLayout,
          cardView, kudosContent, binding_kudosFooter, binding_kudosHeader, kudosLoadingOverlay,
          kudosValueIcon, kudosValueTitle, reason, receiverUserProfileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
