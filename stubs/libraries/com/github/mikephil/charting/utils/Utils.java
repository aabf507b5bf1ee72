/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting.utils), a library no
 * registry here serves: dp to px conversion for the renderers, which get no Context.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
