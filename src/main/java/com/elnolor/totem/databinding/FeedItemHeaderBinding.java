/*
 * Gives typed access to the sixteen child views of the feed_item_header layout, held in public
 * final fields next to the private RelativeLayout root. Both inflate overloads build the layout
 * and pass its root to bind, and bind can also be called on a view inflated elsewhere. bind looks
 * up every child by id in a fixed order. It either constructs the binding with all of them or
 * throws naming the first one missing, so a constructed instance never has a null field. The
 * object keeps no state beyond these references and does no work after construction.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class FeedItemHeaderBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; its type is RelativeLayout because bind casts the
   * root view to that class before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TextView createdTime;

  @NonNull
  public final ImageView moreActions;

  @NonNull
  public final LinearLayout moreActionsContainer;

  /**
   * TextView that can be shown as a notice, i.e. "Winning Ideas will be shared with the team next Monday"
   */
  @NonNull
  public final TextView position;

  @NonNull
  public final CardView profileCardView;

  @NonNull
  public final SimpleDraweeView profileImage;

  /**
   * add loading spinner at the right of progress number
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * for pinned image post
   */
  @NonNull
  public final TextView progressNumber;

  @NonNull
  public final ImageView refreshButton;

  /**
   * Rounded rectangle for the tag post: Reminder or Idea, etc.
   */
  @NonNull
  public final RelativeLayout tagContainer;

  @NonNull
  public final CardView tagPostCard;

  @NonNull
  public final TextView tagPostText;

  @NonNull
  public final View topDivider;

  /**
   * TextView that displays commenter user name
   */
  @NonNull
  public final TextView userName;

  /**
   * Private so instances come only from bind, which has already checked that each argument was
   * found; the constructor just stores them and nothing reassigns them later.
   */
  private FeedItemHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cancelButton,
      @NonNull ImageView checkMark, @NonNull TextView createdTime, @NonNull ImageView moreActions,
      @NonNull LinearLayout moreActionsContainer, @NonNull TextView position,
      @NonNull CardView profileCardView, @NonNull SimpleDraweeView profileImage,
      @NonNull ProgressBar progressBar, @NonNull TextView progressNumber,
      @NonNull ImageView refreshButton, @NonNull RelativeLayout tagContainer,
      @NonNull CardView tagPostCard, @NonNull TextView tagPostText, @NonNull View topDivider,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkMark = checkMark;
    this.createdTime = createdTime;
    this.moreActions = moreActions;
    this.moreActionsContainer = moreActionsContainer;
    this.position = position;
    this.profileCardView = profileCardView;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
    this.progressNumber = progressNumber;
    this.refreshButton = refreshButton;
    this.tagContainer = tagContainer;
    this.tagPostCard = tagPostCard;
    this.tagPostText = tagPostText;
    this.topDivider = topDivider;
    this.userName = userName;
  }

  /**
   * Narrows ViewBinding.getRoot's return type to RelativeLayout and returns the same view bind
   * received, so callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater has nothing to build the root's layout parameters
    // from, and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies the LayoutParams for the root. Attachment is always
    // false here and is done separately below, so root stays the inflated layout rather than the
    // parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.feed_item_header, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, and any null breaks out of this labelled block, so at the
    // throw below id still names the view that was absent; the constructor is reached only when
    // all sixteen lookups succeed. Example: with no progress_bar in the layout, the first eight
    // lookups pass, the ninth returns null, and the exception names the progress_bar resource.
    missingId: {
      id = R.id.cancel_button;
      // findChildViewById returns null instead of throwing when no view with this id exists under
      // rootView, which is what each null check relies on; the result's type comes from the
      // variable it is assigned to.
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.check_mark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.created_time;
      TextView createdTime = ViewBindings.findChildViewById(rootView, id);
      if (createdTime == null) {
        break missingId;
      }

      id = R.id.more_actions;
      ImageView moreActions = ViewBindings.findChildViewById(rootView, id);
      if (moreActions == null) {
        break missingId;
      }

      id = R.id.more_actions_container;
      LinearLayout moreActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreActionsContainer == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.profile_card_view;
      CardView profileCardView = ViewBindings.findChildViewById(rootView, id);
      if (profileCardView == null) {
        break missingId;
      }

      id = R.id.profile_image;
      SimpleDraweeView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_number;
      TextView progressNumber = ViewBindings.findChildViewById(rootView, id);
      if (progressNumber == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.tag_container;
      RelativeLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tag_post_card;
      CardView tagPostCard = ViewBindings.findChildViewById(rootView, id);
      if (tagPostCard == null) {
        break missingId;
      }

      id = R.id.tag_post_text;
      TextView tagPostText = ViewBindings.findChildViewById(rootView, id);
      if (tagPostText == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a root of another class throws
      // ClassCastException here even though every lookup passed.
      return new FeedItemHeaderBinding((RelativeLayout) rootView, cancelButton, checkMark,
          createdTime, moreActions, moreActionsContainer, position, profileCardView, profileImage,
          progressBar, progressNumber, refreshButton, tagContainer, tagPostCard, tagPostText,
          topDivider, userName);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
