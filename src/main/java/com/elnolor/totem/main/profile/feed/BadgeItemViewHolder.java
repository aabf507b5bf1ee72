/*
 * Binds one cell of the badge grid: a badge image with a lock overlay, a name and an info line.
 * setLocked switches between a locked look (lock icon, silver-tinted image) and an earned look (no
 * lock, untinted image, time since award), and setEmptyState hides every view for padding cells.
 */
package com.elnolor.totem.main.profile.feed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.database.model.UserBadge;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.DateTimeHelper;

public class BadgeItemViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView mImageSD;
    public ImageView mLockIV;
    public TextView mNameTV;
    public TextView mInfoTV;

    /**
     * Root view of the cell, kept so a click listener can be attached to the whole cell.
     */
    private final View mView;

    public BadgeItemViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        mImageSD = itemView.findViewById(R.id.badge_image);
        mLockIV = itemView.findViewById(R.id.badge_lock);
        mNameTV = itemView.findViewById(R.id.badge_name);
        mInfoTV = itemView.findViewById(R.id.badge_info);
    }

    public void setUpClickListener(View.OnClickListener listener) {
        ViewExtensionsKt.javaClickAction(mView, listener);
    }

    public void setLocked(UserBadge badge) {
        // A null badge means the user has not earned it, so the lock is shown and the image is
        // tinted silver with SRC_ATOP, which recolours its opaque pixels.
        if (badge == null) {
            mLockIV.setVisibility(View.VISIBLE);
            mImageSD.getHierarchy().setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.silver_two), PorterDuff.Mode.SRC_ATOP));
        } else {
            // Shows how long ago the badge was earned, measured from its creation time to now.
            mInfoTV.setText(DateTimeHelper.getTimeSpanFromNow(badge.getCreatedTs()));
            mLockIV.setVisibility(View.GONE);
            // The filter is cleared explicitly because recycled holders keep the tint from an
            // earlier locked bind.
            mImageSD.getHierarchy().setActualImageColorFilter(null);
        }
    }

    /**
     * Used for filler cells; all four views go to GONE so the cell keeps its place in the grid but
     * shows nothing.
     */
    public void setEmptyState() {
        mImageSD.setVisibility(View.GONE);
        mLockIV.setVisibility(View.GONE);
        mNameTV.setVisibility(View.GONE);
        mInfoTV.setVisibility(View.GONE);
    }
}
