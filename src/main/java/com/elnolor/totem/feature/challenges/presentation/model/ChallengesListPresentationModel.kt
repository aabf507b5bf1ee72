/*
 * A Parcelable group of one pillar's challenges, with a click callback that gets the tapped
 * challenge's id.
 */
package com.elnolor.totem.feature.challenges.presentation.model

import android.os.Parcelable
import com.elnolor.totem.feature.challenges.domain.ChallengeDomainModel
import com.elnolor.totem.feature.challenges.domain.ChallengePillarDomainModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChallengesListPresentationModel(
    val pillar: ChallengePillarDomainModel,
    val challenges: List<ChallengeDomainModel>,
    val clickAction: ((challengeId: Long) -> Unit)
): Parcelable
