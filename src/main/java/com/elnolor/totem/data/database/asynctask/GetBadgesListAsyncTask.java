/*
 * Loads every stored Badge row on a background thread with a Sugar ORM Select, then hands the list
 * to a BadgeDBInterface from onPostExecute, which AsyncTask runs on the main thread.
 */
package com.elnolor.totem.data.database.asynctask;

import android.os.AsyncTask;

import com.orm.query.Select;
import com.elnolor.totem.data.database.callback.BadgeDBInterface;
import com.elnolor.totem.data.database.model.Badge;

import java.util.List;

import timber.log.Timber;

public class GetBadgesListAsyncTask extends AsyncTask<String, Void, List<Badge>> {

    private final BadgeDBInterface listener;


    public GetBadgesListAsyncTask(BadgeDBInterface listener) {
        this.listener = listener;
    }


    @Override
    protected List<Badge> doInBackground(String... params) {

        // The params are ignored and the query has no where clause, so badges of all companies
        // come back.
        List<Badge> list = Select.from(Badge.class).list();
        Timber.d("All Badges are loaded from DB");
        return list;
    }

    @Override
    protected void onPostExecute(List<Badge> list) {
        listener.onBadgesListReady(list);
    }
}
