/*
 * Callback through which GetCurrentUserAsyncTask delivers the current User record.
 */
package com.elnolor.totem.data.database.callback;

import com.elnolor.totem.data.database.model.User;

public interface UserDBInterface {

    void onCurrentUserReady(User user);
}
