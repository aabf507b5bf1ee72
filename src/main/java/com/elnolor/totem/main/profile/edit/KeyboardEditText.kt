/*
 * An EditText that reports a back-key release during IME handling to an optional listener, so the
 * edit popups can close their overlay when the keyboard is dismissed.
 */
package com.elnolor.totem.main.profile.edit

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class KeyboardEditText : AppCompatEditText {

    interface Listener {
        fun onImeBack(editText: KeyboardEditText)
    }

    /**
     * When null, back presses are still dispatched but nobody is notified.
     */
    var listener: Listener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // Notifies the listener when the back key is released while the soft keyboard is shown
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_UP triggers, so a single press notifies once rather than on both down and
        // up.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            listener?.onImeBack(this)
        }
        return super.dispatchKeyEvent(event)
    }

}
