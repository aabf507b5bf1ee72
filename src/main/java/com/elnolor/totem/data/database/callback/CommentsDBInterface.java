/*
 * Callback through which a loaded list of Comment records is delivered.
 */
package com.elnolor.totem.data.database.callback;

import com.elnolor.totem.data.database.model.Comment;

import java.util.List;

public interface CommentsDBInterface {

    void onCommentsListReady(List<Comment> list);

}
