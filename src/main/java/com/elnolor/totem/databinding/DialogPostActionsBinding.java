/*
 * Gives typed access to the close, delete and edit text views and the divider of the post actions
 * dialog layout. inflate hands the inflated root to bind, which checks four children in order and
 * then calls the private constructor. The instance keeps only these references, all final and
 * non-null.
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

public final class DialogPostActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeDialog;

  @NonNull
  public final TextView deletePost;

  @NonNull
  public final TextView editPost;

  /**
   * Typed as View, so any view class with this id is accepted.
   */
  @NonNull
  public final View horizontalDivider;

  private DialogPostActionsBinding(@NonNull LinearLayout rootView, @NonNull TextView closeDialog,
      @NonNull TextView deletePost, @NonNull TextView editPost, @NonNull View horizontalDivider) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.deletePost = deletePost;
    this.editPost = editPost;
    this.horizontalDivider = horizontalDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPostActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPostActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. It is added to parent below only if
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_post_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPostActionsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.close_dialog;
      // The generic result is cast to TextView at this assignment. A view with this id of another
      // class throws ClassCastException rather than the missing-view error.
      TextView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.delete_post;
      // If close_dialog was found but delete_post is missing, the break leaves id at delete_post,
      // and that is the name reported.
      TextView deletePost = ViewBindings.findChildViewById(rootView, id);
      if (deletePost == null) {
        break missingId;
      }

      id = R.id.edit_post;
      TextView editPost = ViewBindings.findChildViewById(rootView, id);
      if (editPost == null) {
        break missingId;
      }

      id = R.id.horizontal_divider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast still needs the layout root to be a
      // LinearLayout.
      return new DialogPostActionsBinding((LinearLayout) rootView, closeDialog, deletePost,
          editPost, horizontalDivider);
    }
    // The name has the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
