/*
 * Cancels a name edit by hiding the keyboard, overlay and shared popup, without sending the text
 * anywhere.
 */
package com.elnolor.totem.main.profile.edit

import android.view.View
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.hideKeyboard

class NamePopupCancelClick(
    private val activity: ProfileEditActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.hideKeyboard()
        activity.overLay.hide()
        activity.currentUserEditFieldPopUp.hide()
    }
}
