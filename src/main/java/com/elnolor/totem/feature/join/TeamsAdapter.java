/*
 * RecyclerView adapter that shows one row per team, with its name and selection state, and reports
 * taps by position to the listener. It reads the caller's list directly, so after the listener
 * changes selection on those Team objects, it must call notifyDataSetChanged for rows to redraw.
 */
package com.elnolor.totem.feature.join;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.database.model.Team;
import com.elnolor.totem.unsorted.viewholders.TeamItemViewHolder;

import java.util.List;

public class TeamsAdapter extends RecyclerView.Adapter<TeamItemViewHolder> {

    /**
     * Holds the caller's list, not a copy, so changes to it show up on the next bind.
     */
    private final List<Team> mTeams;
    private final Context mContext;
    private final TeamsAdapterInterface mListener;

    public TeamsAdapter(Context context, List<Team> teams, TeamsAdapterInterface listener) {

        mContext = context;
        mTeams = teams;
        mListener = listener;
    }

    @Override
    public TeamItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.teams_list_item, parent, false);
        return new TeamItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamItemViewHolder holder, int position) {

        Team team = mTeams.get(position);
        holder.mTeamNameTV.setText(team.getName());
        holder.setSelected(team.isSelected());

        holder.setUpClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed at bind time; it stays right because the listener rebinds
                // every row after each tap.
                mListener.onTeamSelected(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mTeams.size();
    }


}
