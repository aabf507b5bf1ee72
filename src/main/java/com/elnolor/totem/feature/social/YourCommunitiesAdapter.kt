/*
 * Shows a fixed list of Team objects as rows inflated from your_teams_list. Each row is a
 * YourCommunitiesViewHolder, which gets the team, the context and both listener interfaces when it
 * is bound, so the row itself handles switching to a team and joining or leaving it.
 */
package com.elnolor.totem.feature.social

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnolor.totem.R
import com.elnolor.totem.data.database.model.Team
import com.elnolor.totem.unsorted.adapters.PublicTeamsInterface
import com.elnolor.totem.unsorted.viewholders.YourCommunitiesViewHolder

class YourCommunitiesAdapter(val context: Context, val activity: Activity, private val communities: List<Team>, private val teamSwitchInterface: YourTeamsInterface, private val publicTeamsInterface: PublicTeamsInterface): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.your_teams_list, parent, false)
        return YourCommunitiesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return communities.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as YourCommunitiesViewHolder).bind(communities[position], context, teamSwitchInterface, publicTeamsInterface)
    }
}
