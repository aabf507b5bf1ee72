/*
 * Loads the pillars and all challenges for the stored company and team, groups the challenges
 * under their pillars, and shows only the non-empty groups through ChallengesTagPillarsAdapter.
 * Choosing a challenge puts it into a result intent and closes the screen. onCreate must inflate
 * the binding before the toolbar setup and the load use it, and any failure other than
 * cancellation ends in a generic server error with nothing bound.
 */
package com.elnolor.totem.feature.challenges.presentation.screen.tag

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.elnolor.totem.R
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.api.ApiService
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.databinding.ChallengesActivityTagListBinding
import com.elnolor.totem.feature.challenges.data.mapper.toDomain
import com.elnolor.totem.feature.challenges.domain.ChallengeDomainModel
import com.elnolor.totem.feature.challenges.domain.ChallengePillarDomainModel
import com.elnolor.totem.feature.challenges.presentation.model.ChallengePostTagPresentationModel
import com.elnolor.totem.feature.challenges.presentation.model.ChallengesTagPresentationModel
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChallengesTagListActivity : TotemActivity() {

    private lateinit var binding: ChallengesActivityTagListBinding
    /**
     * Read when the activity object is constructed, before onCreate runs.
     */
    private val service: ApiService = AppSingleton.getInstance().apiService
    /**
     * Created on first use in bindData and then kept for the activity's lifetime.
     */
    private val adapter by lazy { ChallengesTagPillarsAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChallengesActivityTagListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar()
        loadData()
    }

    private fun setUpToolBar(){
        val toolBar = ToolbarViewHolder(findViewById(R.id.church_toolbar))
        toolBar.setBackButtonClickListener {
            finish()
        }
        toolBar.setTitleText(getString(R.string.challenges_tag_list_title))
    }

    private fun loadData() {
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch {
            try {
                // The two requests run one after the other, so challenges are fetched only after
                // pillars succeed, and a failure in either skips bindData.
                val pillars = withContext(Dispatchers.Default) { getPillars() }
                val challenges = withContext(Dispatchers.Default) { getAllChallenges() }
                bindData(pillars, challenges)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                showGenericServerError()
            }
        }
    }

    private suspend fun getPillars(): List<ChallengePillarDomainModel> = service.getPillars().toDomain()

    private suspend fun getAllChallenges(): List<ChallengeDomainModel> {
        // Both ids are turned into strings with toString before being sent to getAllChallenges.
        val companyId = TotemSharedPreferences.getPrefs().companyId.toString()
        val teamId = TotemSharedPreferences.getPrefs().teamId.toString()
        val challenges = service.getAllChallenges(companyId, teamId)
        return challenges.toDomain()
    }

    private fun bindData(
        pillars: List<ChallengePillarDomainModel>,
        challenges: List<ChallengeDomainModel>
    ) {
        binding.recyclerView.apply {
            // Inside apply, a bare adapter means RecyclerView.adapter, so the activity's field
            // needs the qualified reference.
            val pillarsAdapter = this@ChallengesTagListActivity.adapter
            pillarsAdapter.submitList(getMappedList(pillars, challenges))
            adapter = pillarsAdapter
        }
    }

    private fun getMappedList(
        pillars: List<ChallengePillarDomainModel>,
        challenges: List<ChallengeDomainModel>
    ): List<ChallengesTagPresentationModel> {
        val pillarDataList = mutableListOf<ChallengesTagPresentationModel>()
        // The result keeps the pillar order and drops pillars without challenges. For example,
        // pillars A, B and C with challenges only in A and C give [A, C].
        pillars.forEach { pillar ->
            val pillarViewData =
                getPillarViewData(pillar, challenges).takeIf { it.challenges.isNotEmpty() }
            if (pillarViewData != null) {
                pillarDataList.add(pillarViewData)
            }
        }
        return pillarDataList
    }

    private fun getPillarViewData(
        pillar: ChallengePillarDomainModel,
        challenges: List<ChallengeDomainModel>
    ): ChallengesTagPresentationModel {
        // Challenges are matched to a pillar by name, so a challenge whose pillar name matches no
        // loaded pillar appears nowhere.
        val pillarChallenges = challenges.filter { it.pillar.name == pillar.name }
        return ChallengesTagPresentationModel(
            pillar = pillar,
            challenges = pillarChallenges,
            clickAction = { tagChallenge(it) }
        )
    }

    fun tagChallenge(challenge: ChallengePostTagPresentationModel){
        val returnIntent = Intent(this, CreatePostActivity::class.java)
        returnIntent.putExtra(CHALLENGE_TAG_EXTRA, challenge)
        // CHALLENGE_TAG_REQUEST_CODE is passed as the result code, and the chosen challenge
        // travels under CHALLENGE_TAG_EXTRA. finish then hands both back to the caller.
        setResult(CHALLENGE_TAG_REQUEST_CODE, returnIntent)
        finish()
    }

    companion object {
        const val CHALLENGE_TAG_EXTRA = "challenge_tag"
        const val CHALLENGE_TAG_REQUEST_CODE = 1337
    }
}
