/*
 * Lays out gallery image URIs as fixed-width tiles and hands each one to its view holder along
 * with its position and an optional time value. The tile width is computed once, at construction,
 * from the screen width and the number of images. The fragment and time array are passed only
 * through the five-argument constructor.
 */
package com.elnolor.totem.unsorted.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.unsorted.viewholders.GalleryImageViewHolder;

import java.util.List;

public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageViewHolder> {

    private final List<Uri> mGalleryUris;
    /**
     * Holds a time per image, indexed like mGalleryUris, so when it is set it needs at least as
     * many entries as there are URIs. It stays null when the three-argument constructor is used.
     */
    private long[] mArrayOfTimes;
    private final Context mContext;
    /**
     * Only the five-argument constructor sets this. Otherwise every view holder receives null for
     * the fragment.
     */
    private Fragment mFragment;
    private final Activity mActivity;
    private final int paramWidth;

    public GalleryImageAdapter(List<Uri> galleryUris, Context context, Activity activity, Fragment fragment, long[] arrayOfTimes) {
        mGalleryUris = galleryUris;
        mContext = context;
        mActivity = activity;
        mFragment = fragment;
        mArrayOfTimes = arrayOfTimes;
        // The width is taken once, here, so a later rotation or resize does not change tile sizes
        // for this adapter.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // A quarter of the screen width, using integer division. For a 1080-pixel screen that
        // gives 270. With more than four images, an eighth is taken off (270 - 33 = 237), so tiles
        // come out a little narrower. With four or fewer, each tile stays at 270.
        int width = size.x / 4;
        if(galleryUris.size() > 4) {
            paramWidth = width - (width / 8);
        } else {
            paramWidth = size.x / 4;
        }
    }

    /**
     * Same width rule as the other constructor, but without times or a fragment, so every bind
     * passes a time of 0.
     */
    public GalleryImageAdapter(List<Uri> galleryUris, Context context, Activity activity) {
        mGalleryUris = galleryUris;
        mContext = context;
        mActivity = activity;
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x / 4;
        if(galleryUris.size() > 4) {
            paramWidth = width - (width / 8);
        } else {
            paramWidth = size.x / 4;
        }
    }

    @Override
    public GalleryImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gallery_image_view, parent, false);
        return new GalleryImageViewHolder(view, mContext, mActivity, mFragment);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryImageViewHolder holder, int position) {
        // With no time array, 0 is passed for every item.
        if(mArrayOfTimes == null) {
            holder.bind(mGalleryUris.get(position), position, paramWidth, 0);
        } else {
            holder.bind(mGalleryUris.get(position), position, paramWidth, mArrayOfTimes[position]);
        }
    }

    @Override
    public int getItemCount() {
        return mGalleryUris.size();
    }
}
