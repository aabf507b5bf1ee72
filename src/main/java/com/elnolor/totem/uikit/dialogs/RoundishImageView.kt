/*
 * Image view that clips its drawing to its bounds, rounding the top two corners by the dialog
 * corner radius and leaving the bottom corners square. The clip path is built once, on the first
 * draw, from the view's size at that time.
 */
package com.elnolor.totem.uikit.dialogs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.elnolor.totem.R

class RoundishImageView: AppCompatImageView {

    private var initialised = false
    private var clippingPath = Path()
    private var radiusInPx  = resources.getDimensionPixelSize(R.dimen.dialog_rounded_corner_radius).toFloat()
    /**
     * Holds x and y radius pairs in the order top-left, top-right, bottom-right, bottom-left.
     */
    private var cornerRadii = floatArrayOf(
            radiusInPx, radiusInPx,
            radiusInPx, radiusInPx,
            0.0f, 0.0f,
            0.0f, 0.0f
    )

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int):
            super(context, attrs, defStyle)

    override fun onDraw(canvas: Canvas) {
        setClippingPathIfNeeded()
        canvas.clipPath(clippingPath)
        super.onDraw(canvas)
    }

    private fun setClippingPathIfNeeded(){
        // Deferred to onDraw, since width and height are still zero before layout; the flag stops
        // the shape being added again on later draws.
        if (!initialised){
            initialised = true
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            clippingPath.addRoundRect(rect, cornerRadii, Path.Direction.CW)
        }
    }
}
