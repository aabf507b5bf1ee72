/*
 * Binds the events section card that holds a "view all" button, and opens EventsActivity with the
 * current event list when that button is tapped. The owner supplies the list through setEvents.
 * The click handler reads the field at tap time, so the list it sends is the last one set before
 * the tap.
 */
package com.elnolor.totem.main.dashboard.events;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.data.api.response.Event;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class EventViewAllAndEmptyViewHolder extends RecyclerView.ViewHolder {

    public CardView mViewAllEventsLayout;
    public TextView noEventsText;
    public TextView mViewAllEventsButton;
    public List<Event> mEvents;


    public EventViewAllAndEmptyViewHolder(View itemView, final Context context) {
        super(itemView);

        noEventsText = itemView.findViewById(R.id.no_events_text);
        mViewAllEventsLayout = itemView.findViewById(R.id.events_section_card);
        mViewAllEventsButton = itemView.findViewById(R.id.view_all_events);

        // The button may be missing from the inflated layout, so the click action is attached only
        // when it was found.
        if (mViewAllEventsButton != null) {
            ViewExtensionsKt.javaClickAction(mViewAllEventsButton, (view) -> {
                Intent eventsIntent = new Intent(context, EventsActivity.class);
                // The "events" key matches the one EventsActivity reads. The cast requires
                // setEvents to have been given an ArrayList.
                eventsIntent.putParcelableArrayListExtra("events", (ArrayList<? extends Parcelable>) mEvents);
                EventsHelper.eventsTapped();
                context.startActivity(eventsIntent);
            });
        }


    }

    public void setEvents(List<Event> events) {
        mEvents = events;
    }
}
