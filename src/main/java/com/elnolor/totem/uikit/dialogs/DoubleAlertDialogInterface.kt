/*
 * Callbacks that DoubleAlertDialog calls, one per button, before it closes.
 */
package com.elnolor.totem.uikit.dialogs

interface DoubleAlertDialogInterface {
    fun confirmPressed()
    fun denyPressed()
}
