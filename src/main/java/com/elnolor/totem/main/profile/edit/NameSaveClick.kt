/*
 * Saves the name by sending the trimmed text under the "name" key, then hides the keyboard,
 * overlay and popup.
 */
package com.elnolor.totem.main.profile.edit

import android.view.View
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.hideKeyboard

class NameSaveClick(
    private val activity: ProfileEditActivity,
    private val editText: KeyboardEditText,
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.sendUpdatedUserProfile("name", "${editText.text?.trim()}")
        activity.hideKeyboard()
        activity.overLay.hide()
        activity.currentUserEditFieldPopUp.hide()
    }
}
