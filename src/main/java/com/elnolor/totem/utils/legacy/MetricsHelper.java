package com.elnolor.totem.utils.legacy;

import android.content.res.Resources;
import android.util.TypedValue;

public class MetricsHelper {

    /**
     * Converts a dp value to whole pixels for the given resources' display density.
     */
    public static int getPixelsFromDPValue(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
