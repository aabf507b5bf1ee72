/*
 * Keeps both steps in one layout and switches between them by visibility, with onStepTwo deciding
 * what the next button and back do. On step one, next moves to step two; on step two it returns
 * the result. Back on step two returns to step one and keeps the selection. The fund read in
 * onCreate bounds the receivers list. updateFooter recomputes the remaining count and the next
 * button's enabled state after each selection change and each reason validation. The reason field
 * is a mention-aware edit text whose suggestions arrive in resultsReceived and are shown in a list
 * beneath it.
 */
package com.elnolor.totem.feature.kudos

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.elnolor.totem.R
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.KudosValue
import com.elnolor.totem.data.database.model.User
import com.elnolor.totem.data.database.model.UserMention
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.databinding.ActivityKudosAwardBinding
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity
import com.elnolor.totem.unsorted.MentionService
import com.elnolor.totem.unsorted.adapters.PersonMentionAdapter
import com.elnolor.totem.unsorted.adapters.ProfilesAdapter
import com.elnolor.totem.unsorted.viewholders.KudosValueSelectorViewHolder
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder
import com.elnolor.totem.utils.callback.PersonMentionInterface
import com.elnolor.totem.utils.callback.ProfileSelectionInterface
import com.elnolor.totem.utils.extensions.addOnTextChangedListener
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.hideKeyboard
import com.elnolor.totem.utils.extensions.show
import java.util.Locale

/**
 * Award kudos in two steps: pick one or more colleagues (at most the team's kudos fund), then a
 * kudos value and a reason with @mentions. The choice goes back to the caller through setResult
 * (RESULT_LABEL_RECEIVERS, RESULT_LABEL_KUDOS_VALUE, RESULT_LABEL_REASON, the mentions under
 * CreatePostActivity.USER_MENTIONS and the source under KUDOS_COME_FROM); the caller sends it.
 * Extras read: KUDOS_COME_FROM, "user_id" (preselected receiver), "pre_populated_string" (reason).
 */
