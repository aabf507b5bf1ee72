/*
 * Binds the first set-up step layout, whose LinearLayout root contains an email EditText, an
 * ImageView and three text views. inflate inflates the layout and passes its root to bind. bind
 * looks up five children by id in order and throws, naming the first id not found, if any is
 * missing. The root view is stored twice, as rootView and as fragmentSetUpStep1.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

/**
 * Fragment_set_up_step_1
 */
public final class FragmentSetUpStep1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText email;

    @NonNull
    public final ImageView exclamationView;

    /**
     * The same object as rootView, typed LinearLayout; it is taken from the root, not found by id.
     */
    @NonNull
    public final LinearLayout fragmentSetUpStep1;

    @NonNull
    public final TextView logIn;

    @NonNull
    public final TextView textUnderLogin;

    @NonNull
    public final TextView textView;

    private FragmentSetUpStep1Binding(@NonNull LinearLayout rootView, @NonNull EditText email,
            @NonNull ImageView exclamationView, @NonNull LinearLayout fragmentSetUpStep1,
            @NonNull TextView logIn, @NonNull TextView textUnderLogin, @NonNull TextView textView) {
        this.rootView = rootView;
        this.email = email;
        this.exclamationView = exclamationView;
        this.fragmentSetUpStep1 = fragmentSetUpStep1;
        this.logIn = logIn;
        this.textUnderLogin = textUnderLogin;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSetUpStep1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSetUpStep1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only supplies layout params; when attachToParent is true,
        // parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.fragment_set_up_step_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSetUpStep1Binding bind(@NonNull View rootView) {
        int id;
        // Every null result breaks out of this block, skipping the return.
        missingId: {
            id = R.id.email;
            EditText email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.exclamation_view;
            ImageView exclamationView = ViewBindings.findChildViewById(rootView, id);
            if (exclamationView == null) {
                break missingId;
            }

            // Taken from the root by a cast rather than a lookup, because findChildViewById
            // searches only below the root and would not find the root itself. The cast throws
            // ClassCastException if the root is not a LinearLayout.
            LinearLayout fragmentSetUpStep1 = (LinearLayout) rootView;

            id = R.id.log_in;
            TextView logIn = ViewBindings.findChildViewById(rootView, id);
            if (logIn == null) {
                break missingId;
            }

            id = R.id.text_under_login;
            TextView textUnderLogin = ViewBindings.findChildViewById(rootView, id);
            if (textUnderLogin == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new FragmentSetUpStep1Binding((LinearLayout) rootView, email, exclamationView,
                    fragmentSetUpStep1, logIn, textUnderLogin, textView);
        }
        // For example, if log_in is missing but email and exclamation_view exist, id holds
        // R.id.log_in when this runs and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
