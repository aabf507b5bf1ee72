/*
 * Stand-in for MPAndroidChart's OnChartValueSelectedListener
 * (com.github.mikephil.charting.listener), a library no registry here serves. LineChart calls it
 * when a tap selects a point or selects nothing.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
