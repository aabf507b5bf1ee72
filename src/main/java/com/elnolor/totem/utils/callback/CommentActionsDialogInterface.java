/*
 * Two no-argument callbacks for the edit and delete comment actions.
 */
package com.elnolor.totem.utils.callback;

public interface CommentActionsDialogInterface {
    void onEditComment();
    void onDeleteComment();
}
