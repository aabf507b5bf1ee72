/*
 * Formats axis values with at most one decimal place and no trailing zeros, so 4.0 shows as "4"
 * and 2.57 as "2.6".
 */
package com.elnolor.totem.main.dashboard.charts;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class ChartYAxisValueFormatter implements IAxisValueFormatter {

    public ChartYAxisValueFormatter(){
        super();
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        DecimalFormat mFormat = new DecimalFormat("#.#");
        return mFormat.format(value);
    }
}
