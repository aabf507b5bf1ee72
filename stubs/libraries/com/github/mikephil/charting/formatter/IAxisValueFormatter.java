/*
 * Stand-in for MPAndroidChart's IAxisValueFormatter (com.github.mikephil.charting.formatter), a
 * library no registry here serves. Turns an axis value into its label text.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
