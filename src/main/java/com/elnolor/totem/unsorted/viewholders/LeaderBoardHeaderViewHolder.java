/*
 * Header row for the leaderboard list. At construction it tints the title and both tab selector
 * indicators with ColorService colours, and it exposes the tab labels, indicators and containers
 * for the adapter to wire up. show, hide and gone decide whether the header is visible and whether
 * it keeps its space.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.godcache.ColorService;

public class LeaderBoardHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView leaderboardTitleTV;

    public TextView monthLeaderBoardTV;
    public TextView allTimeLeaderBoardTV;

    public View monthLeaderBoardSelectorIV;
    public View allTimeLeaderBoardSelectorIV;

    public RelativeLayout monthContainer;
    public RelativeLayout alltimeContainer;

    public LeaderBoardHeaderViewHolder(View itemView) {
        super(itemView);

        leaderboardTitleTV = itemView.findViewById(R.id.leaderboard_title);
        // The month field binds the thirty_day view and the all-time field binds the month view;
        // the selector and container fields likewise bind the week and month ids.
        monthLeaderBoardTV = itemView.findViewById(R.id.thirty_day);
        allTimeLeaderBoardTV = itemView.findViewById(R.id.month);
        monthLeaderBoardSelectorIV = itemView.findViewById(R.id.week_selector);
        allTimeLeaderBoardSelectorIV = itemView.findViewById(R.id.month_selector);
        monthContainer = itemView.findViewById(R.id.weekly_selector_container);
        alltimeContainer = itemView.findViewById(R.id.monthly_selector_container);

        leaderboardTitleTV.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
        // Both indicators get the same UI_TINT colour via MULTIPLY, keeping their drawable shapes.
        monthLeaderBoardSelectorIV.getBackground().setColorFilter(new PorterDuffColorFilter(
                ColorService.getColor(AppColor.UI_TINT), PorterDuff.Mode.MULTIPLY));
        allTimeLeaderBoardSelectorIV.getBackground().setColorFilter(new PorterDuffColorFilter(
                ColorService.getColor(AppColor.UI_TINT), PorterDuff.Mode.MULTIPLY));

    }

    public void show() {
        itemView.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the header's space in the layout, whereas gone collapses it.
     */
    public void hide() {
        itemView.setVisibility(View.INVISIBLE);
    }

    public void gone() {
        itemView.setVisibility(View.GONE);
    }
}
