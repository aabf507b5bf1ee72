/*
 * An MPAndroidChart Y-axis renderer that places exactly the axis label count of evenly spaced
 * labels from min to max. When customLabels is true it uses customLabelMin and customLabelMax
 * instead of the chart's range. It also sets the number of decimals shown from the label spacing.
 */
package com.elnolor.totem.utils.legacy;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomYAxisRenderer extends YAxisRenderer {

    /**
     * Read on every axis computation, so these fields must be set before the chart recomputes its
     * axis.
     */
    public boolean customLabels = false;
    public float customLabelMin = -1.0f;
    public float customLabelMax = -1.0f;

    public CustomYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis,
                               Transformer trans) {
        super(viewPortHandler,yAxis,trans);
    }

    @Override
    protected void computeAxisValues(float min, float max) {


        if(customLabels) {
            min = customLabelMin;
            max = customLabelMax;
        }

        float yMin = min;
        float yMax = max;


        int labelCount = mAxis.getLabelCount();

        // If maximum is lower than minimum, fix the axis
        double range = Math.abs(yMax - yMin);

        // No labels, a zero range or an infinite range leaves the axis with no entries.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mAxis.mEntries = new float[]{};
            mAxis.mCenteredEntries = new float[]{};
            mAxis.mEntryCount = 0;
            return;
        }

        boolean centerEnabled = mAxis.isCenterAxisLabelsEnabled();

        // force label count
        float rawInterval = (float) range / (float)(labelCount - 1);


        // Worked example: min 0, max 100 and 5 labels give an interval of 100 / 4 = 25 and entries
        // 0, 25, 50, 75, 100.
        float labelWidth = (rawInterval);

        mAxis.mEntryCount = labelCount;

        // An existing array that is large enough is reused, and mEntryCount limits how many of its
        // slots count.
        if (mAxis.mEntries.length < labelCount) {
            // Create new array
            mAxis.mEntries = new float[labelCount];
        }


        float f = min;


        for (int i = 0; i < labelCount; i++) {
            mAxis.mEntries[i] = f;
            f += labelWidth;
        }


        int decimals;

        // If the interval is not > 1 we need to get the number of decimals we actually need
        if (labelWidth < 1) {
            // Enough decimals to tell neighbouring labels apart; e.g. a width of 0.05 gives
            // ceil(1.301) = 2 decimals.
            decimals = (int) Math.ceil(-Math.log10(labelWidth));
        } else {
            decimals = 0;
        }

        mAxis.mDecimals = decimals;
    }
}
