/*
 * Loads an image from a URL string into a nullable ImageView through Glide, as a plain image, an
 * animated GIF or a center-cropped bitmap. Each returns the same view so calls can chain, and a
 * null view is skipped.
 */
package com.elnolor.totem.utils.extensions

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView?.withGlide(url: String): ImageView? {
    if (this != null) {
        Glide.with(context)
            .load(Uri.parse(url))
            .into(this)
    }
    return this
}

fun ImageView?.gifWithGlide(url: String): ImageView? {
    if (this != null) {
        Glide.with(context)
            .asGif()
            .centerCrop()
            .load(Uri.parse(url))
            .into(this)
    }
    return this
}

fun ImageView?.bitmapWithGlide(url: String): ImageView? {
    if (this != null) {
        Glide.with(context)
            .asBitmap()
            .centerCrop()
            .load(Uri.parse(url))
            .into(this)
    }
    return this
}
