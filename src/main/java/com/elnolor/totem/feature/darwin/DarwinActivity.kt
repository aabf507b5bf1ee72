/*
 * Drives the code check on one screen. The connect button requests a code, and a successful reply
 * reveals the code entry: the title, the text field and the submit button. The have-code link
 * reveals the same entry without sending any request. Submitting sends the trimmed code; a
 * successful reply opens DarwinWebViewActivity and closes this screen. Both requests go through
 * Retrofit's enqueue, and any non-2xx reply or network failure ends in showError.
 */
package com.elnolor.totem.feature.darwin

import android.content.Intent
import android.os.Bundle
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.api.response.ApiErrorResponse
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.databinding.DarwinActivityBinding
import com.elnolor.totem.feature.darwin.model.DarwinCodeRequestModel
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Connects the benefits (Darwin) account: a one-time code is emailed to the user
 * (POST email/send-darwin-otp) and checked (POST email/verify-darwin-otp). Once verified the
 * benefits web view opens. Errors open DarwinErrorDialogFragment with the API's error code.
 */
class DarwinActivity : TotemActivity() {

    private lateinit var binding: DarwinActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DarwinActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ToolbarViewHolder(binding.toolbar.root).setBackButtonClickListener { finish() }

        binding.darwinEmail.text = DatabaseHelper.getCurrentUser()?.email
        // The code entry starts hidden until a code has been requested or the user taps the
        // have-code link.
        hideCodeEntry()

        binding.darwinButtonConnect.clickAction { sendCode() }
        binding.darwinHaveCode.clickAction { showCodeEntry() }
        binding.button.clickAction { verifyCode() }
    }

    private fun hideCodeEntry() {
        binding.darwinVerificationCodeTitle.hide()
        binding.darwinEditText.hide()
        binding.button.hide()
    }

    private fun showCodeEntry() {
        binding.darwinVerificationCodeTitle.show()
        binding.darwinEditText.show()
        binding.button.show()
        binding.darwinEditText.requestFocus()
    }

    private fun sendCode() {
        AppSingleton.getInstance().apiService.sendCodeToUser().enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Only the status matters here; closing the body releases the connection it holds.
                response.body()?.close()
                if (response.isSuccessful) {
                    showCodeEntry()
                } else {
                    showError(response)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Timber.e(t)
                // A network failure has no error body, so the dialog gets code 0.
                showError(null)
            }
        })
    }

    private fun verifyCode() {
        val code = binding.darwinEditText.text.toString().trim()
        // An empty or whitespace-only entry sends no request and shows no message.
        if (code.isEmpty()) return
        AppSingleton.getInstance().apiService.verifyCode(DarwinCodeRequestModel(code)).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                response.body()?.close()
                if (response.isSuccessful) {
                    startActivity(Intent(this@DarwinActivity, DarwinWebViewActivity::class.java))
                    // Finishing removes this screen, so backing out of the web view does not
                    // return to code entry.
                    finish()
                } else {
                    showError(response)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Timber.e(t)
                showError(null)
            }
        })
    }

    /**
     * The first error code of the body picks the dialog's state; anything else shows the plain
     * state.
     */
    private fun showError(response: Response<ResponseBody>?) {
        // errorBody().string() consumes the stream, so the body is read only once. A missing body,
        // unparseable JSON or an empty error list all fall back to 0. For example, a body whose
        // first error has code 3 passes 3 to applyError.
        val code = response?.errorBody()?.string()?.let {
            try {
                ApiErrorResponse.parseErrorBody(it).error?.firstOrNull()?.code
            } catch (e: Exception) {
                null
            }
        } ?: 0
        val dialog = DarwinErrorDialogFragment()
        dialog.applyError(code)
        // commitAllowingStateLoss lets the dialog be added even when the response arrives after
        // the activity has saved its state, where commit would throw.
        supportFragmentManager.beginTransaction()
            .add(dialog, DarwinErrorDialogFragment.DARWIN_ERROR_DIALOG_FRAGMENT_TAG)
            .commitAllowingStateLoss()
    }
}
