/*
 * Lets the user collect email addresses as removable chips and send them in one invite request. A
 * text listener on the entry field turns each address that ends in a space or comma into a chip
 * and an entry in emailsToSend, and closing a chip removes both. emailsToSend is the shared state:
 * checkInviteButton reads it to enable or disable the button, and sendInvitesOut serialises it. A
 * successful response opens MainActivity with the invite count.
 */
package com.elnolor.totem.feature.social.invite

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.chip.Chip
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.elnolor.totem.R
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.data.api.OldRestClient
import com.elnolor.totem.databinding.SocialActivityInviteBinding
import com.elnolor.totem.main.MainActivity
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder
import com.elnolor.totem.utils.extensions.addOnTextChangedListener
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.isEmail
import com.elnolor.totem.utils.extensions.show
import com.elnolor.totem.utils.legacy.Constants

import java.util.ArrayList
import java.util.Locale

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class InviteActivity : AppCompatActivity() {

    /**
     * Holds addresses without their trailing separator, in the order they were entered; duplicates
     * are kept, and closing a chip removes only the first match.
     */
    private val emailsToSend: ArrayList<String> = ArrayList()
    private lateinit var binding: SocialActivityInviteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SocialActivityInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpView()
    }

    private fun setUpView() {
        setUpToolBar()
        setUpEmailEnterView()
        setUpDescription()
        setUpInviteButton()
    }

    private fun setUpToolBar() {
        ToolbarViewHolder(findViewById(R.id.toolbar_layout)).apply {
            setTitleText("Send invite")
            setBackButtonClickListener { finish() }
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setUpEmailEnterView() {
        binding.emailEnterEditText.apply {
            // A trailing space or comma completes an email address
            addOnTextChangedListener { s ->
                hideError()
                if (s.isNotEmpty() && (s.last() == ' ' || s.last() == ',')) {
                    val sequence = s.subSequence(startIndex = 0, endIndex = s.length - 1)
                    if (sequence.isEmail()) {
                        // addChip receives the full text, separator included, and drops the last
                        // character itself.
                        addChip(s)
                        emailsToSend.add(sequence.toString())
                        checkInviteButton()
                        // Clearing the field readies it for the next address.
                        this.editableText.clear()
                    } else {
                        deleteInvalidEmail()
                    }
                }
            }
        }
    }

    private fun setUpDescription() {
        binding.descriptionTextView.text = SpannableStringBuilder().apply {
            val bold = StyleSpan(Typeface.BOLD)
            val boldStart = length
            append("Tip:")
            // boldStart is 0, so the span covers exactly "Tip:", and its exclusive end keeps the
            // text appended after it regular.
            setSpan(bold, boldStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(" add a space or comma after each email to invite them. \ud83d\udcaa")
        }
    }

    private fun addChip(emailAddress: String) {
        val chip = Chip(this).apply {
            setTextAppearance(R.style.ChipTextAppearance)
            isCloseIconVisible = true
            // Stripping the separator makes the chip text equal the string stored in emailsToSend,
            // which removeChip needs to find the entry to remove.
            text = emailAddress.subSequence(startIndex = 0, endIndex = emailAddress.length - 1)
            setOnCloseIconClickListener { view ->
                removeChip(view, text.toString())
            }
        }
        binding.emailChipGroup.apply {
            show(this)
            addView(chip)
        }
    }

    private fun removeChip(view: View, emailAddress: String) {
        with(binding.emailChipGroup) {
            removeView(view)
            // The group is hidden once its last chip is gone, and addChip shows it again.
            if (childCount < 1) {
                hide(this)
            }
            emailsToSend.remove(emailAddress)
            checkInviteButton()
        }
    }

    private fun deleteInvalidEmail() {
        // The field is cleared before showError, because a listener pass caused by the clear would
        // call hideError and hide a message shown before it.
        binding.emailEnterEditText.editableText.clear()
        showError()
    }

    private fun showError() {
        YoYo.with(Techniques.Shake)
            .duration(700)
            .playOn(binding.emailEnterEditText)

        binding.errorMessage.apply {
            show(this)
            text = "Incorrect email format"
        }
    }

    private fun hideError() {
        binding.errorMessage.apply {
            hide(this)
            text = ""
        }
    }

    private fun setUpInviteButton() {
        // The state check runs after the click action is attached, so the button starts
        // unclickable and grey while the list is empty.
        binding.inviteButton.clickAction { sendInvitesOut() }
        checkInviteButton()
    }

    private fun checkInviteButton() {
        // Clickability and the green or grey styling both follow whether at least one address is
        // queued.
        if (emailsToSend.isNotEmpty()) {
            binding.inviteButton.apply {
                isClickable = true
                setTextColor(ContextCompat.getColor(this@InviteActivity, R.color.white))
                background = ContextCompat.getDrawable(
                    this@InviteActivity,
                    R.drawable.shape_green
                )
            }
        } else {
            binding.inviteButton.apply {
                isClickable = false
                setTextColor(ContextCompat.getColor(this@InviteActivity, R.color.silver_two))
                background = ContextCompat.getDrawable(
                    this@InviteActivity,
                    R.drawable.log_in_button_background
                )
            }
        }
    }

    private fun sendInvitesOut() {
        val jsonObject = JsonObject()
        val jsonArray = JsonArray()
        emailsToSend.forEach { email -> jsonArray.add(email.lowercase(Locale.ROOT)) }
        jsonObject.add("email_addresses", jsonArray)

        val body: RequestBody = OldRestClient.getBodyFromJson(jsonObject)
        AppSingleton.getInstance().mOldAPIService.sendInvites(body)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        val intent = Intent(baseContext, MainActivity::class.java).apply {
                            // The count is read when the response arrives, so it includes every
                            // address queued at that point.
                            putExtra("number_of_invites", emailsToSend.size)
                        }
                        Timber.e("INVITES SENT - DISMISSING")
                        startActivityForResult(intent, Constants.INVITES_SENT)
                    } else {
                        // The on-screen message stays until the next keystroke, when the text
                        // listener calls hideError.
                        Timber.e("Sending invites failed with status %d", response.code())
                        binding.errorMessage.apply {
                            show(this)
                            text = "Invites could not be sent"
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A network failure only logs the request, and nothing is shown on screen.
                    Timber.e(t, call.request().toString())
                }
            })
    }
}
