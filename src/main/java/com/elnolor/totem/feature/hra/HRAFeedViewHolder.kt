/*
 * Binds the HRA start card. The start button opens WebViewActivity with the HRA URL and token from
 * TotemSharedPreferences, and the hide button forwards to HRACardInterface, which HRAContinueCard
 * uses too.
 */
package com.elnolor.totem.feature.hra

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnolor.totem.R
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide

class HRAFeedViewHolder(itemView: View,
                        private val hraCardInterface: HRACardInterface?,
                        private val activity: Activity?
) : RecyclerView.ViewHolder(itemView) {
    // card views
    private var hideButton: Button = itemView.findViewById(R.id.hra_hide_btn)
    private var startButton: TextView = itemView.findViewById(R.id.hra_start_btn)


    /**
     * hideButtonPress has an empty default body, so implementers override it only when they react
     * to a hide.
     */
    interface HRACardInterface {
        fun hideButtonPress() {
        }
    }

    fun setupHRACard(isHideButtonHidden: Boolean) {
        // card
        if (isHideButtonHidden) {
            // This only ever hides the button. Nothing here shows it again when isHideButtonHidden
            // is false.
            hideButton.hide()
        }
        hideButton.clickAction {
            // With a null interface, the tap does nothing.
            hraCardInterface?.hideButtonPress()
        }
        startButton.clickAction {
            val intent = Intent(activity, WebViewActivity::class.java)
            // The URL and token are read at each tap, so the latest stored values are used.
            intent.putExtra("web_url", TotemSharedPreferences.getPrefs().hraWebUrl)
            intent.putExtra("cookie_value", TotemSharedPreferences.getPrefs().hraToken)
            activity?.startActivity(intent)
        }
    }
}
