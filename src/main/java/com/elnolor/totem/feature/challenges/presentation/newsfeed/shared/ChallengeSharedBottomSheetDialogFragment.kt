/*
 * Shows a bottom sheet announcing a shared challenge milestone, built from a
 * SharedChallengePresentationModel that the caller passes in through setChallengeData before the
 * view is created. onCreateDialog makes the sheet open fully expanded. onSaveInstanceState stores
 * the model as three strings, and onCreate rebuilds it from them after recreation. onViewCreated
 * then runs bindData, which builds the styled title, picks the description, tints the browse
 * button and wires both buttons.
 */
package com.elnolor.totem.feature.challenges.presentation.newsfeed.shared

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elnolor.totem.R
import com.elnolor.totem.databinding.ChallengesDialogFragmentChallengeSharedBinding
import com.elnolor.totem.feature.challenges.presentation.screen.list.ChallengesListActivity
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.viewbinding.viewBinding

class ChallengeSharedBottomSheetDialogFragment() : BottomSheetDialogFragment() {

    /**
     * Set through setChallengeData before the view is created, because bindData reads it. A
     * dialog that the system recreates gets it back from the saved state in onCreate.
     */
    private lateinit var challengeData: SharedChallengePresentationModel

    companion object {
        const val TAG = "ChallengeSharedBottomSheetDialogFragment"
        private const val KEY_CHALLENGE_DATA = "challengeData"
    }

    /**
     * Bound lazily from requireView, so it is usable only once onCreateView has returned the
     * inflated layout.
     */
    private val binding: ChallengesDialogFragmentChallengeSharedBinding by viewBinding {
        ChallengesDialogFragmentChallengeSharedBinding.bind(requireView())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The listener runs after the sheet container exists, so setting STATE_EXPANDED makes the
        // sheet open at full height instead of its peek height.
        dialog.setOnShowListener { d ->
            val bottomSheet: FrameLayout? = (d as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The array is present only when the fragment is recreated. Its order of event, name and
        // colorString matches the order written in onSaveInstanceState.
        savedInstanceState?.getStringArray(KEY_CHALLENGE_DATA)?.let {
            challengeData = SharedChallengePresentationModel(it[0], it[1], it[2])
        }
        // setStyle runs here because onCreateDialog comes later and builds the dialog with this
        // theme.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keep this order in step with the constructor arguments read back in onCreate.
        outState.putStringArray(KEY_CHALLENGE_DATA, arrayOf(challengeData.event, challengeData.name, challengeData.colorString))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.challenges_dialog_fragment_challenge_shared, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindData()
    }

    private fun bindData() = with(binding) {
        // The title is event, then the colored name plus a space, then the ending string. For
        // event "First " and name "Run", the span covers offsets 6 to 10. SPAN_INCLUSIVE_EXCLUSIVE
        // leaves the appended ending uncolored.
        val titleText = SpannableStringBuilder().append(challengeData.event)
        val color = challengeData.color
        val nameColorSpan: CharacterStyle = ForegroundColorSpan(color)
        var start: Int = titleText.length
        titleText.append(challengeData.name + " ")
        var end: Int = titleText.length
        titleText.setSpan(nameColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        eventTextView.text = titleText.append(getContext()?.getString(R.string.challenges_shared_title_ending))

        // Every event other than FIRST_SHARE gets the fifth-share description, including
        // FIFTH_SHARE and the empty string.
        descriptionTextView.text =
            getString(if (challengeData.event == SharedChallengePresentationModel.FIRST_SHARE) R.string.challenges_shared_description_first
            else R.string.challenges_shared_description_fifth)

        browseChallengeButton.setCardBackgroundColor(challengeData.color)
        browseChallengeButton.clickAction {
            openChallengesListScreen()
            dismiss()
        }

        // The builder starts empty, so the underline spans the whole current close label, from
        // offset 0 to its length.
        val closeText = SpannableStringBuilder()
        val underlineSpan = UnderlineSpan()
        start = closeText.length
        closeText.append(closeButton.text)
        end = closeText.length
        closeText.setSpan(underlineSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        closeButton.text = closeText

        closeButton.clickAction {
            dismiss()
        }
    }

    private fun openChallengesListScreen() {
        val intent = Intent(requireContext(), ChallengesListActivity::class.java)
        startActivity(intent)
    }

    /**
     * Must be called before the view is created. Otherwise bindData reads an unset lateinit
     * property and Kotlin throws UninitializedPropertyAccessException.
     */
    fun setChallengeData(sharedChallengePresentationModel: SharedChallengePresentationModel) {
        challengeData = sharedChallengePresentationModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
