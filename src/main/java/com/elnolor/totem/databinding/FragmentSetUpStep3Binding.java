/*
 * Binds the third set-up step layout, a LinearLayout root holding one PasswordEditText, and offers
 * inflate and bind to create it; bind throws naming the password id when that view cannot be found
 * below the root.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;
import com.elnolor.totem.uikit.view.PasswordEditText;

/**
 * Fragment_set_up_step_3
 */
public final class FragmentSetUpStep3Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PasswordEditText password;

    private FragmentSetUpStep3Binding(@NonNull LinearLayout rootView,
            @NonNull PasswordEditText password) {
        this.rootView = rootView;
        this.password = password;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSetUpStep3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSetUpStep3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only contributes layout params. Passing attachToParent as
        // true adds the root to parent, so parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_set_up_step_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSetUpStep3Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.password;
            // The result is assigned to a PasswordEditText, so if a different view class carries
            // this id, the assignment throws ClassCastException rather than yielding null.
            PasswordEditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            // Only reached once password is found; the root must be a LinearLayout for the cast to
            // succeed.
            return new FragmentSetUpStep3Binding((LinearLayout) rootView, password);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
