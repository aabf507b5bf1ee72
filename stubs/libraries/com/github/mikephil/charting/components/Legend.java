/*
 * Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components), a library no
 * registry here serves. The app only switches it off, so the stand-in keeps the flag and
 * LineChart draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
