/*
 * Callback through which a carousel has the image for a given position loaded into a zoomable
 * Fresco view.
 */
package com.elnolor.totem.utils.legacy;

import com.facebook.samples.zoomable.ZoomableDraweeView;

public interface CarouselImageListener {
    void setImageForPosition(int position, ZoomableDraweeView view);
}
