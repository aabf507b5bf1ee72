package com.elnolor.totem.unsorted.viewholders

import android.text.TextWatcher
import com.elnolor.totem.utils.callback.ToolbarInterface

/**
 * What SearchBar forwards: the search text's changes, and taps on its back and save buttons.
 */
interface SearchBarListener : TextWatcher, ToolbarInterface {
    fun backButtonPressed()
}
