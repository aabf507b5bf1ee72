/*
 * An edit text that moves the cursor back to the end of its text whenever the selection changes,
 * so typing always lands at the end.
 */
package com.elnolor.totem.feature.social.invite

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class EmailListEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        setSelection(length())
    }
}
