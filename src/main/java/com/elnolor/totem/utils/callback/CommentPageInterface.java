/*
 * Comment page callbacks: shared feed actions plus liking a given Comment and pressing the comment
 * button.
 */
package com.elnolor.totem.utils.callback;

import com.elnolor.totem.data.database.model.Comment;

public interface CommentPageInterface extends AllFeedsInterface {
    void onCommentLikeButtonClicked(Comment comment);
    void onCommentButtonClicked();
}
