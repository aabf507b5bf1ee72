/*
 * Turns a fixed list of stickies into sticky_item rows bound by StickyViewHolder. Each row gets
 * the shared navigation interface that the activity supplied.
 */
package com.elnolor.totem.main.dashboard.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.Sticky;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.unsorted.viewholders.StickyViewHolder;

import java.util.List;

public class StickiesAdapter extends RecyclerView.Adapter<StickyViewHolder> {

    private final Context mContext;
    private final List<Sticky> mStickies;
    private final StartActivitiesInterface mStickiesListInterfaceListener;

    public StickiesAdapter(Context context, List<Sticky> stickies, StartActivitiesInterface stickiesListInterfaceListener){
        mContext = context;
        mStickies = stickies;
        mStickiesListInterfaceListener = stickiesListInterfaceListener;
    }

    @NonNull
    @Override
    public StickyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sticky_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickyViewHolder holder, int position) {
        // Content and click set-up are both redone on every bind. Each gets the sticky at this
        // position and the single interface instance the adapter holds.
        holder.bind(mStickies.get(position));
        holder.setUpClickListener(mStickiesListInterfaceListener, mStickies.get(position));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given at construction, which nothing in the
        // adapter changes.
        return mStickies.size();
    }
}
