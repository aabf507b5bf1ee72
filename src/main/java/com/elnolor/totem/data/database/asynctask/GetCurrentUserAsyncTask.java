/*
 * Reads the current User through DatabaseHelper off the main thread, then gives it to a
 * UserDBInterface from onPostExecute on the main thread.
 */
package com.elnolor.totem.data.database.asynctask;

import android.os.AsyncTask;

import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.callback.UserDBInterface;
import com.elnolor.totem.data.database.model.User;

public class GetCurrentUserAsyncTask extends AsyncTask<String, Void, User> {

    private final UserDBInterface listener;


    public GetCurrentUserAsyncTask(UserDBInterface listener) {
        this.listener = listener;
    }


    @Override
    protected User doInBackground(String... params) {

        return DatabaseHelper.getCurrentUser();
    }

    @Override
    protected void onPostExecute(User user) {
        // Whatever DatabaseHelper returned is forwarded unchecked.
        listener.onCurrentUserReady(user);
    }
}
