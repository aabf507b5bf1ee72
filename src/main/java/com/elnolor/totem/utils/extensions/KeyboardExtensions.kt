/*
 * Shows or hides the soft keyboard from an Activity or Fragment; Fragment calls forward to the
 * host activity and do nothing when detached. Hiding needs a window token, which findFocus
 * supplies.
 */
package com.elnolor.totem.utils.extensions

import android.app.Activity
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Activity.showKeyboard() {
    ContextCompat.getSystemService(this, InputMethodManager::class.java)?.toggleSoftInput(
        InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS
    )
}

fun Activity.hideKeyboard() {
    ContextCompat.getSystemService(this, InputMethodManager::class.java)?.apply {
        if (isActive) {
            findFocus(window) {
                hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
    }
}

fun Fragment.showKeyboard() {
    activity?.showKeyboard()
}

fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}

// Uses the focused view, or temporarily focuses the decor view when nothing has focus.
private inline fun findFocus(window: Window?, invokeWith: (View) -> Unit): View? {
    // When a view already has focus, the callback runs on it and that view is returned.
    var currentFocus = window?.currentFocus
    if (currentFocus != null) {
        invokeWith(currentFocus)
    } else {
        currentFocus = null
    }
    // With no focused view, the decor view is made focusable just long enough to take focus and
    // lend its token; isFocusableInTouchMode stays true afterwards.
    if (currentFocus == null) {
        val rootView = window?.peekDecorView()
        rootView?.apply {
            isFocusableInTouchMode = true
            isFocusable = true
            requestFocus()
            invokeWith(this)
            isFocusable = false
            currentFocus = this
        }
    }
    return currentFocus
}
