/*
 * Confirms a log-out and resets the signed-in state. The log-out handler first tries a normal
 * path: it invalidates the JWT, deletes the push token in the background, wipes shared
 * preferences, records user state NONE and opens the splash screen. If any step there throws, a
 * fallback does the token work in the background, deletes all database data instead, records NONE,
 * schedules the sign-in screen with AlarmManager and ends the process. Cancel only closes the
 * screen.
 */
package com.elnolor.totem.main.profile

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.installations.FirebaseInstallations
import com.elnolor.totem.R
import com.elnolor.totem.data.api.OldRestClient
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.data.preferences.TotemSharedPreferences.UserState
import com.elnolor.totem.entry.InitTotemApp
import com.elnolor.totem.entry.SignInActivity
import com.elnolor.totem.entry.SplashActivity
import com.elnolor.totem.utils.extensions.clickAction

class LogOutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_log_out)

        val okButton = findViewById<TextView>(R.id.log_out_button)
        okButton.clickAction {
            try {
                InitTotemApp.toggleShareTotemActivity(applicationContext, false)

                // Reads the token and the API address now, before clear() below wipes them; the
                // request itself goes out in the background.
                OldRestClient.invalidateJWTToken()

                // Delete FCM token
                AsyncTask.execute {
                    TotemSharedPreferences.getPrefs().deleteGCMToken()
                    // Both calls run off the UI thread; the Firebase delete is started but its
                    // result is not observed.
                    FirebaseInstallations.getInstance().delete()
                }

                // Clear Shared Prefs
                TotemSharedPreferences.getPrefs().clear()
                // Saved after clear() so the NONE state survives the wipe; in the reverse order
                // clear() would erase it.
                TotemSharedPreferences.getPrefs().saveUserState(UserState.NONE)

                // With the user state now NONE, the flow restarts at the splash screen with a fade
                // transition.
                val intent = Intent(applicationContext, SplashActivity::class.java)
                startActivity(intent)
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

            } catch (e: Exception) {
                // In the fallback even the JWT invalidation runs in the background, since the
                // process is about to exit.
                AsyncTask.execute {
                    // Invalidate JWT token
                    OldRestClient.invalidateJWTToken()

                    // Delete FCM token
                    TotemSharedPreferences.getPrefs().deleteGCMToken()
                    FirebaseInstallations.getInstance().delete()
                }

                // Clear database
                DatabaseHelper.deleteAllData(applicationContext)
                TotemSharedPreferences.getPrefs().saveUserState(UserState.NONE)

                // Restart the app on the sign-in screen
                val mStartActivity = Intent(this, SignInActivity::class.java)
                val mPendingIntentId = 123456
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent made with the same
                // request code.
                val mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT)
                val mgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // The indexing operator calls AlarmManager.set, firing 100 ms from now in
                // wall-clock time without waking the device.
                mgr[AlarmManager.RTC, System.currentTimeMillis() + 100] = mPendingIntent
                // Ending the process lets the scheduled alarm start the app fresh on the sign-in
                // screen.
                System.exit(0)
            }
        }

        val cancelButton = findViewById<TextView>(R.id.log_out_cancel)
        cancelButton.clickAction {
            // Closes the screen without changing any state.
            finish()
        }
    }
}
