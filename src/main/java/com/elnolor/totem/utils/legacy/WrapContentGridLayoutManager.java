package com.elnolor.totem.utils.legacy;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import timber.log.Timber;

/**
 * GridLayoutManager for grids whose data can change while a layout runs: RecyclerView's
 * "Inconsistency detected" IndexOutOfBoundsException is logged instead of crashing the app.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Timber.e(e, "RecyclerView inconsistency");
        }
    }
}
