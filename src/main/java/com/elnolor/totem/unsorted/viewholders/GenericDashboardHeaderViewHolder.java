/*
 * Header row with a title and an icon. setUpWithImageAndLabel writes the label in the shared UI
 * title colour and sets the icon as the image view's background resource, not its image source.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.godcache.ColorService;

public class GenericDashboardHeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTitle;
    private final ImageView mImage;

    public GenericDashboardHeaderViewHolder(View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.graph_header_title);
        mImage = itemView.findViewById(R.id.generic_image);

    }

    public void setUpWithImageAndLabel(String label, int icon) {
        mTitle.setText(label);
        mTitle.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
        mImage.setBackgroundResource(icon);
    }
}
