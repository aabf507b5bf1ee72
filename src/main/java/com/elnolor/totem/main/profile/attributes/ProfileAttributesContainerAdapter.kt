/*
 * Feeds one category of profile attributes (skills, languages or hobbies) into a preview list that
 * ends with a "view all" cell when there are too many to show. The type string, one of the
 * constants below, goes with every tap so the callback knows which category was touched.
 */
package com.elnolor.totem.main.profile.attributes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.R

const val HOBBIES = "Hobbies"
const val LANGUAGES = "Languages"
const val SKILLS = "Skills"

class ProfileAttributesContainerAdapter(
    val context: Context,
    private val attributes: List<String>,
    private val profileAttributesContainerInterface: ProfileAttributesContainerInterface,
    private val type: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProfileAttributesContainerCellViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.profile_attribute_container_cell_view_holder,
                parent,
                false
            )
        )
    }

    // At most five attributes plus one "view all" cell
    override fun getItemCount(): Int {
        return if (attributes.size <= 5) {
            attributes.size
        } else 6
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Positions 0 to 4 show attributes, and position 5 exists only when there are more than
        // five. For example, 8 attributes give 6 cells, and the sixth becomes the view-all cell
        // instead of attributes[5].
        if (position <= 4) {
            (holder as ProfileAttributesContainerCellViewHolder).bind(
                attributes[position],
                profileAttributesContainerInterface,
                type
            )
        } else {
            (holder as ProfileAttributesContainerCellViewHolder).bindViewAll(
                profileAttributesContainerInterface,
                type,
                context
            )
        }
    }

}
