/*
 * Gives typed access to the five children of the feed_item_url_preview layout under a LinearLayout
 * root, including a Fresco SimpleDraweeView under url_preview_image. Layout creation goes through
 * inflate, which passes the root to bind; bind finds each child by id and throws naming the first
 * missing one. It requires the same four ids as FeedItemUrlTextPreviewBinding plus
 * url_preview_image, so a layout without that image view can be bound only by the text variant.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class FeedItemUrlPreviewBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class; exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteImageBtn;

  @NonNull
  public final TextView urlPreviewContent;

  @NonNull
  public final TextView urlPreviewHost;

  @NonNull
  public final SimpleDraweeView urlPreviewImage;

  @NonNull
  public final TextView urlPreviewTitle;

  private FeedItemUrlPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteImageBtn, @NonNull TextView urlPreviewContent,
      @NonNull TextView urlPreviewHost, @NonNull SimpleDraweeView urlPreviewImage,
      @NonNull TextView urlPreviewTitle) {
    this.rootView = rootView;
    this.deleteImageBtn = deleteImageBtn;
    this.urlPreviewContent = urlPreviewContent;
    this.urlPreviewHost = urlPreviewHost;
    this.urlPreviewImage = urlPreviewImage;
    this.urlPreviewTitle = urlPreviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemUrlPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemUrlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply the root's LayoutParams, while the false flag keeps root
    // as the inflated layout; attaching is done by hand below.
    View root = inflater.inflate(R.layout.feed_item_url_preview, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemUrlPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step records its id before searching, so a break leaves the failing id for the message.
    // For example, with no url_preview_host two views are found, the third search breaks, and the
    // exception names url_preview_host.
    missingId: {
      id = R.id.delete_image_btn;
      ImageView deleteImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageBtn == null) {
        break missingId;
      }

      id = R.id.url_preview_content;
      TextView urlPreviewContent = ViewBindings.findChildViewById(rootView, id);
      if (urlPreviewContent == null) {
        break missingId;
      }

      id = R.id.url_preview_host;
      TextView urlPreviewHost = ViewBindings.findChildViewById(rootView, id);
      if (urlPreviewHost == null) {
        break missingId;
      }

      // The SimpleDraweeView type comes from the assignment target, so a view of a different class
      // under this id fails with ClassCastException rather than a null result.
      id = R.id.url_preview_image;
      SimpleDraweeView urlPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (urlPreviewImage == null) {
        break missingId;
      }

      id = R.id.url_preview_title;
      TextView urlPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (urlPreviewTitle == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if bind is given a root that is not a LinearLayout.
      return new FeedItemUrlPreviewBinding((LinearLayout) rootView, deleteImageBtn,
          urlPreviewContent, urlPreviewHost, urlPreviewImage, urlPreviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
