/*
 * Stand-in for MPAndroidChart's MarkerView (com.github.mikephil.charting.components), a library no
 * registry here serves. A view inflated from a layout that LineChart draws at each highlighted
 * point, after refreshContent. It is measured and laid out at once, so a subclass can read
 * getWidth() in its constructor (ChartMarkerView centres itself with it).
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {

    private float offsetX;
    private float offsetY;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    /** Shift, in px, from the highlighted point to the marker's top left corner. */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /** Called before each draw with the entry and highlight it is drawn for. */
    public void refreshContent(Entry e, Highlight highlight) {
    }

    /** Draws the marker with its offset applied to the point posX, posY of the chart canvas. */
    public void draw(Canvas canvas, float posX, float posY) {
        measureAndLayout();
        int saveId = canvas.save();
        canvas.translate(posX + offsetX, posY + offsetY);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    private void measureAndLayout() {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
