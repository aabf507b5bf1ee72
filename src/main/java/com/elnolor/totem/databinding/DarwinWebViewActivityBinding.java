/*
 * Binds R.layout.darwin_web_view_activity to three typed fields: an AppBarLayout, a ToolbarBinding
 * wrapped around the view with ID toolbar, and a WebView. inflate creates the layout and passes
 * its root to bind. bind looks up these views in that order. The first absent ID becomes a
 * NullPointerException naming the resource, so a returned instance always holds all three.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elnolor.totem.R;

public final class DarwinWebViewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout darwinWebViewToolbar;

  /**
   * Holds the ToolbarBinding made from the toolbar view, not the view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView webview;

  private DarwinWebViewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout darwinWebViewToolbar, @NonNull ToolbarBinding toolbar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.darwinWebViewToolbar = darwinWebViewToolbar;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DarwinWebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DarwinWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns this layout's root and not the parent. The parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.darwin_web_view_activity, parent, false);
    // Throws a NullPointerException when attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DarwinWebViewActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks here to the error path, with id set to the ID that failed.
    missingId: {
      id = R.id.darwin_web_view_toolbar;
      AppBarLayout darwinWebViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (darwinWebViewToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the webview lookup. If webview is absent, ToolbarBinding.bind has already been
      // called by the time the exception is thrown.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.webview;
      // Cast to WebView on assignment. A view of another class with this ID throws
      // ClassCastException.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new DarwinWebViewActivityBinding((ConstraintLayout) rootView, darwinWebViewToolbar,
          binding_toolbar, webview);
    }
    // Example: if only webview is absent, id is R.id.webview and the message names it. The two
    // earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
