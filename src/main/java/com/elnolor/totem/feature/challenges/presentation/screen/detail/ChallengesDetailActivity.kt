/*
 * Loads one challenge by id from the API and shows either its active or its ended state. When the
 * result is null, deleted or a failure, the app redirects to the deleted-challenge screen and
 * closes this one. onCreate inflates and hides the root, then starts loadData in the lifecycle
 * scope. The result handlers later fill in the views and reveal them. The companion holds the most
 * recently created instance so other code can close it through finishActivity, and onDestroy
 * clears that reference only while it still points at this instance.
 */
package com.elnolor.totem.feature.challenges.presentation.screen.detail

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.api.ApiService
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.databinding.ChallengesActivityChallengesDetailBinding
import com.elnolor.totem.feature.challenges.data.mapper.toDomain
import com.elnolor.totem.feature.challenges.domain.ChallengeDomainModel
import com.elnolor.totem.feature.challenges.presentation.model.ChallengePostTagPresentationModel
import com.elnolor.totem.feature.challenges.presentation.screen.deleted.ChallengeDeletedActivity
import com.elnolor.totem.feature.challenges.presentation.screen.list.ChallengesListActivity
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.formatted
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChallengesDetailActivity: TotemActivity() {

    private lateinit var binding: ChallengesActivityChallengesDetailBinding
    /**
     * Read once when the activity is constructed, from the app-wide singleton.
     */
    private val service: ApiService = AppSingleton.getInstance().apiService

    companion object {
        /**
         * Overwritten by each new instance in onCreate, so finishActivity only reaches the latest
         * detail screen.
         */
        var activity: ChallengesDetailActivity? = null
        const val CHALLENGE_ID_EXTRA = "challenge_id"
        fun finishActivity() {
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChallengesActivityChallengesDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The root stays hidden until setUpChallengeDetails shows it, so nothing is displayed
        // while loading, and the deleted path never reveals it.
        binding.root.hide()

        // A missing extra gives 0, which is still sent to the API and handled like any other id.
        val challengeId = intent.getLongExtra(CHALLENGE_ID_EXTRA, 0L)
        loadData(challengeId)
        setUpView()
        activity = this
    }

    override fun onDestroy() {
        // The identity check keeps an older instance being destroyed from clearing a newer
        // instance's registration.
        if (activity === this) activity = null
        super.onDestroy()
    }

    private fun loadData(challengeId: Long) {
        lifecycleScope.launch {
            runCatching {
                // The fetch and mapping run on the Default dispatcher. A null mapped result is
                // turned into an exception so it takes the failure branch, and both handlers then
                // run back in the lifecycle scope's context.
                withContext(Dispatchers.Default) { getChallengeById(challengeId) } ?: throw Exception()
            }.onSuccess { challenge ->
                if(challenge.isDeleted) {
                    showDeletedChallengeScreen()
                } else {
                    setUpChallengeDetails(challenge)
                }
            }.onFailure {
                // runCatching also catches cancellation, so it is rethrown here; otherwise a
                // cancelled load would be treated as a deleted challenge and open a new screen.
                if (it is CancellationException) throw it
                showDeletedChallengeScreen()
            }
        }
    }

    private suspend fun getChallengeById(challengeId: Long): ChallengeDomainModel? {
        // Both the stored company id and the challenge id are sent as strings.
        val challenge = service.getChallengeById(TotemSharedPreferences.getPrefs().companyId.toString(), challengeId.toString())
        return challenge.toDomain()
    }

    private fun setUpChallengeDetails(challenge: ChallengeDomainModel) {
        binding.root.show()
        // The pillar color tints the toolbar, the pillar name text and the background alike.
        binding.challengeToolbarLayout.setBackgroundColor(challenge.pillar.color)
        binding.pillarName.apply {
            text = challenge.pillar.name
            setTextColor(challenge.pillar.color)
        }
        binding.challengeBackgroundLayout.setBackgroundColor(challenge.pillar.color)
        binding.emoji.text = challenge.emoji
        binding.titleTextView.text = challenge.title
        binding.descriptionTextView.text = challenge.description
        binding.endDateTextview.text = challenge.endDate.formatted("d MMM")

        // Each state hides the other state's views, so only one group is visible.
        if (challenge.isActive) {
            showActiveChallengeState(challenge)
        } else {
            showChallengeEndedState(challenge.pillar.color)
        }
    }

    private fun showActiveChallengeState(challenge: ChallengeDomainModel) {
        binding.endedChallengeGroup.hide()
        binding.shareChallengeButton.apply {
            setCardBackgroundColor(challenge.pillar.color)
            clickAction {
                // open new post with pinned challenge
                startCreatePostActivity(challenge)
            }
        }

        binding.contentTextView.text = challenge.textContent
        binding.activeChallengeLayout.show()
        binding.shareChallengeButton.show()
    }

    private fun startCreatePostActivity(challenge: ChallengeDomainModel) {
        val intent = Intent(this, CreatePostActivity::class.java)
        // The post composer receives the challenge id, title and pillar color under its
        // shared-challenge key.
        intent.putExtra(CreatePostActivity.SHARED_CHALLENGE_EXTRA,
            ChallengePostTagPresentationModel(challenge.id, challenge.title, challenge.pillar.color))
        startActivity(intent)
    }

    private fun showChallengeEndedState(color: Int) {
        binding.activeChallengeLayout.hide()
        binding.shareChallengeButton.hide()
        binding.viewOtherButton.setCardBackgroundColor(color)
        binding.viewOtherButton.clickAction {
            openChallengesListScreen()
        }

        binding.endedChallengeGroup.show()
    }

    private fun openChallengesListScreen() {
        val intent = Intent(this, ChallengesListActivity::class.java)
        startActivity(intent)
    }

    private fun setUpView() {
        // Unlike the other exits, this one uses finishAfterTransition, so any return transition
        // plays before the screen closes.
        binding.closeButton.clickAction { finishAfterTransition() }
    }

    private fun showDeletedChallengeScreen() {
        val intent = Intent(this, ChallengeDeletedActivity::class.java)
        startActivity(intent)
        // Finishing after the start keeps back navigation from the deleted screen from landing on
        // this hidden, empty screen.
        finish()
    }


}
