/*
 * Keeps the email counter and save button in step with the text after each edit. The trimmed
 * length feeds the counter, and the button is enabled and darkened only for 1 to 200 trimmed
 * characters; otherwise it is disabled and greyed.
 */
package com.elnolor.totem.main.profile.edit

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elnolor.totem.R

class EmailTextWatcher(
    private val emailCountTextView: TextView,
    private val activity: ProfileEditActivity,
    private val saveButton: TextView,
) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            emailCountTextView.text = activity.calculateCharacterLimit(s.trim().length, 200)
            saveButton.isEnabled = s.trim().count() in 1..200
            // Colour follows the enabled state just set, so text of only spaces trims to 0 and
            // leaves a light, disabled button.
            if (saveButton.isEnabled) {
                saveButton.setTextColor(
                    ContextCompat.getColor(activity.applicationContext,
                        R.color.gray_super_dark)
                )
            } else {
                saveButton.setTextColor(
                    ContextCompat.getColor(activity.applicationContext,
                        R.color.gray_light)
                )
            }
        }
    }
}
