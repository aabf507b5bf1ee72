/*
 * Gives typed access to the waiting-for-sign-up layout: a CoordinatorLayout root holding a text
 * view and a progress bar. inflate creates the tree and calls bind. bind casts the root, then
 * looks up the two children by ID, and throws, naming the first one not found.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class ActivityWaitingSignUpBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Same object as the private rootView, exposed publicly under the container name.
     */
    @NonNull
    public final CoordinatorLayout coordinatorContainer;

    @NonNull
    public final TextView creatingAccount;

    @NonNull
    public final ProgressBar progressBar;

    private ActivityWaitingSignUpBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout coordinatorContainer, @NonNull TextView creatingAccount,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.coordinatorContainer = coordinatorContainer;
        this.creatingAccount = creatingAccount;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWaitingSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ActivityWaitingSignUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the addView below is the only step that decides attachment.
        View root = inflater.inflate(R.layout.activity_waiting_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWaitingSignUpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of the wrong type fails with
            // ClassCastException before any ID is searched. Every break follows an assignment to
            // id, so the throw always has an ID to name.
            CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

            id = R.id.creating_account;
            TextView creatingAccount = ViewBindings.findChildViewById(rootView, id);
            if (creatingAccount == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new ActivityWaitingSignUpBinding((CoordinatorLayout) rootView,
                    coordinatorContainer, creatingAccount, progressBar);
        }
        // Reached only via break. For example, if creating_account exists but progress_bar does
        // not, id is R.id.progress_bar and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
