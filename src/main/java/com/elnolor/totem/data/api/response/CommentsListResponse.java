/*
 * Parses a page of comments together with their authors and the counts around the page.
 * getCommentList first stores every user through DatabaseHelper, then links each comment to the
 * user whose id matches.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Comment;
import com.elnolor.totem.data.database.model.User;

import java.util.List;

public class CommentsListResponse {
    @SerializedName("after_count")
    @Expose
    int afterCount;
    @SerializedName("before_count")
    @Expose
    int beforeCount;
    @SerializedName("total_count")
    @Expose
    int totalCount;

    @SerializedName("feed_items")
    @Expose
    List<Comment> commentList;

    @SerializedName("user_items")
    @Expose
    List<User> userList;

    /**
     * Nested loops compare every user with every comment, so 20 comments and 5 users make 100
     * checks; a comment with no matching user keeps whatever poster profile it already had. A null
     * user_items or feed_items list throws NullPointerException.
     */
    public List<Comment> getCommentList() {
        List<User> userList = getUserList();
        // Users are saved before linking and on every call, so calling getCommentList twice saves
        // them twice.
        saveUsers();

        for(User user : userList) {
            for(Comment comment : commentList) {
                if(comment.getUserId() == user.getUserId()) {
                    comment.setPosterProfile(user);
                }
            }
        }

        return commentList;
    }

    private List<User> getUserList() {
        return userList;
    }

    public void saveUsers() {
        for(User user : userList) {
            // One save per user, in list order, before the method returns.
            DatabaseHelper.saveUserAndWait(user, null);
        }
    }

    /**
     * The three counts come straight from after_count, before_count and total_count; an absent key
     * leaves 0.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public int getAfterCount() {
        return afterCount;
    }

    public int getBeforeCount() {
        return beforeCount;
    }
}
