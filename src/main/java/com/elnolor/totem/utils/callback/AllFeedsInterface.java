/*
 * Base callbacks shared by feed screens; each passes the FeedObjectContent it concerns, and
 * comment paging also passes a string id.
 */
package com.elnolor.totem.utils.callback;

import com.elnolor.totem.data.database.model.base.FeedObjectContent;

public interface AllFeedsInterface {
    void onRefreshClicked(FeedObjectContent feedObject);
    void onLoadOlderComments(FeedObjectContent feedObject, String id);
    void onLoadNewerComments(FeedObjectContent feedObject, String id);
    void onMoreMenuClicked(FeedObjectContent feedObject);
}
