/*
 * Gives typed access to four children of the feed_item_url_text_preview layout under a
 * LinearLayout root: the deleteImageBtn ImageView and the urlPreviewContent, urlPreviewHost and
 * urlPreviewTitle TextViews. inflate builds the layout and passes its root to bind, which looks up
 * the ids in order and throws on the first one not found, so every field of a returned binding is
 * set.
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

public final class FeedItemUrlTextPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteImageBtn;

  @NonNull
  public final TextView urlPreviewContent;

  @NonNull
  public final TextView urlPreviewHost;

  @NonNull
  public final TextView urlPreviewTitle;

  /**
   * Private; bind calls it only after all four lookups returned a view.
   */
  private FeedItemUrlTextPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteImageBtn, @NonNull TextView urlPreviewContent,
      @NonNull TextView urlPreviewHost, @NonNull TextView urlPreviewTitle) {
    this.rootView = rootView;
    this.deleteImageBtn = deleteImageBtn;
    this.urlPreviewContent = urlPreviewContent;
    this.urlPreviewHost = urlPreviewHost;
    this.urlPreviewTitle = urlPreviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemUrlTextPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemUrlTextPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent so the root gets LayoutParams, but never attached by inflate
    // itself, which keeps root as this layout.
    View root = inflater.inflate(R.layout.feed_item_url_text_preview, parent, false);
    // Requires a non-null parent when true; addView on a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemUrlTextPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On the first null lookup, control jumps past the return with id still set to that view's id.
    // If url_preview_title were absent, three views are found and the message names
    // url_preview_title.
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

      id = R.id.url_preview_title;
      TextView urlPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (urlPreviewTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new FeedItemUrlTextPreviewBinding((LinearLayout) rootView, deleteImageBtn,
          urlPreviewContent, urlPreviewHost, urlPreviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
