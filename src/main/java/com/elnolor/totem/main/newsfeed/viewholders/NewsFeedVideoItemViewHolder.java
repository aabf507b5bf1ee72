/*
 * Holds the views of a video news feed post, all looked up once when the holder is created. These
 * are the header and footer holders, an ExoPlayer AspectRatioFrameLayout container for the video,
 * the text body, an image and a loading overlay.
 */
package com.elnolor.totem.main.newsfeed.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder;
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder;

public class NewsFeedVideoItemViewHolder extends RecyclerView.ViewHolder {
    public FeedItemHeaderViewHolder mHeader;
    public FeedItemFooterViewHolder mFooter;
    public AspectRatioFrameLayout aspectRatioFrameLayout;
    public TextView mTextContentTV;
    public SimpleDraweeView mImageContentDV;
    public View mLoadingOverlay;
    public NewsFeedVideoItemViewHolder(View itemView) {
        super(itemView);

        // The header is found under post_header_video, not the post_header id used by the text and
        // HTML holders.
        mHeader = new FeedItemHeaderViewHolder(itemView.findViewById(R.id.post_header_video));
        mFooter = new FeedItemFooterViewHolder(itemView.findViewById(R.id.post_footer));
        aspectRatioFrameLayout = (AspectRatioFrameLayout) itemView.findViewById(R.id.video_view_container);
        mTextContentTV = (TextView) itemView.findViewById(R.id.text_content);
        // As in the text holder, the link color is set once from ColorService when the holder is
        // built.
        mTextContentTV.setLinkTextColor(ColorService.getColor(AppColor.UI_TITLE));
        mImageContentDV = (SimpleDraweeView) itemView.findViewById(R.id.image_content);
        mLoadingOverlay = itemView.findViewById(R.id.post_loading_overlay);
    }
}
