/*
 * Abstract callback base for feed results over item type T; every method has an empty body, so
 * subclasses override only the cases they need.
 */
package com.elnolor.totem.unsorted;

import java.util.List;

public abstract class NewKudosInterface<T> {
    public void newsPostsHasReceivedTopFeed(List<T> newPosts, List<T> allPosts){}
    public void hasReceivedLocalFeed(List<T> localPosts, List<T> allPosts){};
    public void errorTalkingToServer(){};
    public void errorTalkingToServerUpdate(List<T> localArray, List<T> allPosts){};
}
