/*
 * Shows a full-screen leaderboard for the graphs passed in the launching intent under the "graphs"
 * extra, rendering them through DashboardAdapter in a vertical RecyclerView. The toolbar title
 * comes from the first graph, and the back button finishes the activity. After layout, a one-time
 * scroll brings the current team's row near the middle of the screen. That scroll waits until the
 * adapter's firstStart flag is true, which the scroll listener sets on any scroll event.
 */
package com.elnolor.totem.main.dashboard.charts;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.response.Graph;
import com.elnolor.totem.data.api.response.GraphLeaderBoard;
import com.elnolor.totem.main.dashboard.DashboardAdapter;
import com.elnolor.totem.main.dashboard.DashboardElement;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;

import java.util.List;

public class GraphLeaderBoardActivity extends TotemActivity {

    private RecyclerView mRecycleView;
    private DashboardAdapter mDashboardAdapter;
    /**
     * Guards the auto-scroll in the global layout listener so it runs at most once per activity
     * instance, even though layout passes repeat.
     */
    private boolean runOnce = false;

    /**
     * Needs mDashboardAdapter to be assigned before it fires, which is why it is registered only
     * after the adapter is created in onCreate.
     */
    RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mDashboardAdapter.firstStart = true;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            mDashboardAdapter.firstStart = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.graph_leaderboard_activity);
        ViewGroup previousRecycleView = this.mRecycleView;
        if (previousRecycleView != null) {
            previousRecycleView.removeAllViews();
        }
        this.mRecycleView = this.findViewById(R.id.leaderboard_list);

        ToolbarViewHolder toolbarViewHolder = new ToolbarViewHolder(this.findViewById(R.id.toolbar_container));
        toolbarViewHolder.setBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The extra must hold a non-empty list, because the title and the toggled-index lookup
        // below both read element 0.
        List<Graph> graphs = this.getIntent().getParcelableArrayListExtra("graphs");

        toolbarViewHolder.setTitleText(graphs.get(0).getTitle());

        List<DashboardElement> dashboardElements = DashboardElement.initGraphLeaderBoard(graphs);

        this.mDashboardAdapter = new DashboardAdapter(this, dashboardElements, this, mRecycleView, null);
        mRecycleView.setAdapter(this.mDashboardAdapter); // Defining the Adapter

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(mLayoutManager); // Setting the layout Manager

        // Fires after every layout pass, so both flags are checked and the scroll runs only on the
        // first pass after firstStart turns true.
        mRecycleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mDashboardAdapter.firstStart) {
                    if (!runOnce) {
                        // The first graph's toggled index picks which graph's leaderboard is
                        // searched for the current team.
                        List<GraphLeaderBoard> leaderBoardList = graphs.get(graphs.get(0).getIsToggledIndex()).getGraphLeaderBoard();
                        int currentTeamIndex = DashboardElement.getCurrentTeamIndex(leaderBoardList);

                        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
                        int screenHeight = mDisplayMetrics.heightPixels;

                        TypedValue tv = new TypedValue();
                        getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                        int actionBarHeight = getResources().getDimensionPixelSize(tv.resourceId);

                        // Half the height left after the action bar. For example, a 1920 px screen
                        // with a 168 px action bar gives (1920-168)/2 = 876 px of offset from the
                        // top of the list.
                        int scrollAmount = (screenHeight - actionBarHeight) / 2;

                        // Targets the row just above the current team, clamped to 0. Index 5
                        // scrolls to position 4 and index 0 or below scrolls to position 0, so in
                        // the example that row starts 876 px down.
                        int positionInList = Math.max(currentTeamIndex - 1, 0);

                        mLayoutManager.scrollToPositionWithOffset(positionInList, scrollAmount);
                        runOnce = true;
                    }
                }
            }
        });
        this.mRecycleView.addOnScrollListener(mScrollListener);

    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
