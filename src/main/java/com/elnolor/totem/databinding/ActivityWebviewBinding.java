/*
 * Gives typed access to the web view layout, whose RelativeLayout root holds a single WebView.
 * inflate creates the tree and passes its root to bind. bind finds the WebView by ID and returns
 * the binding, or throws naming the ID when the WebView is absent.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class ActivityWebviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WebView webview;

    private ActivityWebviewBinding(@NonNull RelativeLayout rootView, @NonNull WebView webview) {
        this.rootView = rootView;
        this.webview = webview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true, a non-null parent is needed for the
        // addView below.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View rootView) {
        // With only one required view, a plain if replaces a labeled block; the message still
        // gives the full resource name of webview.
        int id = R.id.webview;
        WebView webview = ViewBindings.findChildViewById(rootView, id);
        if (webview == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after the lookup, so a root that is not a RelativeLayout throws
        // ClassCastException only once the WebView has been found.
        return new ActivityWebviewBinding((RelativeLayout) rootView, webview);
    }
}
