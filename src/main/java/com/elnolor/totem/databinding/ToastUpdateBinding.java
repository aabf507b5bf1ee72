/*
 * Wraps an inflated toast_update layout, a LinearLayout root holding one TextView with id text, in
 * typed fields. Both inflate overloads build the view tree and hand it to bind, which looks up the
 * child and builds the binding, or throws a NullPointerException naming the missing id.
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

public final class ToastUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearLayout toastUpdateLayoutRoot;

  private ToastUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull LinearLayout toastUpdateLayoutRoot) {
    this.rootView = rootView;
    this.text = text;
    this.toastUpdateLayoutRoot = toastUpdateLayoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the view is added by hand only when asked, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.toast_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastUpdateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves the id of the missing view
    // for the message below.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root doubles as this field, so it and getRoot return the same view.
      LinearLayout toastUpdateLayoutRoot = (LinearLayout) rootView;

      return new ToastUpdateBinding((LinearLayout) rootView, text, toastUpdateLayoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
