/*
 * Exposes the LinearLayout root of the dialog_comment_actions layout and its three TextViews:
 * close_dialog, delete_comment and edit_comment. inflate creates the tree and passes it to bind,
 * which must find all three children before a binding is returned. Otherwise bind throws, naming
 * the first id it could not find.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class DialogCommentActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeDialog;

  @NonNull
  public final TextView deleteComment;

  @NonNull
  public final TextView editComment;

  /**
   * Private constructor used only by bind after its null checks, so every field is set to a view
   * that exists.
   */
  private DialogCommentActionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView closeDialog, @NonNull TextView deleteComment,
      @NonNull TextView editComment) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.deleteComment = deleteComment;
    this.editComment = editComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent only influences layout params, and the attaching
    // happens by hand below when requested.
    View root = inflater.inflate(R.layout.dialog_comment_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentActionsBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // Lookups run in the order close_dialog, delete_comment, edit_comment. With close_dialog
    // present and delete_comment absent, the break leaves id at R.id.delete_comment and
    // edit_comment is never looked up.
    missingId: {
      id = R.id.close_dialog;
      TextView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.delete_comment;
      TextView deleteComment = ViewBindings.findChildViewById(rootView, id);
      if (deleteComment == null) {
        break missingId;
      }

      id = R.id.edit_comment;
      TextView editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view exception.
      return new DialogCommentActionsBinding((LinearLayout) rootView, closeDialog, deleteComment,
          editComment);
    }
    // Reports the failing lookup by resource name in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
