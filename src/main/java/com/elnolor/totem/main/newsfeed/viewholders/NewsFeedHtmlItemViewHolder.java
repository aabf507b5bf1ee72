/*
 * Holds the views of an HTML news feed post: shared header and footer holders, title, image and
 * button. setUpClickListeners attaches one listener to the button, image and title, so tapping any
 * of the three has the same effect.
 */
package com.elnolor.totem.main.newsfeed.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder;
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class NewsFeedHtmlItemViewHolder extends RecyclerView.ViewHolder {
    public FeedItemHeaderViewHolder mHeader;
    public FeedItemFooterViewHolder mFooter;
    public TextView mTitleTV;
    public SimpleDraweeView mImageDV;
    public TextView mButtonTV;

    public NewsFeedHtmlItemViewHolder(View itemView) {
        super(itemView);
        mHeader = new FeedItemHeaderViewHolder(itemView.findViewById(R.id.post_header));
        mFooter = new FeedItemFooterViewHolder(itemView.findViewById(R.id.post_footer));
        mTitleTV = (TextView) itemView.findViewById(R.id.post_title);
        mImageDV = (SimpleDraweeView) itemView.findViewById(R.id.image_content);
        mButtonTV = (TextView) itemView.findViewById(R.id.post_button);
    }

    /**
     * Each view is wired through ViewExtensionsKt.javaClickAction, so all three go through the
     * same click wrapper used elsewhere in the feed.
     */
    public void setUpClickListeners(View.OnClickListener listener) {
        ViewExtensionsKt.javaClickAction(mButtonTV, listener);
        ViewExtensionsKt.javaClickAction(mImageDV, listener);
        ViewExtensionsKt.javaClickAction(mTitleTV, listener);
    }
}
