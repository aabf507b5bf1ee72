/*
 * Lists language attributes in a RecyclerView and lets rows toggle the selected flag in place on
 * the shared Attribute objects. Each bind sets a click handler that flips the selection, rebinds
 * that row, and then reports the tapped language through LanguagesInterface. getFilter hands the
 * same full list to LanguagesFilter.
 */
package com.elnolor.totem.main.profile.language

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.R
import com.elnolor.totem.data.api.response.Attribute
import com.elnolor.totem.utils.extensions.clickAction

class AllLanguagesAdapter(
    private val context: Context,
    private val languages: List<Attribute>,
    private val languagesInterface: LanguagesInterface
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.language_view_holder, parent, false)
        return AllLanguagesViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as AllLanguagesViewHolder
        val currentItem = languages[position]
        itemViewHolder.bind(currentItem, context)

        itemViewHolder.itemView.clickAction {
            // Type 1 rows are shown as an "Add:" entry by AllLanguagesViewHolder and are never
            // toggled, but the tap is still reported.
            if (languages[position].type != 1) {
                languages[position].selected = !languages[position].selected
                // Rebinding only this row is enough, since the change touches one Attribute.
                notifyItemChanged(position)
            }
            languagesInterface.languageTapped(languages[position])
        }
    }

    override fun getFilter(): Filter {
        return LanguagesFilter(languages, languagesInterface)
    }
}
