/*
 * Stand-in for Tenor Android core's Media (com.tenor.android.core.model.impl), a library no
 * registry here serves: one format of a GIF, its address and size.
 */
package com.tenor.android.core.model.impl;

public class Media {

    private final String url;
    private final int width;
    private final int height;

    public Media(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
