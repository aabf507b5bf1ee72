/*
 * Wraps the view tree inflated from R.layout.graph_leaderboard_preview_cell and holds typed
 * references to ten views found below its FrameLayout root, so callers can fill the cell without
 * their own id lookups. Both inflate overloads end in bind. bind looks up each required id in a
 * fixed order and builds the object only when all ten are found. The first id with no matching
 * view is reported by resource name in a NullPointerException.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

/**
 * A view binding class for the graph_leaderboard_preview_cell.xml layout file.
 */
public final class GraphLeaderboardPreviewCellBinding implements ViewBinding {
    /**
     * Private and handed out through getRoot. It is typed FrameLayout because bind casts the root
     * to that type before calling the constructor.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView arrowButton;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView leaderboardPosition;

    @NonNull
    public final RelativeLayout leaderboardPositionContainer;

    @NonNull
    public final TextView percentage;

    @NonNull
    public final LinearLayout rightObjectContainer;

    @NonNull
    public final TextView teamName;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final View topDivider;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every parameter;
     * the constructor stores them as given without checking again.
     */
    private GraphLeaderboardPreviewCellBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView arrowButton, @NonNull CardView cardView,
            @NonNull TextView descriptionTextView, @NonNull TextView leaderboardPosition,
            @NonNull RelativeLayout leaderboardPositionContainer, @NonNull TextView percentage,
            @NonNull LinearLayout rightObjectContainer, @NonNull TextView teamName,
            @NonNull LinearLayout textContainer, @NonNull View topDivider) {
        this.rootView = rootView;
        this.arrowButton = arrowButton;
        this.cardView = cardView;
        this.descriptionTextView = descriptionTextView;
        this.leaderboardPosition = leaderboardPosition;
        this.leaderboardPositionContainer = leaderboardPositionContainer;
        this.percentage = percentage;
        this.rightObjectContainer = rightObjectContainer;
        this.teamName = teamName;
        this.textContainer = textContainer;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GraphLeaderboardPreviewCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GraphLeaderboardPreviewCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout parameters that suit that container.
        // Passing false keeps the returned view as the inflated root itself; with true the
        // inflater would return parent, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.graph_leaderboard_preview_cell, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException; the one-argument overload passes null with false and never gets
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GraphLeaderboardPreviewCellBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break out of this labeled block leaves id
        // naming the view that was not found, which the message below uses. The return inside runs
        // only when all ten lookups succeed.
        missingId: {
            id = R.id.arrow_button;
            // Yields null when no view below rootView has this id. The order of these checks
            // decides which id is reported when several are absent, with arrow_button first and
            // top_divider last.
            ImageView arrowButton = ViewBindings.findChildViewById(rootView, id);
            if (arrowButton == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.descriptionTextView;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.leaderboard_position;
            TextView leaderboardPosition = ViewBindings.findChildViewById(rootView, id);
            if (leaderboardPosition == null) {
                break missingId;
            }

            id = R.id.leaderboard_position_container;
            RelativeLayout leaderboardPositionContainer = ViewBindings.findChildViewById(rootView, id);
            if (leaderboardPositionContainer == null) {
                break missingId;
            }

            id = R.id.percentage;
            TextView percentage = ViewBindings.findChildViewById(rootView, id);
            if (percentage == null) {
                break missingId;
            }

            id = R.id.right_object_container;
            LinearLayout rightObjectContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightObjectContainer == null) {
                break missingId;
            }

            id = R.id.team_name;
            TextView teamName = ViewBindings.findChildViewById(rootView, id);
            if (teamName == null) {
                break missingId;
            }

            id = R.id.text_container;
            LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            // The cast comes after every lookup, so a root that is not a FrameLayout fails here
            // with ClassCastException rather than with the missing-view error.
            return new GraphLeaderboardPreviewCellBinding((FrameLayout) rootView, arrowButton,
                    cardView, descriptionTextView, leaderboardPosition, leaderboardPositionContainer,
                    percentage, rightObjectContainer, teamName, textContainer, topDivider);
        }
        // The message carries the full resource name, such as
        // "com.elnolor.totem:id/arrow_button" when the arrow button is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
