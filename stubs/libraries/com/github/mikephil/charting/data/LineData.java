/*
 * Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting.data), a library no registry
 * here serves. Written from the app's callers: the ordered list of line data sets a LineChart
 * shows, with their y bounds.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<ILineDataSet> dataSets = new ArrayList<>();

    public LineData() {
    }

    public void addDataSet(ILineDataSet dataSet) {
        if (dataSet != null) {
            dataSets.add(dataSet);
        }
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        if (index < 0 || index >= dataSets.size()) {
            return null;
        }
        return dataSets.get(index);
    }

    public boolean contains(ILineDataSet dataSet) {
        return dataSet != null && dataSets.contains(dataSet);
    }

    /** The data set holding this very entry, or null. */
    public ILineDataSet getDataSetForEntry(Entry e) {
        if (e == null) {
            return null;
        }
        for (ILineDataSet set : dataSets) {
            if (set.contains(e)) {
                return set;
            }
        }
        return null;
    }

    /** Largest y over all sets; 0 when there are no entries. */
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    /** Smallest y over all sets; 0 when there are no entries. */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
