/*
 * Stand-in for MagicProgressWidget's MagicProgressBar (com.liulishuo.magicprogresswidget), a
 * library no registry here serves. Written from the app's caller (EventViewHolder): a horizontal
 * bar whose unfilled track takes setBackgroundColor's colour and whose filled part
 * (setFillColor) grows to the given fraction; setSmoothPercent animates there. Not flat means
 * round ends.
 */
package com.liulishuo.magicprogresswidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean flat = false;
    /** Filled fraction, 0 to 1. */
    private float percent = 0f;
    private ValueAnimator animator;

    public MagicProgressBar(Context context) {
        super(context);
        init();
    }

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MagicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        backgroundPaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.GREEN);
    }

    /** Colour of the unfilled track (the view itself gets no background). */
    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /** Flat draws square ends; otherwise the ends are round. */
    public void setFlat(boolean flat) {
        this.flat = flat;
        invalidate();
    }

    public void setPercent(float percent) {
        if (animator != null) {
            animator.cancel();
        }
        this.percent = clamp(percent);
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    /** Animates the filled fraction from its current value to percent (0 to 1). */
    public void setSmoothPercent(float percent) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(this.percent, clamp(percent));
        animator.setDuration(500);
        animator.addUpdateListener(a -> {
            this.percent = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private static float clamp(float value) {
        if (Float.isNaN(value)) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float radius = flat ? 0f : (bottom - top) / 2f;

        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);

        if (percent > 0f) {
            float fillRight = left + (right - left) * percent;
            // A round fill is never narrower than its own height, so its ends stay round.
            if (!flat) {
                fillRight = Math.max(fillRight, left + Math.min(right - left, 2f * radius));
            }
            rect.set(left, top, fillRight, bottom);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
