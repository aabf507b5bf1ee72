/*
 * Checks the trimmed email before saving. A valid address is sent under the "email" key and closes
 * the popup; anything else shows an alert.
 */
package com.elnolor.totem.main.profile.edit

import android.view.View
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.hideKeyboard
import com.elnolor.totem.utils.extensions.isEmail

class EmailSaveClick(
    private val activity: ProfileEditActivity,
    private val editText: KeyboardEditText,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Keyboard and overlay are hidden in both outcomes, but on an invalid email the popup
        // stays open with the typed text.
        activity.hideKeyboard()
        activity.overLay.hide()
        val trimmedEmail = editText.text.toString().trim()
        if (trimmedEmail.isNotEmpty() && trimmedEmail.isEmail()) {
            // The sent value is trimmed, matching what was checked above.
            activity.sendUpdatedUserProfile("email", "${editText.text?.trim()}")
            activity.currentUserEditFieldPopUp.hide()
        } else {
            activity.showAlertDialog(
                "Invalid email",
                "This email has incorrect format,\nplease try again"
            )
        }
    }
}
