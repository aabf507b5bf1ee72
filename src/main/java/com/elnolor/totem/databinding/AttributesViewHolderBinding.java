/*
 * Gives typed access to one row of an attributes list: a RelativeLayout root holding an attribute
 * name text and a remove icon. inflate builds the row, attaching it to a parent only when asked,
 * then calls bind. bind looks up both views by ID and returns the binding, or throws naming the
 * first absent ID.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class AttributesViewHolderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView attributesName;

    @NonNull
    public final ImageView removeAttribute;

    /**
     * Private, so rows are bound only through bind, which passes non-null views.
     */
    private AttributesViewHolderBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView attributesName, @NonNull ImageView removeAttribute) {
        this.rootView = rootView;
        this.attributesName = attributesName;
        this.removeAttribute = removeAttribute;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AttributesViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent true needs a non-null parent for addView. For a row, passing a parent
     * with false yields correct layout params while leaving attachment to the caller.
     */
    @NonNull
    public static AttributesViewHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false means the inflater never attaches the row itself; only the addView below does.
        View root = inflater.inflate(R.layout.attributes_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttributesViewHolderBinding bind(@NonNull View rootView) {
        int id;
        // The name is looked up before the remove icon. If attributes_name is present but
        // remove_attribute is not, the break leaves id as R.id.remove_attribute and the message
        // names it.
        missingId: {
            id = R.id.attributes_name;
            TextView attributesName = ViewBindings.findChildViewById(rootView, id);
            if (attributesName == null) {
                break missingId;
            }

            id = R.id.remove_attribute;
            ImageView removeAttribute = ViewBindings.findChildViewById(rootView, id);
            if (removeAttribute == null) {
                break missingId;
            }

            // The root cast happens last, so a root that is not a RelativeLayout throws
            // ClassCastException only after both children are found.
            return new AttributesViewHolderBinding((RelativeLayout) rootView, attributesName,
                    removeAttribute);
        }
        // Only a break leads here; getResourceName renders the ID as package:type/entry for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
