package com.elnolor.totem.utils.extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

fun View.clickAction(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

@JvmName("clickActionOn")
fun clickAction(view: View, action: (View) -> Unit) {
    view.clickAction(action)
}

/**
 * For Java callers, which pass a View.OnClickListener lambda.
 */
fun View.javaClickAction(listener: View.OnClickListener?) {
    setOnClickListener(listener)
}

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.hide() {
    this?.visibility = View.GONE
}

/**
 * Shows every view in [views].
 */
fun show(vararg views: View) {
    views.forEach { it.show() }
}

/**
 * Hides every view in [views].
 */
fun hide(vararg views: View) {
    views.forEach { it.hide() }
}

fun View.toInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Hides the view when [condition] holds and shows it otherwise, so a reused view is set either way.
 */
fun View.hideIf(condition: () -> Boolean) {
    if (condition()) hide() else show()
}

/**
 * A null view counts as hidden.
 */
fun View?.isHidden(): Boolean = this?.visibility != View.VISIBLE

/**
 * Calls [action] with the whole text after every change.
 */
fun EditText.addOnTextChangedListener(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            action(s?.toString() ?: "")
        }
    })
}
