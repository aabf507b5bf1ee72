/*
 * Binds the dialog_edit_position layout: a RelativeLayout root with cancel and ok TextViews, a
 * title TextView, and a position EditText with its TextInputLayout. inflate builds the tree from
 * R.layout.dialog_edit_position and passes it to bind. bind resolves the five children by id in
 * order and constructs the binding only when each is found. Otherwise it throws a
 * NullPointerException with the first missing id's resource name.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.elnolor.totem.R;

public final class DialogEditPositionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView ok;

  /**
   * An EditText; bind's lookup for position must find a view of that class.
   */
  @NonNull
  public final EditText position;

  /**
   * A separate view from position, resolved through its own id, position_text_input_layout.
   */
  @NonNull
  public final TextInputLayout positionTextInputLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this, after confirming that none of the five views is null.
   */
  private DialogEditPositionBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView ok, @NonNull EditText position,
      @NonNull TextInputLayout positionTextInputLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ok = ok;
    this.position = position;
    this.positionTextInputLayout = positionTextInputLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is held false so parent only sets layout params. A true attachToParent leads to
    // addView on parent below, which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_edit_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditPositionBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // Lookups go cancel, ok, position, position_text_input_layout, titleTextView. If cancel, ok
    // and position are found but position_text_input_layout is not, id holds
    // R.id.position_text_input_layout and titleTextView is never looked up.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.position;
      // The result is cast to EditText at assignment, so a view of the wrong class under position
      // throws ClassCastException here.
      EditText position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.position_text_input_layout;
      TextInputLayout positionTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (positionTextInputLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root passed to bind has to be a RelativeLayout for this cast to succeed.
      return new DialogEditPositionBinding((RelativeLayout) rootView, cancel, ok, position,
          positionTextInputLayout, titleTextView);
    }
    // Resolves the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
