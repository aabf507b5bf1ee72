/*
 * Binds a feed card for an award given to several users, rooted at a CardView. bind resolves text
 * views for action, value title and reason, two layouts, a loading overlay and a RecyclerView for
 * receivers. It also wraps the header and footer subtrees in their own binding classes, so those
 * fields expose typed children of their own. Creation runs from inflate to bind to the private
 * constructor, and any absent child stops it with an exception naming that child's id.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class KudosFeedMulitpleUsersAwardedItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final RelativeLayout cardLayout;

  /**
   * Holds the same object as getRoot(), because bind assigns the root itself here rather than
   * searching for a child.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout kudosContent;

  /**
   * Wraps the kudos_footer subtree. Callers reach the footer's children through this binding,
   * since the raw footer View is not kept as a field.
   */
  @NonNull
  public final FeedItemFooterBinding kudosFooter;

  @NonNull
  public final FeedItemHeaderBinding kudosHeader;

  @NonNull
  public final View kudosLoadingOverlay;

  @NonNull
  public final TextView kudosValueTitle;

  @NonNull
  public final TextView reason;

  /**
   * Typed as RecyclerView, so callers can attach an adapter and layout manager to it; this binding
   * sets neither.
   */
  @NonNull
  public final RecyclerView receiversContainer;

  private KudosFeedMulitpleUsersAwardedItemBinding(@NonNull CardView rootView,
      @NonNull TextView action, @NonNull RelativeLayout cardLayout, @NonNull CardView cardView,
      @NonNull LinearLayout kudosContent, @NonNull FeedItemFooterBinding kudosFooter,
      @NonNull FeedItemHeaderBinding kudosHeader, @NonNull View kudosLoadingOverlay,
      @NonNull TextView kudosValueTitle, @NonNull TextView reason,
      @NonNull RecyclerView receiversContainer) {
    this.rootView = rootView;
    this.action = action;
    this.cardLayout = cardLayout;
    this.cardView = cardView;
    this.kudosContent = kudosContent;
    this.kudosFooter = kudosFooter;
    this.kudosHeader = kudosHeader;
    this.kudosLoadingOverlay = kudosLoadingOverlay;
    this.kudosValueTitle = kudosValueTitle;
    this.reason = reason;
    this.receiversContainer = receiversContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosFeedMulitpleUsersAwardedItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosFeedMulitpleUsersAwardedItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kudos_feed_mulitple_users_awarded_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosFeedMulitpleUsersAwardedItemBinding bind(@NonNull View rootView) {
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

      // No id is recorded for this step, so it can never produce the missing-view message. A root
      // that is not a CardView throws ClassCastException here instead.
      CardView cardView = (CardView) rootView;

      id = R.id.kudos_content;
      LinearLayout kudosContent = ViewBindings.findChildViewById(rootView, id);
      if (kudosContent == null) {
        break missingId;
      }

      id = R.id.kudos_footer;
      // The footer is first found as a plain View so its presence can be checked before it is
      // handed to FeedItemFooterBinding.bind.
      View kudosFooter = ViewBindings.findChildViewById(rootView, id);
      if (kudosFooter == null) {
        break missingId;
      }
      // Binding the footer at this point means its own children are resolved before the header,
      // overlay, title, reason and receivers are checked.
      FeedItemFooterBinding binding_kudosFooter = FeedItemFooterBinding.bind(kudosFooter);

      id = R.id.kudos_header;
      View kudosHeader = ViewBindings.findChildViewById(rootView, id);
      if (kudosHeader == null) {
        break missingId;
      }
      // Same two-step pattern as the footer: the header is checked by id, then wrapped so its
      // children get typed fields.
      FeedItemHeaderBinding binding_kudosHeader = FeedItemHeaderBinding.bind(kudosHeader);

      id = R.id.kudos_loading_overlay;
      View kudosLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (kudosLoadingOverlay == null) {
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

      id = R.id.receivers_container;
      RecyclerView receiversContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiversContainer == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as the root view and once as cardView, which
      // is why both fields refer to the same object.
      return new KudosFeedMulitpleUsersAwardedItemBinding((CardView) rootView, action, cardLayout,
          cardView, kudosContent, binding_kudosFooter, binding_kudosHeader, kudosLoadingOverlay,
          kudosValueTitle, reason, receiversContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
