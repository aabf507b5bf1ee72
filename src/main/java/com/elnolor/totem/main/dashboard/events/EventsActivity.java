/*
 * Shows, as a vertical list through EventsAdapter, the events handed over in the launching intent.
 */
package com.elnolor.totem.main.dashboard.events;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.response.Event;
import com.elnolor.totem.unsorted.viewholders.LoadingProgressViewHolder;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;

import java.util.ArrayList;

public class EventsActivity extends TotemActivity {

    private RecyclerView mEventsRV;
    private EventsAdapter mEventsAdapter;
    private LoadingProgressViewHolder mLoadingProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        ToolbarViewHolder toolbarViewHolder = new ToolbarViewHolder(findViewById(R.id.toolbar));
        toolbarViewHolder.setBackButtonClickListener((view) -> finish());
        toolbarViewHolder.setTitleText(getString(R.string.events));

        mEventsRV = findViewById(R.id.events_list);
        mLoadingProgress = new LoadingProgressViewHolder(findViewById(R.id.loading_bar));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The null check builds the adapter only on the first onStart. Later starts, after the
        // screen was hidden, reuse it instead of reading the extra again.
        if (mEventsAdapter == null) {
            // Reads the "events" extra written by EventViewAllAndEmptyViewHolder. Nothing is
            // loaded from elsewhere, so the loading bar is hidden as soon as the adapter is set.
            ArrayList<Event> events = getIntent().getParcelableArrayListExtra("events");
            mEventsAdapter = new EventsAdapter(this, events);
            mEventsRV.setLayoutManager(new LinearLayoutManager(this));
            mEventsRV.setAdapter(mEventsAdapter);
            mLoadingProgress.hide();
        }


    }
}
