/*
 * Binds a feed card for a single user's unlocked badge, rooted at a CardView. The card holds a
 * badge image, text views for action, amount and reason, two RelativeLayouts, and header and
 * footer subtrees wrapped in their own bindings. inflate builds the layout and calls bind. bind
 * checks the nine looked-up children in a fixed order and throws an exception naming the first one
 * that is missing. This card has no loading overlay or value title, unlike the award cards.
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

public final class KudosFeedSingleUserBadgeUnlockedItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final SimpleDraweeView badgeImage;

  @NonNull
  public final RelativeLayout cardLayout;

  /**
   * Refers to the same object as getRoot(), because bind assigns it from the root cast.
   */
  @NonNull
  public final CardView cardView;

  /**
   * A TextView, so the amount is set as text.
   */
  @NonNull
  public final TextView kudosAmount;

  @NonNull
  public final RelativeLayout kudosContent;

  @NonNull
  public final FeedItemFooterBinding kudosFooter;

  @NonNull
  public final FeedItemHeaderBinding kudosHeader;

  @NonNull
  public final TextView reason;

  private KudosFeedSingleUserBadgeUnlockedItemBinding(@NonNull CardView rootView,
      @NonNull TextView action, @NonNull SimpleDraweeView badgeImage,
      @NonNull RelativeLayout cardLayout, @NonNull CardView cardView, @NonNull TextView kudosAmount,
      @NonNull RelativeLayout kudosContent, @NonNull FeedItemFooterBinding kudosFooter,
      @NonNull FeedItemHeaderBinding kudosHeader, @NonNull TextView reason) {
    this.rootView = rootView;
    this.action = action;
    this.badgeImage = badgeImage;
    this.cardLayout = cardLayout;
    this.cardView = cardView;
    this.kudosAmount = kudosAmount;
    this.kudosContent = kudosContent;
    this.kudosFooter = kudosFooter;
    this.kudosHeader = kudosHeader;
    this.reason = reason;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosFeedSingleUserBadgeUnlockedItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosFeedSingleUserBadgeUnlockedItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflated card, not the parent, is the view handed to bind.
    View root = inflater.inflate(R.layout.kudos_feed_single_user_badge_unlocked_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosFeedSingleUserBadgeUnlockedItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.badge_image;
      SimpleDraweeView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.card_layout;
      RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // No id is stored before this cast, so a root of the wrong type throws ClassCastException
      // and never reaches the missing-view message.
      CardView cardView = (CardView) rootView;

      id = R.id.kudos_amount;
      TextView kudosAmount = ViewBindings.findChildViewById(rootView, id);
      if (kudosAmount == null) {
        break missingId;
      }

      id = R.id.kudos_content;
      RelativeLayout kudosContent = ViewBindings.findChildViewById(rootView, id);
      if (kudosContent == null) {
        break missingId;
      }

      id = R.id.kudos_footer;
      // Checked as a plain View first, so a missing footer is reported by id before any nested
      // binding is attempted.
      View kudosFooter = ViewBindings.findChildViewById(rootView, id);
      if (kudosFooter == null) {
        break missingId;
      }
      // The nested binding resolves the footer's own children at this point, ahead of the header
      // and reason lookups.
      FeedItemFooterBinding binding_kudosFooter = FeedItemFooterBinding.bind(kudosFooter);

      id = R.id.kudos_header;
      View kudosHeader = ViewBindings.findChildViewById(rootView, id);
      if (kudosHeader == null) {
        break missingId;
      }
      // Wrapped only after the null check above passes, as with the footer.
      FeedItemHeaderBinding binding_kudosHeader = FeedItemHeaderBinding.bind(kudosHeader);

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      // The arguments follow the constructor's field order, with the root passed both as the root
      // view and as cardView.
      return new KudosFeedSingleUserBadgeUnlockedItemBinding((CardView) rootView, action,
          badgeImage, cardLayout, cardView, kudosAmount, kudosContent, binding_kudosFooter,
          binding_kudosHeader, reason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