class KudosAwardActivity : TotemActivity(), ProfileSelectionInterface, PersonMentionInterface,
    SuggestionsVisibilityManager {

    companion object {
        const val KUDOS_COME_FROM = "kudos_come_from"
        const val RESULT_LABEL_RECEIVERS = "result_label_receivers"
        const val RESULT_LABEL_REASON = "result_label_reason"
        const val RESULT_LABEL_KUDOS_VALUE = "result_label_kudos_value"

        private const val REASON_MAX_LENGTH = 1000
    }

    private lateinit var binding: ActivityKudosAwardBinding
    private lateinit var profilesAdapter: ProfilesAdapter
    private lateinit var mentionService: MentionService
    private lateinit var mentionsAdapter: PersonMentionAdapter

    /**
     * Kudos left in the team's fund, read once in onCreate; it caps receivers.size and feeds the
     * remaining count in the footer.
     */
    private var kudosFund = 0
    private var comeFrom: String? = null
    /**
     * False on step one (receivers), true on step two (value and reason).
     */
    private var onStepTwo = false

    /**
     * allProfiles holds every offered colleague in sorted order and is the source that each search
     * filters from; shownProfiles is the list handed to the adapter.
     */
    private val allProfiles = ArrayList<UserMention>()
    private val shownProfiles = ArrayList<UserMention>()
    /**
     * The chosen users in tap order, kept in step with each user's selected flag.
     */
    private val receivers = ArrayList<User>()
    private val valueHolders = ArrayList<KudosValueSelectorViewHolder>()
    /**
     * Null when no value is chosen or values are disabled, and returned to the caller as is.
     */
    private var selectedValue: KudosValue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKudosAwardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Awarding needs kudos left in the team's fund; some entry points do not check it first.
        val team = DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().teamId)
        kudosFund = team?.kudosFund ?: 0
        // A zero fund and a missing team both count as no fund; the screen closes before any list
        // or adapter is set up.
        if (kudosFund <= 0) {
            Toast.makeText(this, R.string.kudos_award_no_fund, Toast.LENGTH_SHORT).show()
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        comeFrom = intent.getStringExtra(KUDOS_COME_FROM)

        ToolbarViewHolder(binding.toolbar.root).apply {
            setTitleText(getString(R.string.award_kudos))
            setBackButtonClickListener { onBackPressed() }
        }
        binding.loadingBar.root.hide()

        setUpProfiles()
        setUpKudosValues()
        setUpReason()

        // One button serves both steps; onStepTwo picks the action.
        binding.next.clickAction {
            if (onStepTwo) {
                returnResult()
            } else {
                showStepTwo()
            }
        }
        showStepOne()
    }

    // STEP ONE: receivers

    private fun setUpProfiles() {
        // The default of -1 applies when the extra is absent; only positive ids count as a
        // preselection.
        val preselectedId = intent.getIntExtra("user_id", -1)
        val users = ArrayList(DatabaseHelper.getAllUsers(TotemSharedPreferences.getPrefs().teamId))
        // A profile opened from outside the team list is still offered.
        if (preselectedId > 0 && users.none { it.userId == preselectedId }) {
            DatabaseHelper.getUserByUserId(preselectedId)?.let { users.add(it) }
        }
        // Sorts by name, case-insensitively in the device locale; users with no name sort first
        // because null compares lower.
        users.sortBy { it.name?.lowercase(Locale.getDefault()) }

        for (user in users) {
            // Flags are reset so that only the preselected user, if any, starts selected.
            user.setIsSelected(false)
            // The fund is positive here and receivers is still empty, so a matching user is always
            // selected; the size check still applies the cap.
            if (user.userId == preselectedId && receivers.size < kudosFund) {
                user.setIsSelected(true)
                receivers.add(user)
            }
            val mention = UserMention()
            mention.userId = user.userId
            mention.user = user
            allProfiles.add(mention)
        }
        shownProfiles.addAll(allProfiles)

        profilesAdapter = ProfilesAdapter(this, shownProfiles, this, true)
        binding.profilesList.layoutManager = LinearLayoutManager(this)
        binding.profilesList.adapter = profilesAdapter

        binding.profileSearch.addOnTextChangedListener { query -> filterProfiles(query) }
        updateNoResults()
    }

    private fun filterProfiles(query: String) {
        val search = query.trim().lowercase(Locale.getDefault())
        // Filtering always starts from allProfiles, so deleting characters brings profiles back. A
        // blank query matches everyone, and a missing name is matched as empty text. For example,
        // the query " AN " becomes "an" and matches any name containing "an" in any case.
        val filtered = allProfiles.filter {
            search.isEmpty() || (it.user.name ?: "").lowercase(Locale.getDefault()).contains(search)
        }
        profilesAdapter.removeNoAnimation(filtered)
        profilesAdapter.notifyDataSetChanged()
        updateNoResults()
    }

    private fun updateNoResults() {
        if (shownProfiles.isEmpty()) binding.noResults.show() else binding.noResults.hide()
    }

    /**
     * Toggles the tapped colleague. No more receivers can be picked than kudos left in the fund.
     */
    override fun onProfileItemViewClicked(position: Int) {
        // Ignores taps for a position no longer in the shown list.
        if (position < 0 || position >= shownProfiles.size) return
        val user = shownProfiles[position].user
        if (user.isSelected) {
            user.setIsSelected(false)
            // Removed by userId rather than by identity, so the colleague is dropped even when
            // receivers holds another User object for them.
            receivers.removeAll { it.userId == user.userId }
        } else {
            // For example, with a fund of 3 and three receivers, a fourth pick shows a toast and
            // changes nothing; deselecting works at any count.
            if (receivers.size >= kudosFund) {
                Toast.makeText(this, R.string.kudos_award_fund_limit, Toast.LENGTH_SHORT).show()
                return
            }
            user.setIsSelected(true)
            receivers.add(user)
        }
        // Only the tapped row is redrawn, and then the footer shows the new remaining count.
        profilesAdapter.notifyItemChanged(position)
        updateFooter()
    }

    private fun showStepOne() {
        onStepTwo = false
        binding.stepTwo.hide()
        binding.profileSearch.show()
        binding.profilesList.show()
        updateNoResults()
        binding.next.setText(R.string.kudos_award_next)
        updateFooter()
    }

    // STEP TWO: kudos value and reason

    private fun showStepTwo() {
        onStepTwo = true
        // The keyboard goes away along with the search field, and focus moves to the reason field.
        hideKeyboard()
        binding.profileSearch.hide()
        binding.profilesList.hide()
        binding.noResults.hide()
        binding.stepTwo.show()
        binding.next.setText(R.string.kudos_award_send)
        binding.reasonEditText.requestFocus()
        updateFooter()
    }

    private fun setUpKudosValues() {
        // Values appear only when enabled in preferences and stored values exist; otherwise the
        // selector row is hidden and selectedValue stays null.
        val values = if (TotemSharedPreferences.getPrefs().isKudosValuesEnabled) {
            DatabaseHelper.getKudosValue()
        } else {
            emptyList()
        }
        if (values.isEmpty()) {
            binding.kudosValuesScrollView.hide()
            return
        }
        val inflater = LayoutInflater.from(this)
        for (value in values) {
            val view = inflater.inflate(R.layout.kudos_value_selector, binding.kudosValuesContainer, false)
            // The click callback receives the view and recovers the holder from its tag, which is
            // set just below, before the view is added.
            val holder = KudosValueSelectorViewHolder(values.size, view, this) { clicked ->
                onKudosValueClicked(clicked.tag as KudosValueSelectorViewHolder)
            }
            view.tag = holder
            holder.setUpWithKudosValue(value)
            holder.toggleSelected(false, false)
            valueHolders.add(holder)
            binding.kudosValuesContainer.addView(view)
        }
    }

    /**
     * One value at most: tapping the selected value clears it, tapping another moves the choice.
     */
    private fun onKudosValueClicked(clicked: KudosValueSelectorViewHolder) {
        // Computed before any other holder changes. For example, with A selected, tapping B clears
        // A, selects B and stores B's value; tapping B again clears it and sets selectedValue to
        // null.
        val select = !clicked.isSelected
        for (holder in valueHolders) {
            if (holder.isSelected && holder !== clicked) holder.toggleSelected(false, true)
        }
        clicked.toggleSelected(select, true)
        selectedValue = if (select) clicked.mKudosValue else null
    }

    private fun setUpReason() {
        binding.mentionsRecyclerview.layoutManager = LinearLayoutManager(this)
        mentionService = MentionService()
        mentionService.setupMentions()
        mentionsAdapter = PersonMentionAdapter(ArrayList<Mentionable>(), this, binding.reasonEditText, mentionService, this)
        binding.mentionsRecyclerview.adapter = mentionsAdapter
        binding.reasonEditText.setSuggestionsVisibilityManager(this)

        // A prefilled reason puts the cursor at its end.
        intent.getStringExtra("pre_populated_string")?.let {
            binding.reasonEditText.setText(it)
            binding.reasonEditText.setSelection(binding.reasonEditText.text.length)
        }
        // Run once so that the counter and the button reflect any prefilled text.
        validateTextField()
    }

    private fun reasonText(): String = binding.reasonEditText.text.toString().trim()

    private fun updateFooter() {
        // Remaining kudos after the current picks; for example, a fund of 5 with 2 receivers shows
        // 3.
        binding.kudosCount.text = (kudosFund - receivers.size).toString()
        val enabled = if (onStepTwo) {
            // On step two the trimmed reason must have 1 to 1000 characters, so a 1001-character
            // reason keeps next disabled. On step one at least one receiver is needed.
            reasonText().isNotEmpty() && reasonText().length <= REASON_MAX_LENGTH
        } else {
            receivers.isNotEmpty()
        }
        binding.next.isEnabled = enabled
        // The button is dimmed to 40% opacity while disabled.
        binding.next.alpha = if (enabled) 1f else 0.4f
    }

    override fun validateTextField() {
        // Counts trimmed characters, the same length that the limit checks.
        binding.textCount.text = getString(R.string.kudos_award_text_count, reasonText().length, REASON_MAX_LENGTH)
        updateFooter()
    }

    override fun resultsReceived(suggestions: List<Suggestible>) {
        // Builds a fresh adapter for each suggestion set; the view changes below run on the UI
        // thread, whichever thread delivers the results.
        mentionsAdapter = PersonMentionAdapter(suggestions, this, binding.reasonEditText, mentionService, this)
        runOnUiThread {
            binding.mentionsRecyclerview.swapAdapter(mentionsAdapter, true)
            mentionsAdapter.notifyDataSetChanged()
            displaySuggestions(suggestions.isNotEmpty())
        }
    }

    override fun onMentionClicked(suggestion: Mentionable) {
        binding.reasonEditText.insertMention(suggestion)
        // An empty adapter clears the suggestions once a mention has been picked.
        binding.mentionsRecyclerview.swapAdapter(
            PersonMentionAdapter(ArrayList<Mentionable>(), this, binding.reasonEditText, mentionService, this), true)
        displaySuggestions(false)
        binding.reasonEditText.requestFocus()
    }

    override fun displaySuggestions(display: Boolean) {
        if (display) binding.mentionsRecyclerview.show() else binding.mentionsRecyclerview.hide()
    }

    /**
     * Suggestions count as shown exactly when their list is visible, matching what
     * displaySuggestions sets.
     */
    override fun isDisplayingSuggestions(): Boolean =
        binding.mentionsRecyclerview.visibility == View.VISIBLE

    // RESULT

    private fun returnResult() {
        // Mentions are taken from the reason field as it stands when the result is sent.
        val mentions = ArrayList<UserMention>(mentionService.getUserMentions(binding.reasonEditText).mentions)
        val data = Intent()
        // receivers is copied into a new list; the reason is trimmed, and the kudos value may be
        // null.
        data.putParcelableArrayListExtra(RESULT_LABEL_RECEIVERS, ArrayList(receivers))
        data.putExtra(RESULT_LABEL_REASON, reasonText())
        data.putExtra(RESULT_LABEL_KUDOS_VALUE, selectedValue)
        data.putParcelableArrayListExtra(CreatePostActivity.USER_MENTIONS, mentions)
        data.putExtra(KUDOS_COME_FROM, comeFrom)
        hideKeyboard()
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        if (onStepTwo) {
            hideKeyboard()
            showStepOne()
        } else {
            // Leaving from step one reports a cancel, so the caller gets no choice to send.
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }
}
