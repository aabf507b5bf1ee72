/*
 * Binds the second set-up step layout: a ConstraintLayout root with two AppCompatEditText fields
 * for first and last name, a background view for each, and a title text view. inflate inflates the
 * layout and hands the root to bind. bind resolves the five children by id in the order the fields
 * are declared and returns a fully populated binding, or throws naming the first missing id.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

/**
 * Fragment_set_up_step_2
 */
public final class FragmentSetUpStep2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText firstName;

    /**
     * Looked up as a plain View, so the lookup succeeds whatever view class carries this id.
     */
    @NonNull
    public final View firstNameBackground;

    @NonNull
    public final AppCompatEditText lastName;

    @NonNull
    public final View lastNameBackground;

    @NonNull
    public final TextView yourNameTitle;

    private FragmentSetUpStep2Binding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatEditText firstName, @NonNull View firstNameBackground,
            @NonNull AppCompatEditText lastName, @NonNull View lastNameBackground,
            @NonNull TextView yourNameTitle) {
        this.rootView = rootView;
        this.firstName = firstName;
        this.firstNameBackground = firstNameBackground;
        this.lastName = lastName;
        this.lastNameBackground = lastNameBackground;
        this.yourNameTitle = yourNameTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSetUpStep2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSetUpStep2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root takes layout params from parent; the explicit
        // addView attaches it when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_set_up_step_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSetUpStep2Binding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a null lookup breaks straight to the error path, leaving id set to the id
        // that failed.
        missingId: {
            id = R.id.first_name;
            // findChildViewById returns the first descendant of rootView with this id, or null if
            // there is none; rootView itself is not checked.
            AppCompatEditText firstName = ViewBindings.findChildViewById(rootView, id);
            if (firstName == null) {
                break missingId;
            }

            id = R.id.first_name_background;
            View firstNameBackground = ViewBindings.findChildViewById(rootView, id);
            if (firstNameBackground == null) {
                break missingId;
            }

            id = R.id.last_name;
            AppCompatEditText lastName = ViewBindings.findChildViewById(rootView, id);
            if (lastName == null) {
                break missingId;
            }

            id = R.id.last_name_background;
            View lastNameBackground = ViewBindings.findChildViewById(rootView, id);
            if (lastNameBackground == null) {
                break missingId;
            }

            id = R.id.your_name_title;
            TextView yourNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (yourNameTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; otherwise
            // ClassCastException is thrown here.
            return new FragmentSetUpStep2Binding((ConstraintLayout) rootView, firstName, firstNameBackground, lastName, lastNameBackground, yourNameTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
