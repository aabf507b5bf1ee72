/*
 * Handles sign-in by looking up whether an email needs an SSO provider, publishing the answer
 * through the signInProvider subject, and passing password or SSO-code credentials to
 * InitTotemApp. getSSOProvider cancels any pending lookup and resets the subject to EMPTY_STATE
 * before it starts a request on an IO thread. The result is observed on the main thread. The
 * observer turns an empty provider name or a 404 into NO_PROVIDER, turns a named provider into
 * REQUIRES_PROVIDER, and shows an UpdateDialog on a 500, using the activity stored by the last
 * getSSOProvider call.
 */
package com.elnolor.totem.entry

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.data.api.request.SignInSSOUser
import com.elnolor.totem.data.api.request.SigningInUser
import com.elnolor.totem.data.api.response.SSOProviderInfo
import com.elnolor.totem.data.api.response.SSOProviderResponse
import com.elnolor.totem.uikit.dialogs.UpdateDialog

import retrofit2.adapter.rxjava.HttpException

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

import timber.log.Timber

class SignInViewModel(private val mInitTotemApp: InitTotemApp) {

    /**
     * This is set by getSSOProvider. On a 500 it is cast to FragmentActivity, so callers must pass
     * a FragmentActivity.
     */
    var activityContext: Activity? = null

    data class SignInProvider(var providerState: Int, var ssoProviderInfo: SSOProviderInfo?) {
        companion object {
            const val UNKNOWN_PROVIDER = -1
            const val NO_PROVIDER = 0
            const val REQUIRES_PROVIDER = 1
            /**
             * Shared sentinel meaning the lookup is reset or still pending.
             */
            val EMPTY_STATE = SignInProvider(UNKNOWN_PROVIDER, null)
        }
    }

    /**
     * BehaviorSubject replays its latest value, so a late subscriber still gets the current
     * provider state.
     */
    val signInProvider = BehaviorSubject.create<SignInProvider>()!!

    private var ssoProviderSubscription: Subscription? = null

    private val ssoProviderObserver = object : Observer<SSOProviderResponse> {
        override fun onNext(t: SSOProviderResponse) {
            if (t.providerInfo.providerName.isEmpty()) {
                signInProvider.onNext(SignInProvider(SignInProvider.NO_PROVIDER, null))
            } else {
                signInProvider.onNext(SignInProvider(SignInProvider.REQUIRES_PROVIDER, t.providerInfo))
            }
        }

        override fun onCompleted() {}

        override fun onError(e: Throwable) {
            if (e is HttpException) {
                // Other HTTP codes and non-HTTP errors emit nothing, so subscribers stay at
                // EMPTY_STATE.
                if (e.code() == 404) {
                    signInProvider.onNext(SignInProvider(SignInProvider.NO_PROVIDER, null))
                }
                if (e.code() == 500) {
                    Timber.d("JANE DOE")
                    val supportFragmentManager = (activityContext as FragmentActivity).supportFragmentManager
                    // With no error body, the dialog receives an empty message.
                    val updateDialog = UpdateDialog.newInstance(e.response()?.errorBody()?.string() ?: "")
                    activityContext!!.runOnUiThread {
                        updateDialog.show(supportFragmentManager, "Update")
                    }
                }
            }
        }
    }

    fun getSSOProvider(username: String, activity: Activity) {
        // Cancelling here stops a slower answer for an earlier email from overwriting the state
        // for this one.
        ssoProviderSubscription?.unsubscribe()
        signInProvider.onNext(SignInProvider.EMPTY_STATE)
        activityContext = activity
        val requestBody: MutableMap<String, String> = HashMap()
        requestBody["email"] = username
        ssoProviderSubscription = AppSingleton.getInstance().mRxService.getSSOProvider(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ssoProviderObserver)
    }

    fun signIn(username: String, password: String) {
        val user = SigningInUser(username, password)
        mInitTotemApp.signIn(user)
    }

    fun signInFromProvider(ssoProviderName: String, code: String) {
        val signInUser = SignInSSOUser(code, ssoProviderName)
        mInitTotemApp.signIn(signInUser)
    }

    /**
     * Called when the email changes. It drops the pending lookup and returns subscribers to the
     * unknown state.
     */
    fun userEnteredNewEmail() {
        ssoProviderSubscription?.unsubscribe()
        signInProvider.onNext(SignInProvider.EMPTY_STATE)
    }
}
