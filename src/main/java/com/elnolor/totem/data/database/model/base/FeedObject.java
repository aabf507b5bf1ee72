/*
 * Abstract contract for feed entries, adding comments, likes, tags, counters and a type string to
 * the content base. Subclasses supply the Retrofit calls that send, edit, like and unlike
 * comments, and the Rx stream of comment feed keys for a given direction, cursor and limit. The
 * one piece of concrete state here is a persisted upload flag, which the two setters at the end
 * switch between uploading and published.
 */
package com.elnolor.totem.data.database.model.base;

import com.orm.dsl.Column;
import com.elnolor.totem.data.api.response.CommentFeedKeysResponse;
import com.elnolor.totem.data.api.response.CommentResponse;
import com.elnolor.totem.data.database.model.Comment;
import com.elnolor.totem.data.database.model.Like;
import com.elnolor.totem.data.database.model.Tags;

import java.util.List;

import retrofit2.Call;

import rx.Observable;

public abstract class FeedObject extends FeedObjectContent {

    /**
     * Starts false; only setUploading and setPublished change it, and each one sets a fixed value
     * instead of taking an argument.
     */
    @Column(name = "is_uploading")
    private boolean isUploading = false;

    public abstract String getType();

    public abstract void setType(String type);

    public abstract int getCommentCount();

    public abstract Tags getTags();

    /**
     * Comment Observable
     */
    public abstract Observable<CommentFeedKeysResponse> getCommentsFeedKeys(FeedObject feed, String direction, String cursor, int limit);

    public abstract void setCommentCount(int commentCount);

    public abstract List<Integer> getLikes();

    public abstract List<Comment> getComments();

    public abstract void setComments(List<Comment> comments);

    public abstract int getTeamId();

    public abstract String getFeedKey();

    public abstract boolean isLiked();

    public abstract void setIsLiked(boolean isLiked);

    public abstract FeedObject getOldPostOrKudos();

    public abstract void checkEntityOnDb(boolean skipOnDb);

    public abstract int removeUserLike();

    public abstract FeedObjectContent.FeedContentType getTypeForBackend();

    public abstract Call<CommentResponse> sendCommentApi(Comment comment);

    public abstract Call<CommentResponse> sendEditCommentApi(Comment comment);

    public abstract Call<CommentResponse> sendLikeCommentApi(Comment comment);

    public abstract Call<CommentResponse> sendUnlikeCommentApi(Comment comment);

    public abstract boolean addLike(Like like);

    public abstract void setSelfHasCommented(boolean selfHasCommented);

    /**
     * Declared abstract again, so every concrete feed object must supply its own remote id.
     */
    @Override
    public abstract int getRemoteId();

    /**
     * Default for subclasses that do not override it; the unique view count below also defaults to
     * zero.
     */
    public String getLocalizedString() {
        return "";
    }

    public int getUniqueViewCount(){
        return 0;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public void setPublished(){
        isUploading = false;
    }

    public void setUploading(){
        isUploading = true;
    }



}
