/*
 * Handles a VIEW intent carrying a redirect URI from an SSO provider. It checks the URI's "state"
 * parameter against the state saved in shared preferences, then forwards the "code" parameter to a
 * sign-up or sign-in screen chosen by the saved source. A missing URI or a state mismatch opens
 * SplashActivity instead. All work runs inside onCreate, and the activity then finishes, so it
 * never shows UI of its own.
 */
package com.elnolor.totem.entry

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.feature.signup.WaitingSignUpActivity

class ProviderRedirectActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent()
        // This runs after any startActivity in handleIntent, so the activity does not stay on the
        // back stack behind the screen it opened.
        finish()
    }

    private fun handleIntent() {
        if (Intent.ACTION_VIEW != intent.action || intent.data == null) {
            fallbackToSplashActivity()
            return
        }

        val uri = intent.data
        val state = uri?.getQueryParameter("state")
        // The state must be non-empty and equal to the saved value. For example,
        // "?state=abc&code=xyz" with "abc" saved passes, while "abd" saved sends the user to the
        // splash screen.
        if (state == null || state.isEmpty() || TotemSharedPreferences.getPrefs().ssoProviderState != state) {
            fallbackToSplashActivity()
            return
        }

        val source = TotemSharedPreferences.getPrefs().ssoProviderSource
        val username = TotemSharedPreferences.getPrefs().ssoProviderUsername
        val providerName = TotemSharedPreferences.getPrefs().ssoProviderName
        // This is null when the URI has no "code" parameter, and it is still put into the extras
        // unchanged.
        val code = uri?.getQueryParameter("code")
        // The stored source picks the target. Onboarding passes only the code, while sign-in also
        // passes the stored username and provider name. Any other source starts nothing, and this
        // screen closes either way.
        if (source == "PROVIDER_ONBOARDING_SOURCE") {
            val intent = Intent(this, WaitingSignUpActivity::class.java)
            intent.action = "PROVIDER_ONBOARDING_SOURCE"
            intent.putExtra("ssoAuthCode", code)
            startActivity(intent)
        } else if (source == "PROVIDER_SIGN_IN_SOURCE") {
            val intent = Intent(this, SignInActivity::class.java)
            intent.putExtra("username", username)
            intent.putExtra("providerName", providerName)
            intent.putExtra("ssoAuthCode", code)
            intent.action = "PROVIDER_SIGN_IN_SOURCE"
            startActivity(intent)
        }
    }

    private fun fallbackToSplashActivity() {
        startActivity(Intent(this, SplashActivity::class.java))
    }
}
