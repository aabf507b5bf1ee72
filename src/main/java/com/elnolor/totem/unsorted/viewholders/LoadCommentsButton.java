/*
 * Row acting as a button for loading more comments, whose label shows the older or newer count
 * held in static fields of Comment.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.database.model.Comment;

public class LoadCommentsButton extends RecyclerView.ViewHolder {

    private final TextView loadCommentsBtn;

    public LoadCommentsButton(View itemView) {
        super(itemView);
        loadCommentsBtn = itemView.findViewById(R.id.load_comments_btn);
    }

    /**
     * The counts are read at call time, so this must be called after the counters change; for
     * example, before true with beforeCount 5 gives "View older comments (5)".
     */
    public void setLoadCommentsBtnText(boolean before) {
        if (before) {
            String count = String.valueOf(Comment.beforeCount);
            loadCommentsBtn.setText("View older comments (" + count + ")");
        } else {
            String count = String.valueOf(Comment.afterCount);
            loadCommentsBtn.setText("View newer comments (" + count + ")");
        }
    }
}
