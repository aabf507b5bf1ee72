package com.elnolor.totem.utils.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapHelper {

    /**
     * Scales the bitmap down so that its longer side is at most maxSize pixels, keeping its aspect
     * ratio, and turns it by rotation degrees (0, 90, 180 or 270; -1, "unknown", turns nothing). A
     * bitmap that is small enough and needs no turn is returned as it is.
     */
    public static Bitmap shrinkBitmap(Bitmap bitmap, int maxSize, int rotation) {
        int longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float scale = longerSide > maxSize ? (float) maxSize / longerSide : 1F;
        if (scale == 1F && rotation <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        if (rotation > 0) {
            matrix.postRotate(rotation);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
