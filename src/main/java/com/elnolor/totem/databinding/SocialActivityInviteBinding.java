/*
 * Holds typed references to the views of the social_activity_invite layout, so callers reach them
 * without their own lookups. Either inflate the layout through one of the inflate methods, which
 * both end in bind, or pass an already inflated tree to bind directly. bind finds each required
 * view under the root and wraps the included toolbar in its own ToolbarBinding. Only then does it
 * build the instance. A missing view stops construction with a NullPointerException that names it,
 * so a returned binding has every field set and none is null.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.elnolor.totem.R;

public final class SocialActivityInviteBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to ConstraintLayout in bind and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ChipGroup emailChipGroup;

  @NonNull
  public final View emailEnterBackground;

  @NonNull
  public final AppCompatEditText emailEnterEditText;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final TextView inviteButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Not a view but a nested binding for the included toolbar, so its views are reached as that
   * binding's own fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Only bind calls this, after every argument has been found non-null; the fields are final, so
   * the set of views never changes after construction.
   */
  private SocialActivityInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView descriptionTextView,
      @NonNull ChipGroup emailChipGroup, @NonNull View emailEnterBackground,
      @NonNull AppCompatEditText emailEnterEditText, @NonNull TextView errorMessage,
      @NonNull ConstraintLayout footer, @NonNull TextView inviteButton,
      @NonNull TextView titleTextView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.descriptionTextView = descriptionTextView;
    this.emailChipGroup = emailChipGroup;
    this.emailEnterBackground = emailEnterBackground;
    this.emailEnterEditText = emailEnterEditText;
    this.errorMessage = errorMessage;
    this.footer = footer;
    this.inviteButton = inviteButton;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent only to build the root's layout
    // params, and attaching happens separately below so both paths share bind. When attachToParent
    // is true, parent must be non-null because it is dereferenced.
    View root = inflater.inflate(R.layout.social_activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialActivityInviteBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup fails and the block is left, it still holds
    // the ID of the first view not found.
    int id;
    // Every failed lookup breaks out of this block to the throw below; the end of the block is
    // reached only through the return.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.email_chip_group;
      ChipGroup emailChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailChipGroup == null) {
        break missingId;
      }

      id = R.id.email_enter_background;
      View emailEnterBackground = ViewBindings.findChildViewById(rootView, id);
      if (emailEnterBackground == null) {
        break missingId;
      }

      id = R.id.email_enter_edit_text;
      AppCompatEditText emailEnterEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEnterEditText == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.invite_button;
      TextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because the binding stores a ToolbarBinding built from it, not
      // the view itself.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than the missing-view exception.
      return new SocialActivityInviteBinding((ConstraintLayout) rootView, appBar, descriptionTextView,
          emailChipGroup, emailEnterBackground, emailEnterEditText, errorMessage, footer,
          inviteButton, titleTextView, binding_toolbar);
    }
    // Turns the numeric ID into its full resource name, so a missing footer, for example, is
    // reported by the footer entry's name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
