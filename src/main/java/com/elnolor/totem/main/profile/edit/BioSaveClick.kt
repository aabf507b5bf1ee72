/*
 * Saves the bio by sending the field's text under the "biography" key, then hides the keyboard,
 * overlay and popup.
 */
package com.elnolor.totem.main.profile.edit

import android.view.View
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.hideKeyboard

class BioSaveClick(
    private val activity: ProfileEditActivity,
    private val editText: KeyboardEditText,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Not trimmed, so leading or trailing spaces are sent as typed.
        activity.sendUpdatedUserProfile("biography", "${editText.text}")
        activity.hideKeyboard()
        activity.overLay.hide()
        activity.currentUserEditFieldPopUp.hide()
    }
}
