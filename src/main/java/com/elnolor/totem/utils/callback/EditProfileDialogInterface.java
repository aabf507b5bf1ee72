/*
 * Profile editing callbacks: clear the photo, or confirm a value together with its type string.
 */
package com.elnolor.totem.utils.callback;

public interface EditProfileDialogInterface {
    void onClearPhoto();
    void onConfirm(String type, String value);
}
