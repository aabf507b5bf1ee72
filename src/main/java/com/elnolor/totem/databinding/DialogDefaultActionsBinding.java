/*
 * Binds the single-entry dialog_default_actions layout, exposing its LinearLayout root and its
 * close_dialog TextView. inflate builds the tree and defers to bind, which looks up close_dialog
 * and throws with its resource name if it is absent.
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

public final class DialogDefaultActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeDialog;

  /**
   * Private, so bind is the only path to an instance, and closeDialog is always non-null.
   */
  private DialogDefaultActionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView closeDialog) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefaultActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here, and attaching happens by hand below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_default_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultActionsBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // With a single lookup, the id reported at the throw is always R.id.close_dialog.
    missingId: {
      id = R.id.close_dialog;
      TextView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout.
      return new DialogDefaultActionsBinding((LinearLayout) rootView, closeDialog);
    }
    // Builds the readable id name used in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
