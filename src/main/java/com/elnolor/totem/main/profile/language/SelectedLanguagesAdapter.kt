/*
 * Adapts the activity's selected languages to a row of selected_language_view_holder views. It
 * keeps the list instance it is given, so the activity's own additions and removals, followed by
 * its notify calls, show up without a new adapter. Each holder is bound with its entry and the
 * shared LanguagesInterface.
 */
package com.elnolor.totem.main.profile.language

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnolor.totem.R
import com.elnolor.totem.data.api.response.Attribute
import com.elnolor.totem.unsorted.viewholders.SelectedLanguagesViewHolder

class SelectedLanguagesAdapter(val context: Context,
                               val selectedLanguages: List<Attribute>,
                               val languagesInterface: LanguagesInterface) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.selected_language_view_holder, parent, false)
        return SelectedLanguagesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return selectedLanguages.size
    }

    /**
     * Position indexes straight into the shared list, so it stays valid only while notify calls
     * track every change to that list.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        (holder as SelectedLanguagesViewHolder).bind(selectedLanguages[position], languagesInterface)

    }
}
