/*
 * Start-up failure callbacks: a services error dialog, rejected credentials with SignIn401 detail,
 * or a generic server error.
 */
package com.elnolor.totem.utils.callback;

import com.elnolor.totem.data.api.error.SignIn401;

public interface InitTotemAppInterface {
    void onShowGoogleServicesErrorDialog();
    void onInvalidCredentials(SignIn401 error);
    void onGenericServerError();
}
