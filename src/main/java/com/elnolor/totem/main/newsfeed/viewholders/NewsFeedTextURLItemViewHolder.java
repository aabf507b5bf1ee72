/*
 * Extends the text post holder with a URL preview built from the post_url_preview view.
 * setupWithPost only forwards the post and context to that preview, leaving header, footer and
 * text to the caller.
 */
package com.elnolor.totem.main.newsfeed.viewholders;

import android.content.Context;
import android.view.View;

import com.elnolor.totem.R;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.unsorted.viewholders.ImageURLPreviewViewHolder;

public class NewsFeedTextURLItemViewHolder extends NewsFeedTextItemViewHolder {

    public ImageURLPreviewViewHolder urlPreview;

    public NewsFeedTextURLItemViewHolder(View itemView, boolean shouldHideActionBar) {
        super(itemView);
        urlPreview = new ImageURLPreviewViewHolder(itemView.findViewById(R.id.post_url_preview), shouldHideActionBar);
    }

    public void setupWithPost(Post post, Context context) {
        urlPreview.setupWithPost(post, context);
    }
}
