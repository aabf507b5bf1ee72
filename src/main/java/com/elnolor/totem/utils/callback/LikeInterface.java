/*
 * Two callbacks, one fired when a like response arrives and one when an unlike response arrives.
 */
package com.elnolor.totem.utils.callback;

public interface LikeInterface {
    void onLikeResponse();
    void onUnLikeResponse();
}
