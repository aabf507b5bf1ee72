/*
 * Binds the kudos_win_screen_multiple_awarded layout, whose root is a CardView, to typed fields,
 * using the same inflate-then-bind path as the other bindings here. The header and footer are
 * included layouts. bind finds each as a plain View and wraps it in its own binding class, so this
 * object holds those nested bindings rather than their views. The receivers are held as a single
 * RecyclerView field.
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

public final class KudosWinScreenMultipleAwardedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final RelativeLayout cardLayout;

  /**
   * The same object as the private rootView, because bind casts the root instead of searching for
   * it.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout kudosContent;

  /**
   * A nested binding, not a view; its own fields reach the views inside the included footer.
   */
  @NonNull
  public final FeedItemFooterNoLikesCommentsBinding kudosFooter;

  @NonNull
  public final FeedItemHeaderNoTimeBinding kudosHeader;

  @NonNull
  public final TextView kudosValueTitle;

  @NonNull
  public final TextView reason;

  @NonNull
  public final RecyclerView receiversContainer;

  /**
   * Called only from bind, once every view and nested binding exists.
   */
  private KudosWinScreenMultipleAwardedBinding(@NonNull CardView rootView, @NonNull TextView action,
      @NonNull RelativeLayout cardLayout, @NonNull CardView cardView,
      @NonNull LinearLayout kudosContent, @NonNull FeedItemFooterNoLikesCommentsBinding kudosFooter,
      @NonNull FeedItemHeaderNoTimeBinding kudosHeader, @NonNull TextView kudosValueTitle,
      @NonNull TextView reason, @NonNull RecyclerView receiversContainer) {
    this.rootView = rootView;
    this.action = action;
    this.cardLayout = cardLayout;
    this.cardView = cardView;
    this.kudosContent = kudosContent;
    this.kudosFooter = kudosFooter;
    this.kudosHeader = kudosHeader;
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
  public static KudosWinScreenMultipleAwardedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosWinScreenMultipleAwardedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, since that would make inflate return the parent rather than
    // this layout's root; attachment follows by hand.
    View root = inflater.inflate(R.layout.kudos_win_screen_multiple_awarded, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosWinScreenMultipleAwardedBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that a failed lookup can be named below.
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

      // A root that is not a CardView fails here with ClassCastException.
      CardView cardView = (CardView) rootView;

      id = R.id.kudos_content;
      LinearLayout kudosContent = ViewBindings.findChildViewById(rootView, id);
      if (kudosContent == null) {
        break missingId;
      }

      id = R.id.kudos_footer;
      // The include's root is fetched as a plain View because only the nested binding's bind needs
      // its inner views.
      View kudosFooter = ViewBindings.findChildViewById(rootView, id);
      if (kudosFooter == null) {
        break missingId;
      }
      // The nested bind checks the footer's own children and throws its own missing-view exception
      // if one is absent, before the header is even looked up.
      FeedItemFooterNoLikesCommentsBinding binding_kudosFooter = FeedItemFooterNoLikesCommentsBinding.bind(kudosFooter);

      id = R.id.kudos_header;
      View kudosHeader = ViewBindings.findChildViewById(rootView, id);
      if (kudosHeader == null) {
        break missingId;
      }
      FeedItemHeaderNoTimeBinding binding_kudosHeader = FeedItemHeaderNoTimeBinding.bind(kudosHeader);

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

      return new KudosWinScreenMultipleAwardedBinding((CardView) rootView, action, cardLayout,
          cardView, kudosContent, binding_kudosFooter, binding_kudosHeader, kudosValueTitle, reason,
          receiversContainer);
    }
    // Only reached by break. id still holds the failed lookup, turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
