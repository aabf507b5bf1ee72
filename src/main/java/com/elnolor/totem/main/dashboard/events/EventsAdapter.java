/*
 * Turns a fixed list of events into event_item rows of a single view type, each bound through
 * EventViewHolder.
 */
package com.elnolor.totem.main.dashboard.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.Event;

import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventViewHolder> {

    private final Context mContext;
    private final List<Event> mEvents;

    public EventsAdapter(Context context, List<Event> events) {
        mContext = context;
        mEvents = events;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder gets the adapter's context, which it uses to start the calendar intent when
        // the row is tapped.
        return new EventViewHolder(LayoutInflater.from(mContext).inflate(R.layout.event_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        // Always binds in the full-width layout (isHorizontal false), so challenge rows show their
        // progress text.
        holder.bind(mEvents.get(position), false);
    }

    @Override
    public int getItemCount() {
        return mEvents.size();
    }
}
