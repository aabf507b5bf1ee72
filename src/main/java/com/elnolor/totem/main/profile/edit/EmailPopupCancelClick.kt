/*
 * Cancels an email edit by hiding the keyboard, overlay and shared popup, then shows the email
 * counter again, without sending anything.
 */
package com.elnolor.totem.main.profile.edit

import android.view.View
import android.widget.TextView
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.hideKeyboard
import com.elnolor.totem.utils.extensions.show

class EmailPopupCancelClick(
    private val activity: ProfileEditActivity,
    private val emailCountTextView: TextView,
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.hideKeyboard()
        activity.overLay.hide()
        activity.currentUserEditFieldPopUp.hide()
        emailCountTextView.show()
    }
}
