/*
 * Gives typed access to the feed_item_file_preview layout: a divider view, a preview image, and
 * size and title text views under a LinearLayout root. Inflation goes through bind, which searches
 * the four ids in order. bind builds the binding through the private constructor, or throws a
 * NullPointerException naming the first id absent from the tree. getRoot returns the root as a
 * LinearLayout, not a plain View.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class FeedItemFilePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView filePreviewImage;

  @NonNull
  public final TextView filePreviewSize;

  @NonNull
  public final TextView filePreviewTitle;

  /**
   * Private, so instances exist only after bind has found all four children.
   */
  private FeedItemFilePreviewBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView filePreviewImage, @NonNull TextView filePreviewSize,
      @NonNull TextView filePreviewTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.filePreviewImage = filePreviewImage;
    this.filePreviewSize = filePreviewSize;
    this.filePreviewTitle = filePreviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params; the returned root still has to be added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params; the addView below is
    // what actually attaches it, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_item_file_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemFilePreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run divider, image, size, title. If file_preview_size is missing, id is set to
    // R.id.file_preview_size when the block breaks, and file_preview_title is never searched.
    missingId: {
      id = R.id.divider;
      // Typed as plain View, so any view class at this id passes the check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.file_preview_image;
      ImageView filePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (filePreviewImage == null) {
        break missingId;
      }

      id = R.id.file_preview_size;
      TextView filePreviewSize = ViewBindings.findChildViewById(rootView, id);
      if (filePreviewSize == null) {
        break missingId;
      }

      id = R.id.file_preview_title;
      TextView filePreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (filePreviewTitle == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout's root is not a LinearLayout.
      return new FeedItemFilePreviewBinding((LinearLayout) rootView, divider, filePreviewImage,
          filePreviewSize, filePreviewTitle);
    }
    // Turns the int id into "package:id/entry" form, for example ending in id/file_preview_size
    // for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
