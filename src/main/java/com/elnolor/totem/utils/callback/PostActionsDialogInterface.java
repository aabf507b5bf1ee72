/*
 * Two no-argument callbacks for the edit and delete post actions.
 */
package com.elnolor.totem.utils.callback;

public interface PostActionsDialogInterface {
    void onEditPost();
    void onDeletePost();
}
