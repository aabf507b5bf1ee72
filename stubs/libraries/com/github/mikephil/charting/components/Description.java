/*
 * Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components), a library
 * no registry here serves. A text LineChart draws in the bottom right corner; empty text draws
 * nothing.
 */
package com.github.mikephil.charting.components;

public class Description {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
