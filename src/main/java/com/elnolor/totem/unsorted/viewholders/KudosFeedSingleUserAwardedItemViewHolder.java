/*
 * Holds the views of a feed card for a kudos awarded to a single user and tints its action text at
 * construction. enableOrDisableKudosValues runs on the caller's thread. When the kudos-values
 * preference is on and a stored value's remote id matches the kudos, it shows that value's title
 * and icon. Header, footer, reason and receiver image are exposed as public fields for the caller
 * to bind.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.KudosValue;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder;
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder;

import java.util.List;

public class KudosFeedSingleUserAwardedItemViewHolder extends RecyclerView.ViewHolder {
    public FeedItemHeaderViewHolder mHeader;
    public FeedItemFooterViewHolder mFooter;
    public View mLoadingOverlay;
    public SimpleDraweeView mReceiverUserProfileImageDV;
    public TextView mActionTV;
    public TextView mReasonTV;
    public SimpleDraweeView mKudosValueIcon;
    public TextView mKudosValueTitle;

    public KudosFeedSingleUserAwardedItemViewHolder(View itemView) {
        super(itemView);

        mHeader = new FeedItemHeaderViewHolder(itemView.findViewById(R.id.kudos_header));
        mFooter = new FeedItemFooterViewHolder(itemView.findViewById(R.id.kudos_footer));
        mActionTV = itemView.findViewById(R.id.action);
        mReasonTV = itemView.findViewById(R.id.reason);
        mKudosValueIcon = itemView.findViewById(R.id.kudos_value_icon);
        mKudosValueTitle = itemView.findViewById(R.id.kudos_value_title);
        mReceiverUserProfileImageDV = itemView.findViewById(R.id.receiver_user_profile_image);
        mLoadingOverlay = itemView.findViewById(R.id.kudos_loading_overlay);

        mActionTV.setTextColor(ColorService.getColor(AppColor.UI_TINT));
    }

    /**
     * Reads preferences and the database synchronously on whatever thread calls it, so it blocks
     * that thread for the duration of the lookup.
     */
    public void enableOrDisableKudosValues(Kudos feedElement) {
        if(new TotemSharedPreferences().getIsKudosValuesEnabled()){
            // Title and icon are reset before the search so a recycled card with no match does not
            // keep the previous kudos' value.
            mKudosValueTitle.setVisibility(View.GONE);
            mKudosValueIcon.setImageURI((Uri) null);
            List<KudosValue> kudosValue = DatabaseHelper.getKudosValue();
            // A null list leaves both title and icon in their reset state.
            if (kudosValue != null) {
                for (KudosValue value : kudosValue) {
                    // Each match overwrites the title and icon, so with duplicate remote ids the
                    // last match in list order is shown.
                    if (value.getRemoteId() == feedElement.getKudosValueId()) {
                        mKudosValueTitle.setVisibility(View.VISIBLE);
                        mKudosValueTitle.setText(value.getTitle());
                        mKudosValueIcon.setImageURI(Uri.parse(value.getUrl()));
                    }
                }
            }
            // The tint is applied whenever the feature is enabled, even if nothing matched.
            mKudosValueTitle.getBackground().setColorFilter(new PorterDuffColorFilter(ColorService.getColor(AppColor.UI_TITLE), PorterDuff.Mode.MULTIPLY));
        }else {
            // In this branch only the title is changed, and the icon keeps whatever it last
            // showed.
            mKudosValueTitle.setVisibility(View.GONE);
        }

    }



}
