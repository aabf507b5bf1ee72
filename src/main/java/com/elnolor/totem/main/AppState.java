/*
 * Service whose onTaskRemoved stores false through saveFirstLaunch when the app's task is removed;
 * onBind returns null, so clients cannot bind to it.
 */
package com.elnolor.totem.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elnolor.totem.data.preferences.TotemSharedPreferences;

public class AppState extends Service {

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        TotemSharedPreferences.getPrefs().saveFirstLaunch(false);
    }

}
