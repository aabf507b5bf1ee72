/*
 * Stand-in for MPAndroidChart's YAxisRenderer (com.github.mikephil.charting.renderer), a library
 * no registry here serves. Draws a y axis of a LineChart: horizontal grid lines at the label
 * values, the axis line and the labels, inside or outside the content at the axis's side. The app
 * subclasses it (CustomYAxisRenderer) and overrides computeAxisValues, reading mAxis.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {

    protected YAxis mYAxis;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mYAxis = yAxis;
        gridPaint.setStyle(Paint.Style.STROKE);
        // Both strokes are fixed at 1 dp in this stub, while MPAndroidChart takes the grid and
        // axis-line widths from the YAxis.
        gridPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        axisLinePaint.setStyle(Paint.Style.STROKE);
        axisLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    public YAxis getAxis() {
        return mYAxis;
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        gridPaint.setColor(mYAxis.getGridColor());
        // This stub draws no zero line, unlike MPAndroidChart, which adds one when the axis has it
        // enabled.
        for (int i = 0; i < mYAxis.mEntryCount && i < mYAxis.mEntries.length; i++) {
            float y = mTrans.getPixelY(mYAxis.mEntries[i]);
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, gridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        axisLinePaint.setColor(mYAxis.getAxisLineColor());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), axisLinePaint);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        labelPaint.setColor(mYAxis.getTextColor());
        labelPaint.setTextSize(Utils.convertDpToPixel(mYAxis.getTextSizeDp()));
        labelPaint.setTypeface(mYAxis.getTypeface());

        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean inside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float xOffset = Utils.convertDpToPixel(mYAxis.getXOffset());
        float x;
        if (left) {
            labelPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = inside ? mViewPortHandler.contentLeft() + xOffset : mViewPortHandler.contentLeft() - xOffset;
        } else {
            labelPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = inside ? mViewPortHandler.contentRight() - xOffset : mViewPortHandler.contentRight() + xOffset;
        }

        float[] positions = labelPositions();
        float halfText = (labelPaint.descent() + labelPaint.ascent()) / 2f;
        for (int i = 0; i < mYAxis.mEntryCount && i < positions.length; i++) {
            String label = mYAxis.getFormattedLabel(i);
            float y = mTrans.getPixelY(positions[i]);
            // Inside the chart the label sits just above its grid line; outside it is centred on it.
            float baseline = inside ? y - Utils.convertDpToPixel(2f) : y - halfText;
            c.drawText(label, x, baseline, labelPaint);
        }
    }

    /** Width in px the labels need when drawn outside the content. */
    public float requiredLabelWidth() {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()
                || mYAxis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        labelPaint.setTextSize(Utils.convertDpToPixel(mYAxis.getTextSizeDp()));
        labelPaint.setTypeface(mYAxis.getTypeface());
        float max = 0f;
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            max = Math.max(max, labelPaint.measureText(mYAxis.getFormattedLabel(i)));
        }
        return max + Utils.convertDpToPixel(mYAxis.getXOffset()) * 2f;
    }
}
