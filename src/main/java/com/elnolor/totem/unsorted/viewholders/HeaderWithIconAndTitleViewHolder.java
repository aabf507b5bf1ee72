/*
 * Header row that exposes an icon and a title, with the title colour set once at construction from
 * the shared UI title colour. show and hide toggle the whole item view, and hide uses GONE so the
 * header takes no space in the layout.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.godcache.ColorService;

public class HeaderWithIconAndTitleViewHolder extends RecyclerView.ViewHolder {

    private final View mContainerV;


    public ImageView mIconIV;
    public TextView mTitleTV;

    public HeaderWithIconAndTitleViewHolder(View itemView) {
        super(itemView);
        this.mContainerV = itemView;
        this.mIconIV = itemView.findViewById(R.id.header_icon);
        this.mTitleTV = itemView.findViewById(R.id.header_title);


        this.mTitleTV.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
    }

    public void show() {
        this.mContainerV.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.mContainerV.setVisibility(View.GONE);
    }
}
