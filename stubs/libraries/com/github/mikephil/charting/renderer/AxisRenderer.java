/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting.renderer), a library no
 * registry here serves: computes an axis's label values (mEntries, mEntryCount, mDecimals) for the
 * range it shows. With forced labels, labelCount values are spread evenly over the range; else the
 * step is range / labelCount rounded to 1, 2 or 5 times a power of ten (at least the granularity,
 * when one is set) and the labels sit on its multiples.
 */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected AxisBase mAxis;
    protected Transformer mTrans;

    protected AxisRenderer(ViewPortHandler viewPortHandler, AxisBase axis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mAxis = axis;
        mTrans = trans;
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    /** Computes the label values for the range min..max. */
    public void computeAxis(float min, float max) {
        computeAxisValues(min, max);
    }

    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);

        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mAxis.mEntries = new float[]{};
            mAxis.mCenteredEntries = new float[]{};
            mAxis.mEntryCount = 0;
            return;
        }

        double interval;
        int count;
        double first;
        if (mAxis.isForceLabelsEnabled()) {
            interval = labelCount > 1 ? range / (labelCount - 1) : range;
            count = labelCount;
            first = min;
        } else {
            interval = niceStep(range / labelCount);
            if (mAxis.isGranularityEnabled() && interval < mAxis.getGranularity()) {
                interval = mAxis.getGranularity();
            }
            first = Math.ceil(min / interval) * interval;
            double last = Math.floor(max / interval) * interval;
            count = first <= last ? (int) Math.round((last - first) / interval) + 1 : 0;
        }

        mAxis.mEntryCount = count;
        if (mAxis.mEntries.length < count) {
            mAxis.mEntries = new float[count];
        }
        for (int i = 0; i < count; i++) {
            double value = first + i * interval;
            // Avoids labels like "-0".
            mAxis.mEntries[i] = value == 0.0 ? 0f : (float) value;
        }

        mAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;

        if (mAxis.isCenterAxisLabelsEnabled()) {
            if (mAxis.mCenteredEntries.length < count) {
                mAxis.mCenteredEntries = new float[count];
            }
            for (int i = 0; i < count; i++) {
                mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + (float) interval / 2f;
            }
        }
    }

    private static double niceStep(double raw) {
        if (raw <= 0 || Double.isInfinite(raw) || Double.isNaN(raw)) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        if (residual > 5) {
            return 10 * magnitude;
        } else if (residual > 2) {
            return 5 * magnitude;
        } else if (residual > 1) {
            return 2 * magnitude;
        }
        return magnitude;
    }

    /** Positions of the labels: the centred ones when labels are centred. */
    protected float[] labelPositions() {
        return mAxis.isCenterAxisLabelsEnabled() ? mAxis.mCenteredEntries : mAxis.mEntries;
    }
}
