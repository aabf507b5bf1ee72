/*
 * Binds the dialog_edit_name layout: a RelativeLayout root with cancel and ok TextViews, a title
 * TextView, and an EditText named name inside a TextInputLayout. Either inflate overload produces
 * the tree, and bind resolves the five children by id in order. bind returns a binding only when
 * every child exists and throws on the first missing one, reporting it by resource name. Callers
 * reach the text field, its surrounding TextInputLayout and the two action views through the final
 * fields.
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

public final class DialogEditNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * An EditText, so the view found under name must be of that class or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final EditText name;

  /**
   * Looked up separately from the name EditText under its own id, name_text_input_layout.
   */
  @NonNull
  public final TextInputLayout nameTextInputLayout;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, and called only from bind once all five lookups have returned non-null views.
   */
  private DialogEditNameBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull EditText name, @NonNull TextInputLayout nameTextInputLayout, @NonNull TextView ok,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.name = name;
    this.nameTextInputLayout = nameTextInputLayout;
    this.ok = ok;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so parent only determines layout params. The requested attach
    // is done below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNameBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // id moves through cancel, name, name_text_input_layout, ok and titleTextView. If cancel and
    // name resolve but name_text_input_layout does not, the throw reports name_text_input_layout
    // and the last two lookups never run.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_text_input_layout;
      // A view under name_text_input_layout that is not a TextInputLayout fails here with
      // ClassCastException before the null check.
      TextInputLayout nameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here.
      return new DialogEditNameBinding((RelativeLayout) rootView, cancel, name, nameTextInputLayout,
          ok, titleTextView);
    }
    // Looks up the resource name for the id that failed, so the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
