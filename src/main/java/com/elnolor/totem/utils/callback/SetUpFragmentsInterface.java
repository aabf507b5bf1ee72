/*
 * Form field callbacks for email, first and last name, and password changes, plus the IME action
 * id that was pressed.
 */
package com.elnolor.totem.utils.callback;

public interface SetUpFragmentsInterface {
    void onEmailAddressModified(String email);
    void onNameModified(String firstName, String lastName);
    void onPasswordModified(String password);
    void onImeOptionsButtonClicked(int actionId);
}
