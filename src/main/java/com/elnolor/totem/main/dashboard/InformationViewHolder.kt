/*
 * Fills one dashboard information card with a title, a description and an optional link button. A
 * tap on the button calls the supplied function and does not open the link itself.
 */
package com.elnolor.totem.main.dashboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.data.api.response.AppColor
import com.elnolor.totem.data.api.response.Information
import com.elnolor.totem.data.godcache.ColorService
import com.elnolor.totem.databinding.DashboardViewHolderInformationBinding
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show

class InformationViewHolder(
        view: View
): RecyclerView.ViewHolder(view) {
    private val binding = DashboardViewHolderInformationBinding.bind(view)

    fun bind(information: Information, openLinkFunction: () -> Unit) {
        with (binding) {
            // Both branches set the button's visibility on purpose: view holders are reused, so a
            // card without a link must hide a button that an earlier bind may have shown.
            if (information.hasLink()) {
                informationButton.show()
                informationButton.text = information.linkLabel
                informationButton.clickAction { openLinkFunction() }
            } else {
                informationButton.hide()
            }

            informationTitle.text = information.title
            // The title colour is looked up from ColorService on every bind rather than taken from
            // the layout.
            informationTitle.setTextColor(ColorService.getColor(AppColor.UI_TITLE))
            informationDescription.text = information.description
        }
    }
}
