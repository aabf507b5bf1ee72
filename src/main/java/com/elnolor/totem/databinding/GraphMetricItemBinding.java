/*
 * Binds the R.layout.graph_metric_item tree, whose root is a CardView, to typed references for
 * thirteen views below it. These are text views for title, subtitle, value, change and the min,
 * max and between values; image views for the change indicator and three colored circles; a header
 * border; and a PieChart from the MPAndroidChart library. Instances come from inflate or from bind
 * on an already-inflated view, and bind never builds a partial binding. An absent id ends in a
 * NullPointerException that names it.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.elnolor.totem.R;

/**
 * A view binding class for the graph_metric_item.xml layout file.
 */
public final class GraphMetricItemBinding implements ViewBinding {
    /**
     * Stored as a CardView because bind casts the root to that type; getRoot returns this same
     * object with no further lookup.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView betweenValue;

    @NonNull
    public final TextView graphChange;

    @NonNull
    public final ImageView graphChangeImage;

    @NonNull
    public final TextView graphSubTitle;

    @NonNull
    public final TextView graphTitle;

    @NonNull
    public final TextView graphValue;

    @NonNull
    public final ImageView greenCircle;

    @NonNull
    public final View headerBorder;

    @NonNull
    public final TextView maxValue;

    @NonNull
    public final TextView minValue;

    /**
     * Typed as PieChart so callers can set chart data without casting. The assignment from the
     * lookup in bind checks the type, so a view with this id of another class throws
     * ClassCastException there.
     */
    @NonNull
    public final PieChart pieChart;

    @NonNull
    public final ImageView redCircle;

    @NonNull
    public final ImageView yellowCircle;

    /**
     * Takes the root and then the thirteen views in field order. bind is its only caller, so every
     * argument has already passed a null check and none is checked again.
     */
    private GraphMetricItemBinding(@NonNull CardView rootView, @NonNull TextView betweenValue,
            @NonNull TextView graphChange, @NonNull ImageView graphChangeImage,
            @NonNull TextView graphSubTitle, @NonNull TextView graphTitle,
            @NonNull TextView graphValue, @NonNull ImageView greenCircle,
            @NonNull View headerBorder, @NonNull TextView maxValue, @NonNull TextView minValue,
            @NonNull PieChart pieChart, @NonNull ImageView redCircle,
            @NonNull ImageView yellowCircle) {
        this.rootView = rootView;
        this.betweenValue = betweenValue;
        this.graphChange = graphChange;
        this.graphChangeImage = graphChangeImage;
        this.graphSubTitle = graphSubTitle;
        this.graphTitle = graphTitle;
        this.graphValue = graphValue;
        this.greenCircle = greenCircle;
        this.headerBorder = headerBorder;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.pieChart = pieChart;
        this.redCircle = redCircle;
        this.yellowCircle = yellowCircle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static GraphMetricItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GraphMetricItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.graph_metric_item, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly; the one-argument overload passes false and skips this.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GraphMetricItemBinding bind(@NonNull View rootView) {
        int id;
        // A break from any of the thirteen checks lands after this block with id still holding the
        // id just searched, which is what the message names; between_value is checked first and
        // yellow_circle last.
        missingId: {
            id = R.id.between_value;
            TextView betweenValue = ViewBindings.findChildViewById(rootView, id);
            if (betweenValue == null) {
                break missingId;
            }

            id = R.id.graph_change;
            TextView graphChange = ViewBindings.findChildViewById(rootView, id);
            if (graphChange == null) {
                break missingId;
            }

            id = R.id.graph_change_image;
            ImageView graphChangeImage = ViewBindings.findChildViewById(rootView, id);
            if (graphChangeImage == null) {
                break missingId;
            }

            id = R.id.graph_sub_title;
            TextView graphSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (graphSubTitle == null) {
                break missingId;
            }

            id = R.id.graph_title;
            TextView graphTitle = ViewBindings.findChildViewById(rootView, id);
            if (graphTitle == null) {
                break missingId;
            }

            id = R.id.graph_value;
            TextView graphValue = ViewBindings.findChildViewById(rootView, id);
            if (graphValue == null) {
                break missingId;
            }

            id = R.id.green_circle;
            ImageView greenCircle = ViewBindings.findChildViewById(rootView, id);
            if (greenCircle == null) {
                break missingId;
            }

            id = R.id.header_border;
            View headerBorder = ViewBindings.findChildViewById(rootView, id);
            if (headerBorder == null) {
                break missingId;
            }

            id = R.id.max_value;
            TextView maxValue = ViewBindings.findChildViewById(rootView, id);
            if (maxValue == null) {
                break missingId;
            }

            id = R.id.min_value;
            TextView minValue = ViewBindings.findChildViewById(rootView, id);
            if (minValue == null) {
                break missingId;
            }

            id = R.id.pie_chart;
            PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
            if (pieChart == null) {
                break missingId;
            }

            id = R.id.red_circle;
            ImageView redCircle = ViewBindings.findChildViewById(rootView, id);
            if (redCircle == null) {
                break missingId;
            }

            id = R.id.yellow_circle;
            ImageView yellowCircle = ViewBindings.findChildViewById(rootView, id);
            if (yellowCircle == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups found a view; the CardView cast is the final
            // check and throws ClassCastException for a root of another type.
            return new GraphMetricItemBinding((CardView) rootView, betweenValue, graphChange,
                    graphChangeImage, graphSubTitle, graphTitle, graphValue, greenCircle,
                    headerBorder, maxValue, minValue, pieChart, redCircle, yellowCircle);
        }
        // For example, a layout without between_value yields "Missing required view with ID:
        // com.elnolor.totem:id/between_value".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
