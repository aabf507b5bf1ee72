package com.elnolor.totem.utils.legacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swipes can be limited: ALL lets the user swipe both ways, LEFT only back to the
 * page on the left, NONE not at all. Pages can still be changed with setCurrentItem.
 */
public class SwipeControlViewPager extends ViewPager {

    public static final int ALL = 0;
    public static final int LEFT = 1;
    public static final int NONE = 2;

    private int allowedSwipeDirection = ALL;
    private float initialX;

    public SwipeControlViewPager(Context context) {
        super(context);
    }

    public SwipeControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(int direction) {
        allowedSwipeDirection = direction;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        if (allowedSwipeDirection == ALL) {
            return true;
        }
        if (allowedSwipeDirection == NONE) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // LEFT: a finger moving right to left would bring in the next page, so it is blocked.
            return event.getX() - initialX >= 0;
        }
        return true;
    }
}
