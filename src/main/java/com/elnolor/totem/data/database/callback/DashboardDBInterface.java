/*
 * Callback for dashboard data: receives the element list with a count, and can be asked to open
 * the award-kudos screen.
 */
package com.elnolor.totem.data.database.callback;

import com.elnolor.totem.main.dashboard.DashboardElement;

import java.util.List;

public interface DashboardDBInterface {

    void onDashboardListReady(List<DashboardElement> dashboardList, int databaseNewDataCount);

    void startAwardKudosActivity();
}
