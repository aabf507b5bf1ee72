/*
 * Shows one attribute name with an optional remove button. When showRemove is true, tapping the
 * button passes the name to the callback; otherwise the button is hidden.
 */
package com.elnolor.totem.main.profile.attributes

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.R
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show

class ProfileAttributesViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    private val attributeName: TextView = itemView.findViewById(R.id.attributes_name)
    private val removeAttribute: ImageView = itemView.findViewById(R.id.remove_attribute)

    fun bind(attributeName: String, profileAttributesInterface: ProfileAttributesInterface, showRemove: Boolean) {
        this.attributeName.text = attributeName

        // Both branches set the button's visibility, so a recycled row never keeps the previous
        // row's state.
        if(showRemove){
            removeAttribute.show()
            removeAttribute.clickAction {
                // Exceptions from the callback are printed rather than propagated, so a failing
                // removal does not escape the tap handler.
                try {
                    profileAttributesInterface.removeAttribute(attributeName)
                } catch (ex: Exception){
                    ex.printStackTrace()
                }
            }
        } else {
            removeAttribute.hide()
        }
    }
}
