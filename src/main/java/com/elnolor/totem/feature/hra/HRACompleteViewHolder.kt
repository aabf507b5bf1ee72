/*
 * Binds a RecyclerView card for a finished HRA. An arrow toggles an expandable section, and both
 * result buttons open WebViewActivity with the HRA web URL and token from TotemSharedPreferences.
 * No click handler exists until setupHRACompleteCard runs. isExpanded starts false, but the
 * section's first visibility comes from the layout.
 */
package com.elnolor.totem.feature.hra

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnolor.totem.R
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show

class HRACompleteViewHolder(itemView: View,
                            private val activity: Activity)
    : RecyclerView.ViewHolder(itemView) {
    // card views
    private var expandButton: ImageView =  itemView.findViewById(R.id.expand_button)
    private var expansiveView: RelativeLayout = itemView.findViewById((R.id.expansive_view))
    private var updateResultsButton: TextView = itemView.findViewById(R.id.update_results_button)
    private var readResultsButton: TextView = itemView.findViewById(R.id.read_results_button)

    // properties
    private var isExpanded: Boolean = false

    /**
     * Updates isExpanded and both views together: the section is shown with an up arrow, or hidden
     * with a down arrow. This keeps the next tap's toggle in step with what the user sees.
     */
    private fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        if (expanded) {
            expansiveView.show()
            expandButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_arrow_up))

        } else {
            expansiveView.hide()
            expandButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_arrow_down))
        }
    }

    fun setupHRACompleteCard() {
        expandButton.clickAction {setExpanded(!isExpanded)}

        // The intent is built once during setup, so the URL and token are read from preferences at
        // that moment. A later change to either reaches only a card that is set up again.
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("web_url", TotemSharedPreferences.getPrefs().hraWebUrl)
        intent.putExtra("cookie_value", TotemSharedPreferences.getPrefs().hraToken)

        // Both buttons share one intent and open the same page.
        updateResultsButton.clickAction { activity.startActivity(intent) }
        readResultsButton.clickAction { activity.startActivity(intent) }
    }

}
