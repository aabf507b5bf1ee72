package com.elnolor.totem.utils.callback;

import com.elnolor.totem.unsorted.NewKudosInterface;

import java.util.List;

/**
 * Feed result hooks with empty default bodies, so subclasses override only the events they need.
 */
public abstract class FeedServiceListener<T> extends NewKudosInterface<T>  {
    /**
     * @param list the list of items need to add to the existing list
     */
    public void setEndOfFeed(List<T> list) { }

    public void setEmptyState() { }

    /**
     * @param list the list of items need to add to the existing list
     */
    public void updatedPostsOnly(List<T> list) { }

    public void noNewContent() { }
}
