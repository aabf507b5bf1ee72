/*
 * Closes the name edit popup and its overlay when the back key dismisses the soft keyboard.
 */
package com.elnolor.totem.main.profile.edit

import com.elnolor.totem.utils.extensions.hide

class NameImeBackListener(
    private val activity: ProfileEditActivity,
) : KeyboardEditText.Listener {
    override fun onImeBack(editText: KeyboardEditText) {
        activity.overLay.hide()
        activity.currentUserEditFieldPopUp.hide()
    }
}
