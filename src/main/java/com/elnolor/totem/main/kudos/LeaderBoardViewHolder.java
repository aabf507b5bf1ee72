/*
 * Holds the views of a leaderboard card, looked up once when the holder is created: a header
 * wrapped in its own LeaderBoardHeaderViewHolder, the view-all button and the current user's row.
 */
package com.elnolor.totem.main.kudos;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.unsorted.viewholders.LeaderBoardHeaderViewHolder;

public class LeaderBoardViewHolder extends RecyclerView.ViewHolder {
    public LeaderBoardHeaderViewHolder leaderboardHeaderViewHolder;
    public TextView viewFullLeaderBoard;
    public View currentUserLeaderBoardItem;

    public LeaderBoardViewHolder(View v) {
        super(v);
        leaderboardHeaderViewHolder = new LeaderBoardHeaderViewHolder(v.findViewById(R.id.leaderboard_header));
        viewFullLeaderBoard = v.findViewById(R.id.view_all_button);
        currentUserLeaderBoardItem = v.findViewById(R.id.leaderboard_item);
    }
}
