/*
 * Binds the R.layout.graph_toggle_item tree, a FrameLayout root, to typed references for two
 * LinearLayouts below it, a toggle container and a toggle underline container. inflate hands the
 * new tree to bind, which requires both ids and throws a NullPointerException naming the first one
 * not found.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

/**
 * A view binding class for the graph_toggle_item.xml layout file.
 */
public final class GraphToggleItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Both containers are plain LinearLayouts; this class records only that they exist below the
     * root, not what they hold.
     */
    @NonNull
    public final LinearLayout toggleContainer;

    @NonNull
    public final LinearLayout toggleUnderlineContainer;

    /**
     * Private; bind is its only caller and passes it two views already checked for null.
     */
    private GraphToggleItemBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout toggleContainer,
            @NonNull LinearLayout toggleUnderlineContainer) {
        this.rootView = rootView;
        this.toggleContainer = toggleContainer;
        this.toggleUnderlineContainer = toggleUnderlineContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GraphToggleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GraphToggleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.graph_toggle_item, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GraphToggleItemBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id set to the id just searched. toggle_container is checked first, so it
        // is the one named when both are absent.
        missingId: {
            id = R.id.toggle_container;
            LinearLayout toggleContainer = ViewBindings.findChildViewById(rootView, id);
            if (toggleContainer == null) {
                break missingId;
            }

            id = R.id.toggle_underline_container;
            LinearLayout toggleUnderlineContainer = ViewBindings.findChildViewById(rootView, id);
            if (toggleUnderlineContainer == null) {
                break missingId;
            }

            return new GraphToggleItemBinding((FrameLayout) rootView, toggleContainer,
                    toggleUnderlineContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
