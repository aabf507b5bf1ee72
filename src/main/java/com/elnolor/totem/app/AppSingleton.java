/*
 * Builds the app-wide network clients and two background handler threads once, and exposes them
 * through a static instance. initialise must run before getInstance, which otherwise returns null.
 * Construction first deletes the old local database a single time, guarded by a preference flag.
 * It then initialises Joda-Time, creates every client with the debug flag, and starts two
 * HandlerThreads whose handlers run posted work serially off the main thread.
 */
package com.elnolor.totem.app;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.elnolor.totem.data.api.ApiService;
import com.elnolor.totem.data.api.AwsService;
import com.elnolor.totem.data.api.HRAClient;
import com.elnolor.totem.data.api.OldApiService;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.RestClient;
import com.elnolor.totem.data.api.RxClient;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;

import net.danlew.android.joda.JodaTimeAndroid;

public class AppSingleton {

    /**
     * Set only by initialise, and null before its first call.
     */
    private static AppSingleton mInstance;

    public final ApiService apiService;

    public final OldApiService      mOldAPIService;
    public final RxClient           mRxService;
    public final HRAClient          hraClient;
    public final AwsService         mAWSService;
    public final Handler            mHandler;
    public final Handler            mPostHandler;

    public static AppSingleton getInstance() {
        return mInstance;
    }

    private AppSingleton(final Context context, boolean isDebug) {

        // Delete the old database once if it hasn't been upgraded yet
        TotemSharedPreferences mPrefs = new TotemSharedPreferences();
        // The flag is marked right after deletion, so later launches skip this step even when the
        // database file was already absent.
        if (!mPrefs.hasDBbeenUpgraded260()) {
            context.deleteDatabase("totem.db");
            mPrefs.markDBHasbeenUpgraded260();
        }

        JodaTimeAndroid.init(context);

        apiService = RestClient.Companion.getClient(isDebug);
        mOldAPIService = OldRestClient.getClient(isDebug);
        mAWSService = OldRestClient.getAWSClient(isDebug);
        mRxService = OldRestClient.getRXClient(isDebug);
        hraClient = OldRestClient.getHRAClient(isDebug);

        // start must come before getLooper, because an unstarted HandlerThread has no looper to
        // hand back. mHandler then runs work posted to it one task at a time, in posting order.
        HandlerThread databaseThread = new HandlerThread("DB_Thread");
        databaseThread.start();
        mHandler = new Handler(databaseThread.getLooper());

        HandlerThread sendPostThread = new HandlerThread("send_post_thread");
        sendPostThread.start();
        mPostHandler = new Handler(sendPostThread.getLooper());
    }

    public static void initialise(Context context, boolean isDebug) {
        // Release builds create the instance once and ignore later calls. Debug builds rebuild it
        // on every call, creating new clients and two more threads each time.
        if (!isDebug) {

            synchronized (AppSingleton.class) {
                if (mInstance == null) {
                    mInstance = new AppSingleton(context, false);
                }
            }
        } else {
            synchronized (AppSingleton.class) {
                mInstance = new AppSingleton(context, isDebug);
            }
        }
    }


}
