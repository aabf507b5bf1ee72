/*
 * A Parcelable group of one pillar's challenges. Unlike the list model, its click callback gets a
 * full ChallengePostTagPresentationModel rather than an id.
 */
package com.elnolor.totem.feature.challenges.presentation.model

import android.os.Parcelable
import com.elnolor.totem.feature.challenges.domain.ChallengeDomainModel
import com.elnolor.totem.feature.challenges.domain.ChallengePillarDomainModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChallengesTagPresentationModel(
    val pillar: ChallengePillarDomainModel,
    val challenges: List<ChallengeDomainModel>,
    val clickAction: ((challengePost: ChallengePostTagPresentationModel) -> Unit)
): Parcelable
