/*
 * Single no-argument callback fired when the toolbar save button is pressed.
 */
package com.elnolor.totem.utils.callback;

public interface ToolbarInterface {
    void saveButtonPressed();
}
