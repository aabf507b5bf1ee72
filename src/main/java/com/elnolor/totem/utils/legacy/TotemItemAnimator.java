package com.elnolor.totem.utils.legacy;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator for the feeds: a changed item keeps its view holder, so an update (a like, a new
 * comment count) redraws in place instead of cross-fading and flickering.
 */
public class TotemItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
        return true;
    }
}
