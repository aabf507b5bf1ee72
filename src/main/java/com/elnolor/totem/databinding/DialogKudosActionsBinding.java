/*
 * Gives typed access to the close button, edit button and divider of the kudos actions dialog
 * layout. inflate passes the inflated root to bind, which requires all three children before
 * calling the private constructor. The fields are final and set once, so each instance stays tied
 * to the one view tree it was built from.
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

public final class DialogKudosActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeDialog;

  @NonNull
  public final TextView editPost;

  /**
   * Declared as a plain View, so any view class carrying this id passes the lookup.
   */
  @NonNull
  public final View horizontalDivider;

  private DialogKudosActionsBinding(@NonNull LinearLayout rootView, @NonNull TextView closeDialog,
      @NonNull TextView editPost, @NonNull View horizontalDivider) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.editPost = editPost;
    this.horizontalDivider = horizontalDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKudosActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKudosActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation, and is attached to separately
    // only on request.
    View root = inflater.inflate(R.layout.dialog_kudos_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKudosActionsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.close_dialog;
      // findChildViewById is generic, so the declared type here drives the cast. A child with this
      // id that is not a TextView throws ClassCastException instead of being reported as missing.
      TextView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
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

      // Reached only after all three lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new DialogKudosActionsBinding((LinearLayout) rootView, closeDialog, editPost,
          horizontalDivider);
    }
    // For example, if the divider alone is missing, id holds horizontal_divider and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
