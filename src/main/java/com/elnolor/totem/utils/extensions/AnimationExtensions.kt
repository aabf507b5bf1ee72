/*
 * Builds float ValueAnimators that sweep between 0 and 1 and pass each frame's value to a
 * callback, with two shared duration constants.
 */
package com.elnolor.totem.utils.extensions

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator

const val STANDARD_DURATION = 500L
const val LONG_DURATION = 1000L

/**
 * With forward false the value runs from 1 down to 0; the returned animator is not started here.
 */
inline fun getValueAnimator(
    forward: Boolean = true,
    duration: Long = STANDARD_DURATION,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    crossinline updateListener: (Float) -> Unit
) = ValueAnimator.ofFloat(if (forward) 0f else 1f, if (forward) 1f else 0f).apply {
    addUpdateListener {
        updateListener.invoke(it.animatedValue as Float)
    }
    this.duration = duration
    this.interpolator = interpolator
}
