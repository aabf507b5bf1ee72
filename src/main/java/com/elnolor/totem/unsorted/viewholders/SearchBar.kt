/*
 * Wires a search header's text field, back arrow and save button to one SearchBarListener, so the
 * listener sees every text edit and both button taps.
 */
package com.elnolor.totem.unsorted.viewholders

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.elnolor.totem.R
import com.elnolor.totem.utils.extensions.clickAction

class SearchBar(view: View, private val searchBarListener: SearchBarListener) {

    private val backButton: ImageView = view.findViewById(R.id.back_arrow)
    private val saveButton: TextView = view.findViewById(R.id.save_btn)
    val searchEditText: EditText = view.findViewById(R.id.search_edit_text)

    init {
        // Each TextWatcher callback is forwarded with its arguments unchanged. The watcher is
        // added, not replaced, so two SearchBar objects on one view make the listener hear each
        // edit twice, and text set on searchEditText from code reaches it too.
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                searchBarListener.onTextChanged(p0, p1, p2, p3)
            }

            override fun afterTextChanged(p0: Editable?) {
                searchBarListener.afterTextChanged(p0)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                searchBarListener.beforeTextChanged(p0, p1, p2, p3)
            }
        })

        backButton.clickAction { searchBarListener.backButtonPressed() }
        saveButton.clickAction { searchBarListener.saveButtonPressed() }
    }
}
