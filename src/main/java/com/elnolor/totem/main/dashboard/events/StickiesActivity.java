/*
 * Shows, through StickiesAdapter, the list of stickies handed over in the launching intent, with
 * the toolbar title taken from stored text content. A StartActivitiesInterface that returns this
 * activity is passed to the adapter, so sticky taps can start screens from here.
 */
package com.elnolor.totem.main.dashboard.events;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.response.Sticky;
import com.elnolor.totem.data.api.response.TextContentConfig;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.unsorted.viewholders.LoadingProgressViewHolder;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;

import java.util.ArrayList;

public class StickiesActivity extends TotemActivity {

    private ToolbarViewHolder mToolbarViewHolder;
    private RecyclerView mStickiesRV;
    private StickiesAdapter mStickiesAdapter;
    private LoadingProgressViewHolder mLoadingProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickies);

        mToolbarViewHolder = new ToolbarViewHolder(findViewById(R.id.toolbar));
        mToolbarViewHolder.setBackButtonClickListener((view) -> finish());

        mStickiesRV = findViewById(R.id.stickies_list);
        mLoadingProgress = new LoadingProgressViewHolder(findViewById(R.id.loading_bar));
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new instance is created on every onStart, but only the one made on the first start
        // reaches the adapter.
        StartActivitiesInterface startActivitiesInterface = new StartActivitiesInterface() {
            @Override
            protected Activity getCurrentActivity() {
                return StickiesActivity.this;
            }
        };

        // The null check stops the adapter from being rebuilt, and the extra from being read
        // again, on later starts. The loading bar is hidden right away because the data is already
        // in the intent.
        if (mStickiesAdapter == null) {
            ArrayList<Sticky> stickies = getIntent().getParcelableArrayListExtra("stickies");
            mStickiesAdapter = new StickiesAdapter(this, stickies, startActivitiesInterface);
            mStickiesRV.setLayoutManager(new LinearLayoutManager(this));
            mStickiesRV.setAdapter(mStickiesAdapter);
            mLoadingProgress.hide();
        }


        // The title is refreshed on every start, so it follows the stored text content. When none
        // is stored, the layout's own title stays.
        TotemSharedPreferences prefs = TotemSharedPreferences.getPrefs();
        TextContentConfig textContentConfig = prefs.getTextContent();
        if (textContentConfig != null) {
            mToolbarViewHolder.setTitleText(textContentConfig.getStickyFeedHeader());
        }
    }
}
