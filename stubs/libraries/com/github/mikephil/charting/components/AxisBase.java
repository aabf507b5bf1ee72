/*
 * Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components), a library no
 * registry here serves. Written from the app's callers (GraphItemViewHolder, CustomYAxisRenderer,
 * ChartYAxisValueFormatter): the settings of one chart axis and the label values its renderer
 * computed (mEntries, mEntryCount, mDecimals, read and written by the app's YAxisRenderer).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase {

    /** Label values, the first mEntryCount count. */
    public float[] mEntries = new float[]{};
    /** Label positions when the labels are centred between entries. */
    public float[] mCenteredEntries = new float[]{};
    public int mEntryCount;
    /** Decimals shown by the default label format. */
    public int mDecimals;

    /** The range the axis shows, set by the chart before drawing. */
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;
    public float mAxisRange = 0f;

    private boolean enabled = true;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private int textColor = Color.BLACK;
    private float textSizeDp = 10f;
    private Typeface typeface;
    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private float granularity = 1f;
    private boolean granularityEnabled = false;
    private boolean centerAxisLabels = false;
    private float xOffsetDp = 5f;
    private float yOffsetDp = 5f;
    private boolean customAxisMin = false;
    private boolean customAxisMax = false;
    private float customMin;
    private float customMax;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSizeDp() {
        return textSizeDp;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(count, 0);
        forceLabels = false;
    }

    /** With force set, exactly count labels are spread evenly from the axis minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(count, 0);
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public float getGranularity() {
        return granularity;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels && mEntryCount > 0;
    }

    /** Horizontal label offset in dp. */
    public void setXOffset(float xOffset) {
        xOffsetDp = xOffset;
    }

    public float getXOffset() {
        return xOffsetDp;
    }

    /** Vertical label offset in dp. */
    public void setYOffset(float yOffset) {
        yOffsetDp = yOffset;
    }

    public float getYOffset() {
        return yOffsetDp;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        customMin = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        customMax = max;
    }

    public void resetAxisMinimum() {
        customAxisMin = false;
    }

    public void resetAxisMaximum() {
        customAxisMax = false;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public boolean isAxisMaxCustom() {
        return customAxisMax;
    }

    /** Sets the shown range from the data bounds, unless a fixed minimum or maximum was given. */
    public void calculate(float dataMin, float dataMax) {
        float min = customAxisMin ? customMin : dataMin;
        float max = customAxisMax ? customMax : dataMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /** Label text of entry index: the formatter's, or the value with mDecimals decimals. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length || index >= mEntryCount) {
            return "";
        }
        float value = mEntries[index];
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (mDecimals > 0) {
            pattern.append('.');
            for (int i = 0; i < mDecimals; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }
}
