/*
 * Binds the no-events layout, a LinearLayout root with a single required TextView found by ID. An
 * instance comes either from inflating the layout or from wrapping an existing view tree through
 * bind.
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

public final class NoEventsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noEventsText;

  private NoEventsLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView noEventsText) {
    this.rootView = rootView;
    this.noEventsText = noEventsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoEventsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoEventsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_events_layout, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoEventsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Only one child is looked up. id is either never used, because the method returns, or, when
    // no_events_text is absent, used to name that ID in the exception message.
    missingId: {
      id = R.id.no_events_text;
      TextView noEventsText = ViewBindings.findChildViewById(rootView, R.id.no_events_text);
      if (noEventsText == null) {
        break missingId;
      }

      return new NoEventsLayoutBinding((LinearLayout) rootView, noEventsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
