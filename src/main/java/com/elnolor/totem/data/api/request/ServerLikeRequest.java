/*
 * Pairs a Like with the LikeInterface listener that goes with it; both are final, set once in the
 * constructor, and carry no JSON annotations, so this object travels inside the app rather than as
 * a request body.
 */
package com.elnolor.totem.data.api.request;

import com.elnolor.totem.data.database.model.Like;
import com.elnolor.totem.utils.callback.LikeInterface;

public class ServerLikeRequest {
    private final Like like;

    private final LikeInterface listener;

    public ServerLikeRequest(Like like, LikeInterface listener) {
        this.like = like;
        this.listener = listener;
    }

    public Like getLike() {
        return like;
    }

    public LikeInterface getListener() {
        return listener;
    }
}
