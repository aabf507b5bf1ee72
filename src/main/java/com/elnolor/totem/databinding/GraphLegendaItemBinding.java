/*
 * Binds the R.layout.graph_legenda_item tree, whose root is a LinearLayout, to typed references
 * for its circle_icon view and name text. inflate builds the tree and hands it to bind, which
 * checks the two ids in order and throws a NullPointerException naming the first one not found.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

/**
 * A view binding class for the graph_legenda_item.xml layout file.
 */
public final class GraphLegendaItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View circleIcon;

    @NonNull
    public final TextView name;

    /**
     * Private; bind is the only caller and reaches it only after both lookups returned non-null
     * views.
     */
    private GraphLegendaItemBinding(@NonNull LinearLayout rootView, @NonNull View circleIcon,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.circleIcon = circleIcon;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GraphLegendaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GraphLegendaItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.graph_legenda_item, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly;
        // the one-argument overload passes null with false and skips this.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GraphLegendaItemBinding bind(@NonNull View rootView) {
        int id;
        // If circle_icon is absent, the break leaves id set to R.id.circle_icon, so that name
        // appears in the message even when name is absent too.
        missingId: {
            id = R.id.circle_icon;
            View circleIcon = ViewBindings.findChildViewById(rootView, id);
            if (circleIcon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new GraphLegendaItemBinding((LinearLayout) rootView, circleIcon, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
