/*
 * Renders one language row. A selected language gets the boring_green colour, a visible tick and
 * the bold Roboto style; any other gets the dark gray colour, a hidden tick and the regular style.
 * Type 1 rows are labelled with an "Add: " prefix before the name.
 */
package com.elnolor.totem.main.profile.language

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.R
import com.elnolor.totem.data.api.response.Attribute
import com.elnolor.totem.utils.extensions.show
import com.elnolor.totem.utils.extensions.toInvisible

class AllLanguagesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val languageName: TextView = itemView.findViewById(R.id.language_name)
    private val selectedTick: ImageView = itemView.findViewById(R.id.selected_tick)

    fun bind(
        language: Attribute,
        context: Context
    ) {
        val boldStringBuilder = StringBuilder()

        if (language.selected) {
            languageName.setTextColor(ContextCompat.getColor(context, R.color.boring_green))
            selectedTick.show()
            TextViewCompat.setTextAppearance(languageName, R.style.TextAppearance_Font_Roboto_Bold)
        } else {
            languageName.setTextColor(ContextCompat.getColor(context, R.color.gray_super_dark))
            selectedTick.toInvisible()
            TextViewCompat.setTextAppearance(languageName, R.style.TextAppearance_Font_Roboto_Regular)
        }

        // The size is set after setTextAppearance because an appearance style may carry its own
        // text size, which would otherwise replace this 20sp value.
        languageName.textSize = 20F

        // For example, type 1 with the name "French" shows "Add: French", while any other type
        // shows just "French".
        when (language.type) {
            1 -> {
                boldStringBuilder.append("Add: ").append(language.attributeName)
                languageName.text = boldStringBuilder
            }
            else -> languageName.text = boldStringBuilder.append(language.attributeName)
        }

    }
}
