/*
 * Updates the bio's character counter and save button after each edit, measuring the text with
 * surrounding whitespace trimmed.
 */
package com.elnolor.totem.main.profile.edit

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class BioTextWatcher(
    private val bioCountTextView: TextView,
    private val activity: ProfileEditActivity,
    private val saveButton: TextView,
) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            bioCountTextView.text = activity.calculateCharacterLimit(s.trim().length, 500)
            // The range starts at 0, so an empty bio can still be saved, while 501 trimmed
            // characters disable the button.
            saveButton.isEnabled = s.trim().count() in 0..500
        }
    }
}
