/*
 * Renders one cell of the category preview, either an attribute (or a placeholder prompt) or the
 * trailing view-all cell. Holders are recycled, so the original card colours and icon visibility
 * are captured once at construction. Each attribute bind restores them, undoing the transparent
 * styling that bindViewAll applies.
 */
package com.elnolor.totem.main.profile.attributes

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.elnolor.totem.R
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.show
import com.elnolor.totem.utils.extensions.toInvisible

class ProfileAttributesContainerCellViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val attributeTitle: TextView = view.findViewById(R.id.attribute_title)
    private val cardView: MaterialCardView = view.findViewById(R.id.card_view)
    private val plusIcon: ImageView = view.findViewById(R.id.plus_icon)
    private val defaultCardBackground = cardView.cardBackgroundColor
    private val defaultStrokeColor = cardView.strokeColorStateList
    private val defaultPlusIconVisibility = plusIcon.visibility

    fun bind(attribute: String, attributeInterface: ProfileAttributesContainerInterface, type: String) {
        attributeTitle.text = attribute
        cardView.setCardBackgroundColor(defaultCardBackground)
        cardView.setStrokeColor(defaultStrokeColor)
        plusIcon.visibility = defaultPlusIconVisibility

        // These three strings are the own-profile prompts that
        // ProfileAttributesContainerViewHolder sets for empty categories, so only those cells show
        // the plus icon. Any other text keeps the default visibility restored just above.
        when(attribute){
            "Let us know what you can do",
            "What do you do after work?",
            "Add your language(s)" ->{
                plusIcon.show()
            }
        }

        itemView.clickAction { attributeInterface.attributeTapped(attribute, type) }
    }

    fun bindViewAll(attributeInterface: ProfileAttributesContainerInterface, type: String, context: Context) {
        plusIcon.toInvisible()
        itemView.clickAction { attributeInterface.viewAllTapped(type) }
        
        // A transparent fill and stroke set the view-all cell apart from attribute cards, and bind
        // restores the defaults if this holder is reused for an attribute.
        cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        cardView.strokeColor = ContextCompat.getColor(context, R.color.transparent)
    }

}
