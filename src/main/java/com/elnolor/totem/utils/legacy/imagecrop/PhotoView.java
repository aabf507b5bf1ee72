package com.elnolor.totem.utils.legacy.imagecrop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image the user can move with one finger and zoom with two, under a CropOverlayView. At scale 1
 * the image just covers the overlay's square; it can be zoomed out to the minimum scale and in to
 * MAXIMUM_SCALE. getCroppedImage() returns the part of the image inside the square.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAXIMUM_SCALE = 5F;

    private final Matrix imageMatrix = new Matrix();
    private float minimumScale = 1F;
    /** Zoom relative to the starting fit. */
    private float currentScale = 1F;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        setUp(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    private void setUp(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = Math.max(minimumScale, Math.min(MAXIMUM_SCALE, currentScale * detector.getScaleFactor()));
                float factor = newScale / currentScale;
                currentScale = newScale;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                imageMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // Fitted after layout, when the overlay's square is known.
        post(this::fitImage);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            post(this::fitImage);
        }
    }

    /**
     * Scales the image to just cover the crop square (or the view, before the overlay is laid out)
     * and centres it there.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF target = getCropRect();
        if (target.isEmpty()) {
            target.set(0, 0, getWidth(), getHeight());
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        float scale = Math.max(target.width() / width, target.height() / height);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(target.centerX() - width * scale / 2, target.centerY() - height * scale / 2);
        currentScale = 1F;
        setImageMatrix(imageMatrix);
    }

    /**
     * The overlay's square in this view's coordinates.
     */
    private RectF getCropRect() {
        RectF crop = new RectF(CropOverlayView.getCropRectOnScreen());
        int[] location = new int[2];
        getLocationOnScreen(location);
        crop.offset(-location[0], -location[1]);
        return crop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * The part of the image under the overlay's square, in the image's own pixels. Parts of the
     * square outside the image are left out.
     */
    public Bitmap getCroppedImage() {
        Bitmap source = ((BitmapDrawable) getDrawable()).getBitmap();
        RectF crop = getCropRect();
        if (crop.isEmpty()) {
            crop.set(0, 0, getWidth(), getHeight());
        }
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        inverse.mapRect(crop);
        // The drawable may be drawn at another size than the bitmap's, e.g. after density scaling.
        float toBitmapX = (float) source.getWidth() / getDrawable().getIntrinsicWidth();
        float toBitmapY = (float) source.getHeight() / getDrawable().getIntrinsicHeight();
        int left = Math.max(0, Math.round(crop.left * toBitmapX));
        int top = Math.max(0, Math.round(crop.top * toBitmapY));
        int right = Math.min(source.getWidth(), Math.round(crop.right * toBitmapX));
        int bottom = Math.min(source.getHeight(), Math.round(crop.bottom * toBitmapY));
        if (right <= left || bottom <= top) {
            return source;
        }
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }
}
