/*
 * Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components), a library no
 * registry here serves. The horizontal axis of a LineChart; labels go above or below the data.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
