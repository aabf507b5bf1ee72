package com.elnolor.totem.utils.callback;

import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.feature.challenges.data.response.challenge.PostChallengeDetailsDataModel;

import java.io.Serializable;
import java.util.List;

/**
 * Post feed hooks on top of FeedServiceListener, all with empty defaults. Being Serializable,
 * anything a subclass holds must be serializable too when an instance is written out.
 */
public abstract class PostFeedListener<T> extends FeedServiceListener<T> implements Serializable {
    /**
     * @param list - list of new items to add
     */
    public void hasReceivedLocalFeed(List<T> list) { }

    /**
     * @param list - the list of items need to add to the existing list
     */
    public void newsPostsHasReceivedTopFeed(List<T> list) { }

    public void errorTalkingToServerUpdate(List<T> list) { }

    /**
     * @param list - the list of items need to add to the existing list
     */
    public void hasReceivedPaginatedPosts(List<T> list) { }

    /**
     * @param list - the list of items need to add to the existing list
     */
    public void setProgressChanged(List<T> list) { }

    public void showSharedChallengeEvent(String editText, PostChallengeDetailsDataModel postChallengeDetails) { }

    public void postWasEdited(Post post) { }
}
