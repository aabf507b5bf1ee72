package com.elnolor.totem.utils.legacy.imagecrop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Dims everything outside a centred square, the part of the image that is kept, and outlines it.
 * It is laid over the PhotoView, which reads the square's place on screen through
 * getCropRectOnScreen().
 */
public class CropOverlayView extends View {

    /** Part of the screen's shorter side that the square takes. */
    private static final float CROP_SIZE_RATIO = 0.9F;

    private static final RectF cropRectOnScreen = new RectF();

    private final RectF cropRect = new RectF();

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private float cropSide;

    public CropOverlayView(Context context) {
        super(context);
        setUpPaints();
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpPaints();
    }

    private void setUpPaints() {
        dimPaint.setColor(Color.argb(160, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Sizes the square from the activity's current screen, so it is called again after a rotation.
     */
    public void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        cropSide = Math.min(metrics.widthPixels, metrics.heightPixels) * CROP_SIZE_RATIO;
        updateCropRect(getWidth(), getHeight());
        invalidate();
    }

    /**
     * The kept square in screen coordinates, as last drawn; empty until the overlay is drawn.
     */
    static RectF getCropRectOnScreen() {
        return cropRectOnScreen;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropRect(w, h);
    }

    private void updateCropRect(int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        float side = Math.min(cropSide, Math.min(width, height));
        float left = (width - side) / 2;
        float top = (height - side) / 2;
        cropRect.set(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        canvas.drawRect(cropRect, borderPaint);
        int[] location = new int[2];
        getLocationOnScreen(location);
        cropRectOnScreen.set(cropRect);
        cropRectOnScreen.offset(location[0], location[1]);
    }
}
