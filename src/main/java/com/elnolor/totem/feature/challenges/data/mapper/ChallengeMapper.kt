package com.elnolor.totem.feature.challenges.data.mapper

import com.elnolor.totem.feature.challenges.data.response.challenge.ChallengeDataModel
import com.elnolor.totem.feature.challenges.data.response.challenge.ChallengeResponseModel
import com.elnolor.totem.feature.challenges.data.response.pillar.ChallengePillarDataModel
import com.elnolor.totem.feature.challenges.data.response.pillar.ChallengePillarResponseModel
import com.elnolor.totem.feature.challenges.domain.ChallengeDomainModel
import com.elnolor.totem.feature.challenges.domain.ChallengePillarDomainModel

import java.util.Date

fun ChallengePillarResponseModel?.toDomain(): List<ChallengePillarDomainModel> {
    val challengePillarDomainModelList = mutableListOf<ChallengePillarDomainModel>()
    // A null element in pillarsList maps to null and is skipped here, so the result can be shorter
    // than the source list.
    this?.pillarsList?.forEach { model ->
        model.toDomain()?.let {
            challengePillarDomainModelList.add(it)
        }
    }
    return challengePillarDomainModelList
}

/**
 * Returns null only for a null item; a missing name or colour becomes an empty string.
 */
private fun ChallengePillarDataModel?.toDomain(): ChallengePillarDomainModel? {
    this ?: return null
    return ChallengePillarDomainModel(name = name.orEmpty(), colorHexString = colorString.orEmpty())
}

fun ChallengeResponseModel?.toDomain(): List<ChallengeDomainModel> {
    val challengeDomainModelList = mutableListOf<ChallengeDomainModel>()
    // Same filtering as the pillar list: null challenges are dropped rather than mapped to a
    // default.
    this?.challengesList?.forEach { model ->
        model.toDomain()?.let {
            challengeDomainModelList.add(it)
        }
    }
    return challengeDomainModelList
}

/**
 * A missing id becomes 0L, a missing end date becomes the time of mapping, and isActive is true
 * only for an exact match with ACTIVE_STATUS, so "Active" or null gives false. startDate,
 * sharesList, companyId and teamsList are not passed on.
 */
fun ChallengeDataModel?.toDomain(): ChallengeDomainModel? {
    this ?: return null
    return ChallengeDomainModel(
        id = id ?: 0L,
        title = title.orEmpty(),
        description = description.orEmpty(),
        textContent = textContent.orEmpty(),
        emoji = emoji.orEmpty(),
        pillar = ChallengePillarDomainModel(name = pillarName.orEmpty(), colorHexString = pillarColor.orEmpty()),
        isActive = status == ChallengeDataModel.ACTIVE_STATUS,
        isDeleted = isDeleted ?: false,
        endDate = endDate ?: Date()
    )
}
