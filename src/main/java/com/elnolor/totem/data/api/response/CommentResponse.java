/*
 * Response holding a Comment from the response key and a PresignedPost from presigned_posts; Gson
 * leaves either null when its key is absent.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.Comment;

public class CommentResponse {
    @SerializedName("response")
    @Expose
    Comment mComment;

    @SerializedName("presigned_posts")
    @Expose
    PresignedPost presignedPost;

    public Comment getComment() {
        return mComment;
    }

    public PresignedPost getPresignedPosts() {
        return presignedPost;
    }
}
