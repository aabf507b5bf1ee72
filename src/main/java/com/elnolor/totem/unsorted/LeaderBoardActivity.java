/*
 * Shows a monthly or an all-time leaderboard in a RecyclerView, with two header tabs to switch
 * between them. onCreate builds the views and hides the header. onStart assembles a LeaderBoard
 * from the static lists on LeaderBoard and the "current_toggle" extra, attaches the adapter, and
 * then calls setCurrentLeaderBoard. That method restyles the tabs, points the adapter at the
 * chosen list, shows the header and hides the loading bar. It also writes the chosen tab back into
 * the intent, so a later onStart reopens the same tab.
 */
package com.elnolor.totem.unsorted;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.LeaderBoard;
import com.elnolor.totem.data.api.response.LeaderBoardUser;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.unsorted.adapters.LeaderBoardAdapter;
import com.elnolor.totem.unsorted.viewholders.LeaderBoardHeaderViewHolder;
import com.elnolor.totem.unsorted.viewholders.LoadingProgressViewHolder;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.List;

public class LeaderBoardActivity extends TotemActivity {

    protected TotemApplication mActivityLocater;

    LeaderBoardAdapter mLeaderBoardAdapter;
    RecyclerView mLeaderBoardRV;
    LeaderBoardHeaderViewHolder mLeaderBoardHeaderViewHolder;
    LeaderBoard mLeaderBoard;

