/*
 * Binds the graph item layout, whose FrameLayout root holds a LineChart, title and subtitle text
 * views with their containers, and a LinearLayout named clickedValuesContainer. inflate inflates
 * the layout and calls bind. bind resolves six children by id in declaration order, and the first
 * one not found stops the lookups and produces a NullPointerException carrying that id's resource
 * name. A returned binding therefore always has all six views set.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.elnolor.totem.R;

/**
 * Graph_item
 */
public final class GraphItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found by id like the other children; this class does not set the chart's data or styling.
     */
    @NonNull
    public final LineChart chart;

    @NonNull
    public final LinearLayout clickedValuesContainer;

    @NonNull
    public final TextView graphSubTitle;

    @NonNull
    public final LinearLayout graphSubTitleContainer;

    @NonNull
    public final TextView graphTitle;

    @NonNull
    public final RelativeLayout graphTitleContainer;

    private GraphItemBinding(@NonNull FrameLayout rootView, @NonNull LineChart chart,
            @NonNull LinearLayout clickedValuesContainer, @NonNull TextView graphSubTitle,
            @NonNull LinearLayout graphSubTitleContainer, @NonNull TextView graphTitle,
            @NonNull RelativeLayout graphTitleContainer) {
        this.rootView = rootView;
        this.chart = chart;
        this.clickedValuesContainer = clickedValuesContainer;
        this.graphSubTitle = graphSubTitle;
        this.graphSubTitleContainer = graphSubTitleContainer;
        this.graphTitle = graphTitle;
        this.graphTitleContainer = graphTitleContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GraphItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GraphItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, yet passing parent still lets the inflater build the
        // root's layout params from it. When attachToParent is true, the root is added with
        // addView, which throws NullPointerException for a null parent.
        View root = inflater.inflate(R.layout.graph_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GraphItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break from this block leaves it pointing at the
        // child that was missing.
        missingId: {
            id = R.id.chart;
            LineChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.clicked_values_container;
            LinearLayout clickedValuesContainer = ViewBindings.findChildViewById(rootView, id);
            if (clickedValuesContainer == null) {
                break missingId;
            }

            id = R.id.graph_sub_title;
            TextView graphSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (graphSubTitle == null) {
                break missingId;
            }

            id = R.id.graph_sub_title_container;
            LinearLayout graphSubTitleContainer = ViewBindings.findChildViewById(rootView, id);
            // For example, if graph_sub_title_container is missing, the chart, clicked values and
            // subtitle lookups have already succeeded and are discarded when the error is thrown.
            if (graphSubTitleContainer == null) {
                break missingId;
            }

            id = R.id.graph_title;
            TextView graphTitle = ViewBindings.findChildViewById(rootView, id);
            if (graphTitle == null) {
                break missingId;
            }

            id = R.id.graph_title_container;
            RelativeLayout graphTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (graphTitleContainer == null) {
                break missingId;
            }

            // Requires the inflated root to be a FrameLayout; otherwise the cast throws
            // ClassCastException.
            return new GraphItemBinding((FrameLayout) rootView, chart, clickedValuesContainer,
                    graphSubTitle, graphSubTitleContainer, graphTitle, graphTitleContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
