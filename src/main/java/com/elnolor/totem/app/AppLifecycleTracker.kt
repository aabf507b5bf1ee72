/*
 * Keeps a foreground/background flag in TotemSharedPreferences in step with the app's activities
 * and memory callbacks, and reloads the session user when the app comes back to the foreground.
 * Pause, stop and a hidden UI set the flag, while create, resume and start clear it. A count of
 * started activities tells a real return from background apart from moving between activities, so
 * initTotemApp runs only for a start while the count is zero and the flag is set.
 * onActivityCreated clears the flag before onActivityStarted runs, so a freshly created activity
 * does not trigger the reload; only restarting an existing one does.
 */
package com.elnolor.totem.app

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle

import com.elnolor.totem.data.api.error.SignIn401
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.entry.InitTotemApp
import com.elnolor.totem.utils.callback.InitTotemAppInterface

class AppLifecycleTracker : Application.ActivityLifecycleCallbacks,
    ComponentCallbacks2 {
    /**
     * Started-but-not-stopped activities; zero means none is visible.
     */
    private var numStarted = 0
    private val sharedPrefs = TotemSharedPreferences.getPrefs()
    override fun onActivityPaused(activity: Activity) {
        sharedPrefs.saveBackgroundState(true)
    }

    override fun onActivityResumed(activity: Activity) {
        sharedPrefs.saveBackgroundState(false)
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        sharedPrefs.saveBackgroundState(false)
    }

    override fun onActivityStarted(activity: Activity) {
        if (numStarted == 0) { // app went to foreground but was previously thought as in background
            if (sharedPrefs.backgroundState) {
                sharedPrefs.saveBackgroundState(false)
                initTotemApp(activity)
            }
        }
        numStarted++
    }

    override fun onActivityStopped(activity: Activity) {
        numStarted--
        if (numStarted == 0) { // app moved to background
            if (!sharedPrefs.backgroundState) {
                sharedPrefs.saveBackgroundState(true)
            }
        }
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}
    override fun onLowMemory() {}
    override fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) { // UI is hidden, the app went to background
            sharedPrefs.saveBackgroundState(true)
        }
    }

    /**
     * Initialise the logged in system
     *
     * @param activity calling
     */
    private fun initTotemApp(activity: Activity) {
        // The callbacks are empty, so Google services, 401 and server errors raised during this
        // reload are dropped.
        val initTotemApp = InitTotemApp(activity, object : InitTotemAppInterface {
            override fun onShowGoogleServicesErrorDialog() {}
            override fun onInvalidCredentials(nothing: SignIn401) {}
            override fun onGenericServerError() {}
        })
        initTotemApp.getSessionUser(true)
    }
}
