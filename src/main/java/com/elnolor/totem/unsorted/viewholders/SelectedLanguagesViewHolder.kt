/*
 * Binds one selected language to a row, shortening long names, and reports a tap on the close icon
 * with the whole Attribute.
 */
package com.elnolor.totem.unsorted.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnolor.totem.R
import com.elnolor.totem.data.api.response.Attribute
import com.elnolor.totem.main.profile.language.LanguagesInterface
import com.elnolor.totem.utils.extensions.clickAction

class SelectedLanguagesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val languageName: TextView = itemView.findViewById(R.id.language_name)
    private val closeTick: ImageView = itemView.findViewById(R.id.remove_language)

    fun bind(language: Attribute, languagesInterface: LanguagesInterface) {
        // Names under 15 characters show whole; longer ones keep their first 15 and gain "...".
        // "Portuguese (Brazil)" shows as "Portuguese (Bra...", and a name of exactly 15 characters
        // gets "..." with nothing cut.
        if (language.attributeName.length < 15)
            languageName.text = language.attributeName
        else {
            val shortenedLanguage = language.attributeName.substring(0, 15) + "..."
            languageName.text = shortenedLanguage
        }

        closeTick.clickAction { languagesInterface.languageRemoved(language) }
    }
}
