/*
 * Binds a RecyclerView card for an HRA in progress. It shows a percentage and has an options
 * button that drops down a popup with hide and continue actions. Each call to setupHRAContinueCard
 * inflates a new popup and rewires its buttons. Hide dismisses the popup and forwards to
 * HRACardInterface. Continue dismisses it and opens WebViewActivity with the URL and token read
 * from TotemSharedPreferences at tap time.
 */
package com.elnolor.totem.feature.hra

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnolor.totem.R
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.show

class HRAContinueCard (itemView: View,
                       private val hraCardInterface: HRAFeedViewHolder.HRACardInterface,
                       private val activity: Activity?
) : RecyclerView.ViewHolder(itemView) {
    // card views
    private var optionsButton: ImageView = itemView.findViewById(R.id.options_button)
    private var progressTextView: TextView = itemView.findViewById(R.id.hra_progress)

    fun setupHRAContinueCard(isHideButtonHidden: Boolean, progress: Float?) {
        // popup window
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        val popupView: View = inflater.inflate(R.layout.hra_continue_window, null)
        // Sized to its content, and the final true makes the popup focusable.
        val popupWindow = PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        // popup items
        val hideBtn: View = popupView.findViewById(R.id.hra_hide_btn)
        hideBtn.clickAction {
            popupWindow.dismiss()
            hraCardInterface.hideButtonPress()
        }
        val continueBtn: View = popupView.findViewById(R.id.continue_hra_btn)
        continueBtn.clickAction {
            popupWindow.dismiss()
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("web_url", TotemSharedPreferences.getPrefs().hraWebUrl)
            intent.putExtra("cookie_value", TotemSharedPreferences.getPrefs().hraToken)
            activity?.startActivity(intent)
        }

        // card
        progress?.let {
            // For example, 42.5 shows as "42.5% complete", and 50 shows as "50.0% complete". With
            // a null progress the text keeps its previous value.
            val percentComplete = progress.toFloat()
            progressTextView.text = ("$percentComplete% complete")
        }
        // When the flag is true, the hide button keeps the visibility the popup layout gives it.
        // When it is false, the button is made visible before each showing.
        if (isHideButtonHidden) {
            optionsButton.clickAction {
                // The popup is shifted right by the button's x inside its parent and up by its
                // height. With x 300 and height 48, it sits 300 px right of and 48 px above the
                // spot just under the button's left edge.
                val xOffset = optionsButton.getX().toInt()
                val yOffset = -optionsButton.height

                //displaying the popup at the specified location, + offsets
                popupWindow.showAsDropDown(optionsButton, xOffset, yOffset)
            }

        } else {
            optionsButton.clickAction {
                // This finds the same view as hideBtn, so showing it reveals the button already
                // wired to dismiss and notify the interface.
                val hideButton: View = popupView.findViewById(R.id.hra_hide_btn)
                hideButton.show()

                val xOffset = optionsButton.getX().toInt()
                val yOffset = -optionsButton.height

                //displaying the popup at the specified location, + offsets
                popupWindow.showAsDropDown(optionsButton, xOffset, yOffset)
            }
        }
    }
}
