/*
 * Shows selected image URIs as fixed-width tiles. Each tile has a delete button that removes its
 * URI from the list passed in and animates the removal. Tile width is computed once, from the
 * screen width and the number of images at construction.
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
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.unsorted.viewholders.MultiImageViewHolder;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.List;

public class MultiImageAdapter extends RecyclerView.Adapter<MultiImageViewHolder> {

    /**
     * The caller's list is kept and changed in place by deletions, so the caller sees removals
     * without being told.
     */
    private final List<Uri> mGalleryUris;
    private final Context mContext;
    private final Activity mActivity;
    private final int paramWidth;

    public MultiImageAdapter(List<Uri> galleryUris, Context context, Activity activity) {
        mGalleryUris = galleryUris;
        mContext = context;
        mActivity = activity;
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Quarter of the screen width; with more than four images an eighth is taken off, e.g.
        // 1080 px gives 270, then 270 - 33 = 237. Deleting images later does not bring the width
        // back up.
        int width = size.x / 4;
        if(galleryUris.size() > 4) {
            paramWidth = width - (width / 8);
        } else {
            paramWidth = size.x / 4;
        }
    }

    @Override
    public MultiImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.multi_image_view, parent, false);
        return new MultiImageViewHolder(view, mContext, mActivity);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiImageViewHolder holder, int position) {
        holder.bind(mGalleryUris.get(position), position, paramWidth);

        // The delete action is set again on every bind, replacing any action left from an earlier
        // row.
        ViewExtensionsKt.javaClickAction(holder.getDeleteBtn(), v -> {
            // The bound position goes stale once earlier items are removed
            int currentPosition = holder.getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to an item, for example when it has
            // already been removed, so the tap is ignored.
            if(currentPosition == RecyclerView.NO_POSITION) {
                return;
            }
            mGalleryUris.remove(currentPosition);
            // Only the removed item is notified. Positions after it shift down by one, which is
            // why the handler reads the position when tapped rather than using the one it was
            // bound with.
            notifyItemRemoved(currentPosition);
        });
    }

    @Override
    public int getItemCount() {
        return mGalleryUris.size();
    }
}
