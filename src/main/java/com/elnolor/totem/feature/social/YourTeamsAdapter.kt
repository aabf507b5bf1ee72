/*
 * Shows a list of teams in a RecyclerView, one inflated your_teams_list row per team, and passes
 * each row its team, the context and the YourTeamsInterface callback so the row can report a team
 * switch.
 */
package com.elnolor.totem.feature.social

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnolor.totem.R
import com.elnolor.totem.data.database.model.Team
import com.elnolor.totem.unsorted.viewholders.YourTeamsViewHolder

class YourTeamsAdapter(val context: Context, val activity: Activity, val teams: List<Team>, val teamsInterface: YourTeamsInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.your_teams_list, parent, false)
        return YourTeamsViewHolder(view)
    }

    override fun getItemCount(): Int = teams.size

    /**
     * The cast holds because onCreateViewHolder only creates YourTeamsViewHolder, and position
     * indexes the same teams list that getItemCount reports.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as YourTeamsViewHolder).bind(teams[position], context, teamsInterface)
    }
}
