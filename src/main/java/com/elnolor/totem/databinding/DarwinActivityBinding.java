/*
 * Binds the views of R.layout.darwin_activity to typed public fields. inflate creates the layout
 * and passes its root to bind. bind looks up thirteen required views by ID in a fixed order, wraps
 * the view with ID toolbar in a ToolbarBinding, and builds the instance around the
 * ConstraintLayout root. The first ID not found ends the lookups and becomes a
 * NullPointerException naming that resource, so an instance always holds every one of its views.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

public final class DarwinActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so a root of another
   * class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView darwinButtonConnect;

  @NonNull
  public final MaterialCardView darwinCard;

  @NonNull
  public final TextView darwinDescription;

  @NonNull
  public final AppCompatEditText darwinEditText;

  @NonNull
  public final TextView darwinEmail;

  /**
   * Typed only as View, so any view class with this ID is accepted without a cast failure.
   */
  @NonNull
  public final View darwinEmailInfo;

  @NonNull
  public final TextView darwinHaveCode;

  @NonNull
  public final TextView darwinTitle;

  @NonNull
  public final AppBarLayout darwinToolbar;

  @NonNull
  public final TextView darwinVerificationCodeTitle;

  @NonNull
  public final Guideline guideline20;

  /**
   * A nested binding built by ToolbarBinding.bind from the view with ID toolbar, not that view
   * itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private DarwinActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull TextView darwinButtonConnect, @NonNull MaterialCardView darwinCard,
      @NonNull TextView darwinDescription, @NonNull AppCompatEditText darwinEditText,
      @NonNull TextView darwinEmail, @NonNull View darwinEmailInfo, @NonNull TextView darwinHaveCode,
      @NonNull TextView darwinTitle, @NonNull AppBarLayout darwinToolbar,
      @NonNull TextView darwinVerificationCodeTitle, @NonNull Guideline guideline20,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.darwinButtonConnect = darwinButtonConnect;
    this.darwinCard = darwinCard;
    this.darwinDescription = darwinDescription;
    this.darwinEditText = darwinEditText;
    this.darwinEmail = darwinEmail;
    this.darwinEmailInfo = darwinEmailInfo;
    this.darwinHaveCode = darwinHaveCode;
    this.darwinTitle = darwinTitle;
    this.darwinToolbar = darwinToolbar;
    this.darwinVerificationCodeTitle = darwinVerificationCodeTitle;
    this.guideline20 = guideline20;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DarwinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DarwinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, because LayoutInflater.inflate would otherwise
    // return the parent rather than this layout's root. The parent is still used for layout
    // params.
    View root = inflater.inflate(R.layout.darwin_activity, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DarwinActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block to the error path. id keeps the ID of that lookup,
    // so the message names the first absent view in this order.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.darwin_button_connect;
      TextView darwinButtonConnect = ViewBindings.findChildViewById(rootView, id);
      if (darwinButtonConnect == null) {
        break missingId;
      }

      id = R.id.darwin_card;
      // The found view is cast to MaterialCardView on assignment. A view with this ID of another
      // class throws ClassCastException rather than breaking to the error path.
      MaterialCardView darwinCard = ViewBindings.findChildViewById(rootView, id);
      if (darwinCard == null) {
        break missingId;
      }

      id = R.id.darwin_description;
      TextView darwinDescription = ViewBindings.findChildViewById(rootView, id);
      if (darwinDescription == null) {
        break missingId;
      }

      id = R.id.darwin_editText;
      AppCompatEditText darwinEditText = ViewBindings.findChildViewById(rootView, id);
      if (darwinEditText == null) {
        break missingId;
      }

      id = R.id.darwin_email;
      TextView darwinEmail = ViewBindings.findChildViewById(rootView, id);
      if (darwinEmail == null) {
        break missingId;
      }

      id = R.id.darwin_email_info;
      View darwinEmailInfo = ViewBindings.findChildViewById(rootView, id);
      if (darwinEmailInfo == null) {
        break missingId;
      }

      id = R.id.darwin_have_code;
      TextView darwinHaveCode = ViewBindings.findChildViewById(rootView, id);
      if (darwinHaveCode == null) {
        break missingId;
      }

      id = R.id.darwin_title;
      TextView darwinTitle = ViewBindings.findChildViewById(rootView, id);
      if (darwinTitle == null) {
        break missingId;
      }

      id = R.id.darwin_toolbar;
      AppBarLayout darwinToolbar = ViewBindings.findChildViewById(rootView, id);
      if (darwinToolbar == null) {
        break missingId;
      }

      id = R.id.darwin_verification_code_title;
      TextView darwinVerificationCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (darwinVerificationCodeTitle == null) {
        break missingId;
      }

      id = R.id.guideline_20;
      Guideline guideline20 = ViewBindings.findChildViewById(rootView, id);
      if (guideline20 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is only handed to ToolbarBinding.bind. The null check
      // comes first, so an absent toolbar is reported by this ID.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after all twelve earlier lookups have succeeded, so an absent view in the outer
      // layout is reported before the nested binding is attempted.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new DarwinActivityBinding((ConstraintLayout) rootView, button, darwinButtonConnect,
          darwinCard, darwinDescription, darwinEditText, darwinEmail, darwinEmailInfo,
          darwinHaveCode, darwinTitle, darwinToolbar, darwinVerificationCodeTitle, guideline20,
          binding_toolbar);
    }
    // Example: if darwin_editText and guideline_20 are both absent, id stops at
    // R.id.darwin_editText, the fifth lookup. Only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
