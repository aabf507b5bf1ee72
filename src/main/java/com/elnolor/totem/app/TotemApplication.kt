/*
 * Application subclass built on SugarApp that sets up process-wide state at startup. The companion
 * exposes the instance and its context to code that has no Context, which works only after
 * onCreate has assigned instance. onCreate runs in a fixed order: it sets instance, starts Fresco
 * and the Tenor client, seeds a core user from the stored session, flushes the database once,
 * registers the lifecycle tracker, plants Timber, initialises AppSingleton and Mixpanel, then
 * loads default colours.
 */
package com.elnolor.totem.app

import android.content.Context
import android.util.DisplayMetrics

import androidx.multidex.MultiDex

import com.facebook.common.soloader.SoLoaderShim
import com.facebook.drawee.backends.pipeline.Fresco
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.orm.SugarApp
import com.elnolor.totem.R
import com.elnolor.totem.data.api.response.CoreUser
import com.elnolor.totem.data.api.response.Token
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.godcache.ColorService
import com.elnolor.totem.data.godcache.SessionService
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.tenor.android.core.network.ApiClient
import com.tenor.android.core.network.ApiService
import com.tenor.android.core.network.IApiClient

import kotlin.math.roundToInt

import timber.log.Timber

class TotemApplication : SugarApp() {
    var currentActivity: Class<*>? = null

    companion object {
        var lifecycleTracker: AppLifecycleTracker? = null
        lateinit var instance: TotemApplication
            private set
        /**
         * Reading this before onCreate sets instance throws UninitializedPropertyAccessException,
         * since instance is lateinit.
         */
        @JvmStatic val appContext: Context get() = instance.applicationContext

        /**
         * Runs once when the class is first initialised; a missing webp native library is logged
         * and startup continues.
         */
        init {
            try {
                SoLoaderShim.loadLibrary("webp")
            } catch (e: UnsatisfiedLinkError) {
                Timber.e(e, "UnsatisfiedLinkError - webp")
            }
        }

        @JvmStatic
        fun dpToPx(dp: Int): Int {
            val displayMetrics = appContext.resources.displayMetrics
            // Uses the logical density, the density bucket over the 160 baseline.
            // With a density of 2.0, 10 dp gives 20 px.
            return (dp * displayMetrics.density).roundToInt()
        }

        fun isTotemApp(): Boolean {
            // Build flavour compared against the Ondo flavour
            return "totem" != "ondo"
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install must run here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before Fresco.initialize, which reads appContext and so depends on instance.
        instance = this
        Fresco.initialize(appContext)

        // Init Tenor
        val builder = ApiService.Builder(
                this,
                IApiClient::class.java
        )
        builder.apiKey("YOUR_TENOR_API_KEY")
        ApiClient.init(this, builder)

        // Build a core user from the stored session when none exists
        try {
            // When the stored core user has no sub-users, one token is built from the saved access
            // token, current company and stored ids, then saved as the sub-user of a new core
            // user. Any exception here is printed and startup continues without it.
            if (TotemSharedPreferences.getPrefs().coreUser.subUsers.size == 0) {
                val user = CoreUser()
                val token = Token()
                token.token = TotemSharedPreferences.getPrefs().accessToken
                token.isApproved = true
                token.isDisabled = false
                token.isHidden = false
                token.companyName = SessionService.getCurrentCompany().name
                token.companyLogo = SessionService.getCurrentCompany().imageUrl
                token.companyId = TotemSharedPreferences.getPrefs().companyId
                token.userState = TotemSharedPreferences.UserState.VERIFIED
                token.hasNotifcation = false
                token.userId = TotemSharedPreferences.getPrefs().userId
                if (user.subUsers.size == 0) {
                    user.subUsers.add(token)
                }
                TotemSharedPreferences.getPrefs().saveCoreUser(user)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // DidWipe is reset on every launch and set again only on the launch that flushes, so it
        // reports whether this start wiped the database. If the flush throws, SQLDeleted stays
        // false and the flush runs again on the next launch.
        TotemSharedPreferences.getPrefs().setDidWipe(false)
        // Flush the database once if it has not been deleted yet
        if (!TotemSharedPreferences.getPrefs().getSQLDeleted()) {
            DatabaseHelper.flushDataBase(appContext)
            TotemSharedPreferences.getPrefs().setDidWipe(true)
            TotemSharedPreferences.getPrefs().setSQLDeleted(true)
        }
        // lifecycle tracker for the app to know if its in the background
        lifecycleTracker = AppLifecycleTracker()
        // The same tracker receives activity events and onTrimMemory, which both feed its
        // background flag.
        this.registerActivityLifecycleCallbacks(lifecycleTracker)
        this.registerComponentCallbacks(lifecycleTracker)
        Timber.plant(Timber.DebugTree())
        // Session manager
        AppSingleton.initialise(applicationContext, false)
        // MixPanel
        val mixPanel = MixpanelAPI.getInstance(
                applicationContext,
                getString(if (isTotemApp()) R.string.totem_mixpanel_key else R.string.ondo_mixpanel_key)
        )
        // The Mixpanel instance passed here uses the key resource chosen by isTotemApp().
        EventsHelper.initialiseForMixPanel(mixPanel)
        this.registerActivityLifecycleCallbacks(MixPanelLifecycleHandler())
        ColorService.initDefaultColors()
    }
}
