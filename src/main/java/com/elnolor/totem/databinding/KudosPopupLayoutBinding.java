/*
 * Binds the R.layout.kudos_popup_layout tree, a RelativeLayout root holding the close and image
 * ImageViews and a text TextView. Every inflate path ends in bind. bind looks up the three
 * children in a fixed order and either returns a binding holding all of them or throws, naming the
 * first id it could not find.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class KudosPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private KudosPopupLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull ImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.close = close;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because the root is added by hand below. So
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kudos_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosPopupLayoutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Each step stores its id before searching, and a null result breaks straight to the throw.
    // Example: if close is found but image is not, id still holds R.id.image, so the message names
    // image and never reaches text.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new KudosPopupLayoutBinding((RelativeLayout) rootView, close, image, text);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // com.elnolor.totem:id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
