/*
 * Holds the views of a badge-unlocked feed card: header, footer, action, reason, kudos amount and
 * badge image. It binds no data itself; callers fill the public fields. mListHeader is not
 * assigned by the constructor, so it stays null until something outside sets it.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder;
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder;

public class KudosFeedSingleUserBadgeUnlockedItemViewHolder extends RecyclerView.ViewHolder {
    public FeedItemHeaderViewHolder mHeader;
    public FeedItemFooterViewHolder mFooter;
    public SimpleDraweeView mBadgeImageDV;
    public TextView mActionTV;
    public TextView mKudosAmountTV;
    public TextView mReasonTV;
    public HeaderWithIconAndTitleViewHolder mListHeader;


    public KudosFeedSingleUserBadgeUnlockedItemViewHolder(View itemView) {
        super(itemView);

        mHeader = new FeedItemHeaderViewHolder(itemView.findViewById(R.id.kudos_header));
        mFooter = new FeedItemFooterViewHolder(itemView.findViewById(R.id.kudos_footer));
        mActionTV = itemView.findViewById(R.id.action);
        mReasonTV = itemView.findViewById(R.id.reason);
        mKudosAmountTV = itemView.findViewById(R.id.kudos_amount);
        mBadgeImageDV = itemView.findViewById(R.id.badge_image);

        // The colour is read once at construction, so a holder keeps the tint current when it was
        // created.
        mActionTV.setTextColor(ColorService.getColor(AppColor.UI_TINT));

    }


}
