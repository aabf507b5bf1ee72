/*
 * Binds the post_pdf_content_view layout, whose root is a LinearLayout, to a divider, an image
 * view and two text views. inflate creates the tree and delegates to bind. bind finds the four
 * children by ID and throws NullPointerException, naming the first missing one, if any is absent.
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

public final class PostPdfContentViewBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the bind argument cast to LinearLayout.
   */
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

  private PostPdfContentViewBinding(@NonNull LinearLayout rootView, @NonNull View divider,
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
  public static PostPdfContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostPdfContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_pdf_content_view, parent, false);
    // Attachment happens only here, after inflating with attach set to false. A true flag with a
    // null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostPdfContentViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // divider is checked first and file_preview_title last. If both are missing, the message
      // names divider.
      id = R.id.divider;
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

      // The cast to LinearLayout runs only after all four views are found. It throws
      // ClassCastException for any other root type.
      return new PostPdfContentViewBinding((LinearLayout) rootView, divider, filePreviewImage,
          filePreviewSize, filePreviewTitle);
    }
    // getResourceName maps the ID of the failed lookup to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
