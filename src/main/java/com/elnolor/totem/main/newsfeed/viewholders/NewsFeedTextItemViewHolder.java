/*
 * Holds the views of a text news feed post: header and footer holders, the text body and a loading
 * overlay. It also serves as the base class for the text-with-URL holder.
 */
package com.elnolor.totem.main.newsfeed.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder;
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder;

public class NewsFeedTextItemViewHolder extends RecyclerView.ViewHolder {
    public FeedItemHeaderViewHolder mHeader;
    public FeedItemFooterViewHolder mFooter;
    public TextView mTextContentTV;
    public View mLoadingOverlay;

    public NewsFeedTextItemViewHolder(View itemView) {
        super(itemView);
        mHeader = new FeedItemHeaderViewHolder(itemView.findViewById(R.id.post_header));
        mFooter = new FeedItemFooterViewHolder(itemView.findViewById(R.id.post_footer));
        mTextContentTV = (TextView) itemView.findViewById(R.id.text_content);
        // The link color is read from ColorService once, when the holder is built, so later binds
        // reuse that value.
        mTextContentTV.setLinkTextColor(ColorService.getColor(AppColor.UI_TITLE));
        mLoadingOverlay = itemView.findViewById(R.id.post_loading_overlay);
    }
}
