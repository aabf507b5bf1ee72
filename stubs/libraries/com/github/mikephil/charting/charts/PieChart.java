/*
 * Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts), a library no
 * registry here serves. The app only declares it in GraphMetricItemBinding and never gives it data
 * or calls it, so it is a plain View that draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PieChart extends View {

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
