/*
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components), a library no
 * registry here serves. A vertical axis of a LineChart (left or right); data sets name the one
 * they are scaled to. Without a fixed minimum or maximum the range is the data's, widened by the
 * space top/bottom percentages.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART,
        INSIDE_CHART
    }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTopPercent = 10f;
    private float spaceBottomPercent = 10f;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    /** Extra room above the highest value, in percent of the data range. */
    public void setSpaceTop(float percent) {
        spaceTopPercent = percent;
    }

    /** Extra room below the lowest value, in percent of the data range. */
    public void setSpaceBottom(float percent) {
        spaceBottomPercent = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            dataMax = dataMax + 1f;
            dataMin = dataMin - 1f;
            range = 2f;
        }
        super.calculate(isAxisMinCustom() ? dataMin : dataMin - range / 100f * spaceBottomPercent,
                isAxisMaxCustom() ? dataMax : dataMax + range / 100f * spaceTopPercent);
    }
}