    private LoadingProgressViewHolder mLoadingProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);

        // The cast requires the app's Application class to be TotemApplication; any other class
        // throws ClassCastException.
        mActivityLocater = (TotemApplication) getApplicationContext();

        //Initialize the views.
        mLeaderBoardRV = findViewById(R.id.leaderboard);

        mLeaderBoardHeaderViewHolder = new LeaderBoardHeaderViewHolder(findViewById(R.id.leaderboard_header));
        // Stays hidden until the first setCurrentLeaderBoard call in onStart has styled the tabs.
        mLeaderBoardHeaderViewHolder.hide();

        // The tab clicks pass the same two keys that setCurrentLeaderBoard compares against.
        ViewExtensionsKt.javaClickAction(mLeaderBoardHeaderViewHolder.monthLeaderBoardTV, view -> setCurrentLeaderBoard("monthly"));
        ViewExtensionsKt.javaClickAction(mLeaderBoardHeaderViewHolder.allTimeLeaderBoardTV, view -> setCurrentLeaderBoard("all_time"));

        //Initialize the toolbar.
        ToolbarViewHolder toolbar = new ToolbarViewHolder(findViewById(R.id.toolbar_include));
        toolbar.setBackButtonClickListener(view -> LeaderBoardActivity.this.finish());
        toolbar.setTitleText(getString(R.string.kudos));

        mLoadingProgress = new LoadingProgressViewHolder(findViewById(R.id.loading_bar));
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent currentIntent = getIntent();

        //Use this class's class loader for unmarshalling the extras.
        currentIntent.getExtras().setClassLoader(getClass().getClassLoader());

        // A new LeaderBoard is built on each onStart, so coming back to the activity re-reads the
        // static lists and the stored tab.
        mLeaderBoard = new LeaderBoard();

        // Both lists come from static fields on LeaderBoard, not from the intent. Whatever was
        // stored there before launch is shown. Only the selected tab travels in the intent.
        List<LeaderBoardUser> mMonthlyLeaderBoard = LeaderBoard.mMonthlyLeaderBoard;
        List<LeaderBoardUser> mAllTimeLeaderBoard = LeaderBoard.mAllTimeLeaderBoard;
        // On first launch this value comes from the caller. After that, it comes from
        // setCurrentLeaderBoard writing into the intent.
        String mCurrentLeaderBoard = currentIntent.getStringExtra("current_toggle");

        mLeaderBoard.setCurrentlyToggled(mCurrentLeaderBoard);
        mLeaderBoard.setMonthlyLeaderBoard(mMonthlyLeaderBoard);
        mLeaderBoard.setAllTimeLeaderBoard(mAllTimeLeaderBoard);

        // The adapter starts on the monthly list. The setCurrentLeaderBoard call below then swaps
        // in the toggled list.
        mLeaderBoardAdapter = new LeaderBoardAdapter(this, mLeaderBoard.getMonthlyLeaderBoard(), new StartActivitiesInterface() {
            @Override
            protected Activity getCurrentActivity() {
                return LeaderBoardActivity.this;
            }
        });
        mLeaderBoardRV.setAdapter(mLeaderBoardAdapter);
        mLeaderBoardRV.setLayoutManager(new LinearLayoutManager(this));

        // Must come after the adapter is created, because setCurrentLeaderBoard calls into
        // mLeaderBoardAdapter.
        setCurrentLeaderBoard(mLeaderBoard.getCurrentlyToggled());
    }

    private void setCurrentLeaderBoard(String leaderBoardType) {
        // Writing the tab into this activity's intent means a restart restores it. For example,
        // after tapping all-time, leaving and returning shows all-time again.
        getIntent().putExtra("current_toggle", leaderBoardType);

        // leaderBoardType must not be null, because equals is called on it. A string other than
        // "monthly" or "all_time" matches neither branch: the tabs keep their previous look and
        // the adapter keeps its list, yet the header is still shown below.
        if (leaderBoardType.equals("monthly")) {

            mLeaderBoardHeaderViewHolder.monthLeaderBoardTV.setTextColor(ColorService.getColor(AppColor.UI_TINT));
            // In the monthly state monthLeaderBoardSelectorIV is shown and
            // allTimeLeaderBoardSelectorIV is hidden. The all-time branch reverses both.
            mLeaderBoardHeaderViewHolder.monthLeaderBoardSelectorIV.setVisibility(View.VISIBLE);
            mLeaderBoardHeaderViewHolder.allTimeLeaderBoardTV.setTextColor(ContextCompat.getColor(this, R.color.gray_purple));
            mLeaderBoardHeaderViewHolder.allTimeLeaderBoardSelectorIV.setVisibility(View.INVISIBLE);
            // Making the selected tab unclickable means a second tap on it does nothing. Only the
            // other tab can switch the list.
            mLeaderBoardHeaderViewHolder.monthLeaderBoardTV.setClickable(false);
            mLeaderBoardHeaderViewHolder.allTimeLeaderBoardTV.setClickable(true);

            mLeaderBoardAdapter.setCurrentLeaderBoard(mLeaderBoard.getMonthlyLeaderBoard());
        }

        if (leaderBoardType.equals("all_time")) {

            mLeaderBoardHeaderViewHolder.monthLeaderBoardTV.setTextColor(ContextCompat.getColor(this, R.color.gray_purple));
            mLeaderBoardHeaderViewHolder.monthLeaderBoardSelectorIV.setVisibility(View.INVISIBLE);
            mLeaderBoardHeaderViewHolder.allTimeLeaderBoardTV.setTextColor(ColorService.getColor(AppColor.UI_TINT));
            mLeaderBoardHeaderViewHolder.allTimeLeaderBoardSelectorIV.setVisibility(View.VISIBLE);

            mLeaderBoardHeaderViewHolder.monthLeaderBoardTV.setClickable(true);
            mLeaderBoardHeaderViewHolder.allTimeLeaderBoardTV.setClickable(false);

            mLeaderBoardAdapter.setCurrentLeaderBoard(mLeaderBoard.getAllTimeLeaderBoard());
        }

        mLeaderBoardHeaderViewHolder.show();

        // Needed because the adapter's list is replaced rather than edited in place, so the
        // RecyclerView has to redraw every row.
        mLeaderBoardAdapter.notifyDataSetChanged();

        // Nothing is fetched here, so the loading bar is hidden as soon as the list is set.
        mLoadingProgress.hide();
    }
}
