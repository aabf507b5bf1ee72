package com.elnolor.totem.utils.legacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.samples.zoomable.ZoomableDraweeView;

/**
 * Pager of zoomable images. Each page gets a ZoomableDraweeView that the image listener fills for its
 * position, so the listener must be set before the pages are laid out.
 */
public class TotemCarousel extends ViewPager {

    private int pageCount;
    private CarouselImageListener imageListener;

    public TotemCarousel(Context context) {
        super(context);
    }

    public TotemCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        setAdapter(new CarouselPagerAdapter());
    }

    public void setImageListener(CarouselImageListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * Pages change only by swipe or setCurrentItem; nothing turns them on its own, so there is no
     * timer to cancel.
     */
    public void stopCarousel() {
    }

    private class CarouselPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ZoomableDraweeView imageView = new ZoomableDraweeView(container.getContext());
            if (imageListener != null) {
                imageListener.setImageForPosition(position, imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
