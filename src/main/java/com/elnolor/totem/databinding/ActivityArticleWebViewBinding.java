/*
 * Binds the article web view layout: a CoordinatorLayout root, which also serves as
 * coordinatorContainer, five looked-up children and the included toolbar wrapped in a
 * ToolbarBinding. bind checks the children in declaration order and throws a NullPointerException
 * naming the first one it cannot find; the root cast throws ClassCastException for any other root
 * type.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.elnolor.totem.R;

public final class ActivityArticleWebViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout content;

  /**
   * This is the root itself, so the constructor receives the same object twice.
   */
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final SimpleDraweeView image;

  /**
   * Wraps the included toolbar layout, whose inner views are reached through this binding.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView webview;

  private ActivityArticleWebViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout content,
      @NonNull CoordinatorLayout coordinatorContainer, @NonNull SimpleDraweeView image,
      @NonNull ToolbarBinding toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.coordinatorContainer = coordinatorContainer;
    this.image = image;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's root instead of the parent, which bind
    // depends on; if attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_article_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleWebViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.appBar;
      // findChildViewById looks through rootView's descendants only, never at rootView itself.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root's own id cannot be found among its descendants, so it is cast directly rather
      // than looked up.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before webview is looked up, so ToolbarBinding.bind has already run
      // by the time a missing webview is reported.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityArticleWebViewBinding((CoordinatorLayout) rootView, appBar, content,
          coordinatorContainer, image, binding_toolbar, webview);
    }
    // Only a failed lookup's break reaches this line, so id names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
