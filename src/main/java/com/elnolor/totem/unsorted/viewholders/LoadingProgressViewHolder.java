/*
 * Loading row for a list that tints its spinner with the UI_TINT theme colour at construction and
 * can then be shown or hidden.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.godcache.ColorService;

public class LoadingProgressViewHolder extends RecyclerView.ViewHolder {

    public LoadingProgressViewHolder(View itemView) {
        super(itemView);

        ProgressBar loading = itemView.findViewById(R.id.loading);
        // Only the indeterminate drawable is tinted, which is the one a spinning loader draws.
        loading.getIndeterminateDrawable().setColorFilter(ColorService.getColor(AppColor.UI_TINT), PorterDuff.Mode.MULTIPLY);

    }

    public void show() {
        itemView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so a hidden loader takes no space in the list.
        itemView.setVisibility(View.GONE);
    }

}
