/*
 * Shows the legal screen. Two text views open the privacy policy and terms URLs from string
 * resources in a browser. The screen then closes with a result the caller can read: RESULT_OK from
 * the create-account button, RESULT_CANCELED from the toolbar back button.
 */
package com.elnolor.totem.feature.legal

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.elnolor.totem.R
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder
import com.elnolor.totem.utils.extensions.clickAction

class LegalActivity : TotemActivity() {

    companion object {
        const val LEGAL_ACTIVITY_REQUEST_CODE = 16679
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_legal)

        setStatusBarColor(R.color.color_primary_dark)

        findViewById<View>(R.id.tv_privacyPolicy).clickAction {
            launchBrowser(getString(R.string.privacy_policy_url))
        }

        findViewById<View>(R.id.tv_termsOfUse).clickAction {
            launchBrowser(getString(R.string.terms_and_conditions_url))
        }

        findViewById<View>(R.id.bt_create_account).clickAction {
            agreed()
        }

        // Runs after setContentView because it looks up the toolbar view inside the inflated
        // layout.
        setupToolbar()
    }

    private fun setupToolbar() {
        val toolbarVH = ToolbarViewHolder(findViewById(R.id.toolbar))
        toolbarVH.setTitleText(getString(R.string.set_up))
        toolbarVH.setBackButtonClickListener {
            cancelled()
        }
        toolbarVH.setBackgroundColor(R.color.color_primary_dark)
    }

    /**
     * Both exits set the result before finish so that the caller receives it.
     */
    private fun cancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun agreed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

}
