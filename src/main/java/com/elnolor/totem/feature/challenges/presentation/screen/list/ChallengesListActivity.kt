/*
 * Shows the challenge pillars, each with the challenges that belong to it, and opens a detail
 * screen when a challenge is chosen. onCreate inflates the binding, sets up the toolbar and starts
 * a lifecycle-bound coroutine. That coroutine fetches the pillars and then all challenges off the
 * main thread, groups the challenges under pillars by pillar name and submits the result to the
 * adapter. The companion holds the most recently created instance so finishActivity can close it
 * from elsewhere.
 */
package com.elnolor.totem.feature.challenges.presentation.screen.list

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.elnolor.totem.R
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.databinding.ChallengesActivityChallengesListBinding
import com.elnolor.totem.feature.challenges.data.mapper.toDomain
import com.elnolor.totem.feature.challenges.domain.ChallengeDomainModel
import com.elnolor.totem.feature.challenges.domain.ChallengePillarDomainModel
import com.elnolor.totem.feature.challenges.presentation.model.ChallengesListPresentationModel
import com.elnolor.totem.feature.challenges.presentation.screen.detail.ChallengesDetailActivity
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder

class ChallengesListActivity : TotemActivity() {

    private lateinit var binding: ChallengesActivityChallengesListBinding
    /**
     * The service is taken from the app singleton when the activity object is constructed, before
     * onCreate runs.
     */
    private val service = AppSingleton.getInstance().apiService
    private val adapter by lazy { ChallengesListPillarsAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChallengesActivityChallengesListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar()
        loadData()
        activity = this
    }

    override fun onDestroy() {
        // The identity check stops an older instance, destroyed after a newer one was created,
        // from clearing the newer one's reference.
        if (activity === this) activity = null
        super.onDestroy()
    }

    private fun setUpToolBar() {
        ToolbarViewHolder(findViewById(R.id.containerToolbar)).apply {
            setBackButtonClickListener { finish() }
            setTitleText(getString(R.string.challenges_list_title))
        }
    }

    private fun loadData() {
        lifecycleScope.launch {
            try {
                // Both fetches run one after the other on Dispatchers.Default, so if getPillars
                // throws, the challenges are never requested.
                val pillars = withContext(Dispatchers.Default) { getPillars() }
                val allChallenges = withContext(Dispatchers.Default) { getAllChallenges() }
                bindData(pillars, allChallenges)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure from either fetch or the mapping ends here, and nothing is
                // bound to the list.
                showGenericServerError()
            }
        }
    }

    suspend fun getPillars(): List<ChallengePillarDomainModel> {
        val response = service.getPillars()
        return response.toDomain()
    }

    suspend fun getAllChallenges(): List<ChallengeDomainModel> {
        // Both ids are read from shared preferences and sent to the service as strings.
        val companyId = TotemSharedPreferences.getPrefs().companyId.toString()
        val teamId = TotemSharedPreferences.getPrefs().teamId.toString()
        val response = service.getAllChallenges(companyId, teamId)
        return response.toDomain()
    }

    private fun bindData(
        pillars: List<ChallengePillarDomainModel>,
        allChallenges: List<ChallengeDomainModel>,
    ) {
        with(binding.recyclerView) {
            this@ChallengesListActivity.adapter.submitList(pillars.getMappedList(allChallenges))
            this.adapter = this@ChallengesListActivity.adapter
        }
    }

    private fun List<ChallengePillarDomainModel>.getMappedList(allChallenges: List<ChallengeDomainModel>) =
        map { it.getPillarViewData(allChallenges) }

    private fun ChallengePillarDomainModel.getPillarViewData(
        allChallenges: List<ChallengeDomainModel>,
    ): ChallengesListPresentationModel {
        // Challenges are matched by pillar name. With pillars A and B and challenges named A, A
        // and C, A gets two challenges, B gets an empty list and C's challenge is dropped.
        val challenges = allChallenges.filter { it.pillar.name == name }
        return ChallengesListPresentationModel(this, challenges, ::openChallenge)
    }

    private fun openChallenge(challengeId: Long) {
        Intent(this, ChallengesDetailActivity::class.java).apply {
            putExtra("challenge_id", challengeId)
            startActivity(this)
        }
    }

    companion object {
        // Last created instance, so other screens can close it.
        var activity: ChallengesListActivity? = null

        fun finishActivity() {
            // This does nothing when no instance is registered.
            activity?.finish()
        }
    }
}
