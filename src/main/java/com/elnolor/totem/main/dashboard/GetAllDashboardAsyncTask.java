/*
 * Reads a team's cached dashboard rows from the database in the background. It then hands them to
 * the listener on the UI thread, together with the team id captured at construction, so the
 * listener can drop results for a team that is no longer selected.
 */
package com.elnolor.totem.main.dashboard;

import android.os.AsyncTask;

import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.callback.DashboardDBInterface;

import java.util.List;

public class GetAllDashboardAsyncTask extends AsyncTask<String, Void, List<DashboardElement>> {

    private final DashboardDBInterface listener;
    private final int mTeamId;

    public GetAllDashboardAsyncTask(DashboardDBInterface listener, int teamId) {
        this.listener = listener;
        this.mTeamId = teamId;
    }

    @Override
    protected List<DashboardElement> doInBackground(String... strings) {
        return DatabaseHelper.getAllDashboardElements(mTeamId);
    }

    @Override
    protected void onPostExecute(List<DashboardElement> dashboardElements) {
        listener.onDashboardListReady(dashboardElements, mTeamId);
    }


}
