package com.elnolor.totem.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Pushes the queued Mixpanel events out whenever an activity is destroyed, so they are not lost
 * when the process ends with it.
 */
class MixPanelLifecycleHandler : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        EventsHelper.onDestroySession()
    }
}
