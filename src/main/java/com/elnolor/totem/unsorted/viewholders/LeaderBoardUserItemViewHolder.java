/*
 * Row for one leaderboard entry that binds the position, name, profile image and kudos views. It
 * colours the three text views from ColorService once, at construction, and leaves setting the
 * text and image to the caller.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.godcache.ColorService;

public class LeaderBoardUserItemViewHolder extends RecyclerView.ViewHolder {

    public TextView mPositionTV;
    public TextView mUserNameTV;
    public SimpleDraweeView mUserProfileImageSD;
    public TextView mKudosTV;

    public LeaderBoardUserItemViewHolder(View itemView) {
        super(itemView);
        this.mPositionTV = itemView.findViewById(R.id.position);
        this.mUserNameTV = itemView.findViewById(R.id.user_name);
        this.mUserProfileImageSD = itemView.findViewById(R.id.user_profile_image);
        this.mKudosTV = itemView.findViewById(R.id.kudos);

        // Each text view gets its own theme role: position UI_TINT_ALT, name UI_TITLE, kudos
        // UI_TINT; the profile image is not tinted.
        mPositionTV.setTextColor(ColorService.getColor(AppColor.UI_TINT_ALT));
        mUserNameTV.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
        mKudosTV.setTextColor(ColorService.getColor(AppColor.UI_TINT));


    }
}
