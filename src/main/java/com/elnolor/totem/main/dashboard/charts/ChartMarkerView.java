/*
 * Draws a chart selection marker whose border stroke takes the color of the data set the
 * highlighted point belongs to. The constructor captures the color list and the border view, and
 * refreshContent recolors that border on each redraw.
 */
package com.elnolor.totem.main.dashboard.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.elnolor.totem.R;

import java.util.List;

public class ChartMarkerView extends MarkerView {

    /**
     * Hex color strings read by the highlight's data set index, so their order must match the
     * chart's data sets.
     */
    private final List<String> mColors;
    private final View mBorderV;

    public ChartMarkerView(Context context, int layoutResource, List<String> colors) {
        super(context, layoutResource);
        setOffset(-(getWidth()/2), -(getHeight()/2));
        mColors = colors;
        mBorderV = findViewById(R.id.border);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        GradientDrawable borderDrawable = (GradientDrawable) mBorderV.getBackground();
        borderDrawable.setStroke(getContext().getResources().getDimensionPixelSize(R.dimen.selected_point_stroke_width), Color.parseColor(mColors.get(highlight.getDataSetIndex())));
    }
}
