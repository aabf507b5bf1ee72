/*
 * Single no-argument callback for the save-image action of an image dialog.
 */
package com.elnolor.totem.utils.callback;

public interface ImageActionsDialogInterface {
    void onSaveImage();
}
