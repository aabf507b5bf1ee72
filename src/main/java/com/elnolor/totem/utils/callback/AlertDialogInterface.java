/*
 * Single callback that reacts when an alert dialog's confirm action fires.
 */
package com.elnolor.totem.utils.callback;

public interface AlertDialogInterface {
    void onAlertDialogConfirm();
}
