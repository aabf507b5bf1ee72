/*
 * Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting.data), a library no registry
 * here serves. Written from the app's callers: one point of a line, x and y plus a free data
 * object.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
