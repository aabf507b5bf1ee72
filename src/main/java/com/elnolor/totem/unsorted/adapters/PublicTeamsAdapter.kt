/*
 * Shows a list of Team items in a RecyclerView, one public_teams_list row each, drawn by
 * PublicTeamViewHolder. The context, callback interface and joined-team id list are passed whole
 * to every row's bind, next to that row's team.
 */
package com.elnolor.totem.unsorted.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnolor.totem.R
import com.elnolor.totem.data.database.model.Team
import com.elnolor.totem.unsorted.viewholders.PublicTeamViewHolder

class PublicTeamsAdapter(private val publicTeams: List<Team>, val context: Context,
                    private val publicTeamsInterface: PublicTeamsInterface,
                         private val joinedPublicTeams: List<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.public_teams_list, parent, false)
        return PublicTeamViewHolder(view)
    }

    /**
     * The list is held by reference, so the count follows the caller's changes, but rows refresh
     * only once the adapter is notified.
     */
    override fun getItemCount() = publicTeams.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PublicTeamViewHolder).bind(publicTeams[position], context, publicTeamsInterface, joinedPublicTeams)
    }
}
