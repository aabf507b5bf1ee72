/*
 * Gives typed, non-null access to the views of the info_post_news_feed_pdf_item layout, with a
 * PostPdfContentView where a media view sits. A caller either inflates through inflate, which ends
 * in bind, or calls bind on an existing root. bind walks twelve required ids in order, builds
 * nested bindings for the header and footer includes, and returns only when every view is present.
 * If one is absent, it throws naming the first absent id.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;
import com.elnolor.totem.uikit.view.PostPdfContentView;

public final class InfoPostNewsFeedPdfItemBinding implements ViewBinding {
  /**
   * getRoot returns this view. It is the same object bind received, cast to ConstraintLayout when
   * the instance is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FeedItemFooterBinding footer;

  @NonNull
  public final FeedItemHeaderBinding header;

  @NonNull
  public final ConstraintLayout label;

  @NonNull
  public final View labelCenterLine;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final View loader;

  @NonNull
  public final PostPdfContentView pdfContentView;

  @NonNull
  public final TextView pillarNameTextView;

  @NonNull
  public final LinearLayout postBackground;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final MaterialCardView viewMoreButton;

  private InfoPostNewsFeedPdfItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FeedItemFooterBinding footer, @NonNull FeedItemHeaderBinding header,
      @NonNull ConstraintLayout label, @NonNull View labelCenterLine, @NonNull TextView labelTitle,
      @NonNull View loader, @NonNull PostPdfContentView pdfContentView,
      @NonNull TextView pillarNameTextView, @NonNull LinearLayout postBackground,
      @NonNull TextView textContent, @NonNull TextView titleTextView,
      @NonNull MaterialCardView viewMoreButton) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.label = label;
    this.labelCenterLine = labelCenterLine;
    this.labelTitle = labelTitle;
    this.loader = loader;
    this.pdfContentView = pdfContentView;
    this.pillarNameTextView = pillarNameTextView;
    this.postBackground = postBackground;
    this.textContent = textContent;
    this.titleTextView = titleTextView;
    this.viewMoreButton = viewMoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the root's layout_ attributes, so whoever adds the
   * returned root to a container must set its layout params.
   */
  @NonNull
  public static InfoPostNewsFeedPdfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPostNewsFeedPdfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so the returned view is the item root that bind expects; with
    // attach true it would return parent instead.
    View root = inflater.inflate(R.layout.info_post_news_feed_pdf_item, parent, false);
    // The manual addView runs only for true, and it needs a non-null parent; with false, parent
    // may be null and only shapes layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPostNewsFeedPdfItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id always holds the id most recently tried. If loader is the first absent view, the block
    // exits with id equal to R.id.loader, and pdfContentView and the rest are not looked up.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FeedItemFooterBinding binding_footer = FeedItemFooterBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is built from the found view as soon as it exists, before the plain
      // views are checked; a failure further down throws it away.
      FeedItemHeaderBinding binding_header = FeedItemHeaderBinding.bind(header);

      id = R.id.label;
      ConstraintLayout label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.labelCenterLine;
      View labelCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (labelCenterLine == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.pdfContentView;
      // The generic return is cast to PostPdfContentView at this assignment, so a different view
      // class under this id throws ClassCastException instead of breaking to the error path.
      PostPdfContentView pdfContentView = ViewBindings.findChildViewById(rootView, id);
      if (pdfContentView == null) {
        break missingId;
      }

      id = R.id.pillarNameTextView;
      TextView pillarNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (pillarNameTextView == null) {
        break missingId;
      }

      id = R.id.postBackground;
      LinearLayout postBackground = ViewBindings.findChildViewById(rootView, id);
      if (postBackground == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewMoreButton;
      MaterialCardView viewMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      // Every reference here was checked non-null above. The order must match the constructor's
      // parameters, as the View and TextView arguments would compile even if swapped.
      return new InfoPostNewsFeedPdfItemBinding((ConstraintLayout) rootView, binding_footer,
          binding_header, label, labelCenterLine, labelTitle, loader, pdfContentView,
          pillarNameTextView, postBackground, textContent, titleTextView, viewMoreButton);
    }
    // The int id becomes its full resource name, for example "<package>:id/loader" in the case
    // above, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // It throws rather than returning null, which lets callers of inflate and bind treat every
    // field as present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
