/*
 * Wraps the sticky_item layout: a CardView root with a SimpleDraweeView image and a title
 * TextView. Inflating goes through bind, which looks both views up in order and builds the binding
 * only when both are found. Otherwise it throws naming the first missing ID, and the image is
 * checked before the title.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class StickyItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView stickyImage;

  @NonNull
  public final TextView stickyTitle;

  private StickyItemBinding(@NonNull CardView rootView, @NonNull SimpleDraweeView stickyImage,
      @NonNull TextView stickyTitle) {
    this.rootView = rootView;
    this.stickyImage = stickyImage;
    this.stickyTitle = stickyTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sticky_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the throw after the block reports the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.sticky_image;
      SimpleDraweeView stickyImage = ViewBindings.findChildViewById(rootView, id);
      if (stickyImage == null) {
        break missingId;
      }

      id = R.id.sticky_title;
      TextView stickyTitle = ViewBindings.findChildViewById(rootView, id);
      if (stickyTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the CardView cast assumes the layout's root
      // type.
      return new StickyItemBinding((CardView) rootView, stickyImage, stickyTitle);
    }
    // getResourceName gives the full resource name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
