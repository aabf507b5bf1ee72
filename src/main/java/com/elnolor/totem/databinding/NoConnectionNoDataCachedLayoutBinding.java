/*
 * Binds the no-connection, no-cached-data layout: a LinearLayout root holding two TextViews.
 * inflate builds the view tree and hands it to bind, which requires both children by ID and throws
 * a NullPointerException naming the first one missing.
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

public final class NoConnectionNoDataCachedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tryAgain;

  @NonNull
  public final TextView userMessage;

  private NoConnectionNoDataCachedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tryAgain, @NonNull TextView userMessage) {
    this.rootView = rootView;
    this.tryAgain = tryAgain;
    this.userMessage = userMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoConnectionNoDataCachedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoConnectionNoDataCachedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_connection_no_data_cached_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoConnectionNoDataCachedLayoutBinding bind(@NonNull View rootView) {
    int id;
    // try_again is checked before user_message, so when both are absent the exception names
    // try_again. The label and the local String are both called missingId, but labels and
    // variables live in separate namespaces, so they do not clash.
    missingId: {
      id = R.id.try_again;
      TextView tryAgain = ViewBindings.findChildViewById(rootView, R.id.try_again);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.user_message;
      TextView userMessage = ViewBindings.findChildViewById(rootView, R.id.user_message);
      if (userMessage == null) {
        break missingId;
      }

      // The cast to LinearLayout throws a ClassCastException if the view passed to bind has a root
      // of another type.
      return new NoConnectionNoDataCachedLayoutBinding((LinearLayout) rootView, tryAgain,
          userMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
