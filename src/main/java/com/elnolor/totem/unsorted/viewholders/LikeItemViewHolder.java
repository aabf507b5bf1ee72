/*
 * Row for one user in a like list: it binds the name and profile image views and colours the name
 * with the UI_TITLE theme colour, leaving their content to the caller.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.godcache.ColorService;

public class LikeItemViewHolder extends RecyclerView.ViewHolder {

    public TextView mUserNameTV;
    public SimpleDraweeView mUserProfileImageSD;

    public LikeItemViewHolder(View itemView) {
        super(itemView);

        this.mUserNameTV = itemView.findViewById(R.id.user_name);
        this.mUserProfileImageSD = itemView.findViewById(R.id.user_profile_image);

        mUserNameTV.setTextColor(ColorService.getColor(AppColor.UI_TITLE));

    }
}
