/*
 * Binds a list of attribute strings into a RecyclerView, one row per string, using
 * ProfileAttributesViewHolder. Each row gets the same callback and the isOwnProfile flag, which
 * decides whether the row offers removal.
 */
package com.elnolor.totem.main.profile.attributes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.R

class ProfileAttributesAdapter(
    val context: Context,
    private val attributes: List<String>,
    val profileAttributesInterface: ProfileAttributesInterface,
    val isOwnProfile: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProfileAttributesViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.attributes_view_holder,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return attributes.size
    }

    /**
     * The cast holds because onCreateViewHolder only creates ProfileAttributesViewHolder, and
     * position always stays below attributes.size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProfileAttributesViewHolder).bind(
            attributes[position],
            profileAttributesInterface,
            isOwnProfile
        )
    }


}
