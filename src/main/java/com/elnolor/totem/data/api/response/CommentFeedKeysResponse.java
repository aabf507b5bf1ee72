/*
 * Reads the response key as a list of string maps and pulls each map's feed_key value into a plain
 * list of strings.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class CommentFeedKeysResponse {
    @SerializedName("response")
    @Expose
    ArrayList<HashMap<String, String>> mCommentFeedHash;
    ArrayList<String> mCommentFeedKeys;

    public ArrayList<HashMap<String, String>> getCommentFeedHash() {
        // Logs the raw list at debug level through Timber on each call.
        Timber.d("Test - %s",mCommentFeedHash);
        return mCommentFeedHash;
    }

    /**
     * Builds a new list on every call, replacing mCommentFeedKeys; a map without feed_key adds
     * null, and a null mCommentFeedHash throws NullPointerException.
     */
    public ArrayList<String> getCommentFeedKeys() {
        mCommentFeedKeys = new ArrayList<>();
        for(int i = 0;i < mCommentFeedHash.size(); i++) {
            mCommentFeedKeys.add(mCommentFeedHash.get(i).get("feed_key"));
        }
        return mCommentFeedKeys;
    }
}
