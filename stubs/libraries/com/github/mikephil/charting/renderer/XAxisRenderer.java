/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting.renderer), a library no
 * registry here serves: draws the x axis of a LineChart, vertical grid lines and the labels centred
 * under (or above) their x values.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        mXAxis = xAxis;
        gridPaint.setStyle(Paint.Style.STROKE);
        // Grid and axis lines are fixed at 1 dp in this stub, unlike MPAndroidChart, which takes
        // their widths and any dash effect from the axis settings.
        gridPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        axisLinePaint.setStyle(Paint.Style.STROKE);
        axisLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Height in px the labels take with their offset. */
    public float requiredLabelHeight() {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return 0f;
        }
        preparePaint();
        return labelPaint.descent() - labelPaint.ascent() + Utils.convertDpToPixel(mXAxis.getYOffset());
    }

    private void preparePaint() {
        labelPaint.setColor(mXAxis.getTextColor());
        labelPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSizeDp()));
        labelPaint.setTypeface(mXAxis.getTypeface());
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        gridPaint.setColor(mXAxis.getGridColor());
        for (int i = 0; i < mXAxis.mEntryCount && i < mXAxis.mEntries.length; i++) {
            float x = mTrans.getPixelX(mXAxis.mEntries[i]);
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), gridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        axisLinePaint.setColor(mXAxis.getAxisLineColor());
        // Any position other than BOTTOM is drawn at the top here, whereas MPAndroidChart also
        // handles BOTH_SIDED, which draws on both edges, and the INSIDE positions.
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, axisLinePaint);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        preparePaint();
        float yOffset = Utils.convertDpToPixel(mXAxis.getYOffset());
        float baseline = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.contentBottom() + yOffset - labelPaint.ascent()
                : mViewPortHandler.contentTop() - yOffset - labelPaint.descent();
        float[] positions = labelPositions();
        for (int i = 0; i < mXAxis.mEntryCount && i < positions.length; i++) {
            c.drawText(mXAxis.getFormattedLabel(i), mTrans.getPixelX(positions[i]), baseline, labelPaint);
        }
    }
}
