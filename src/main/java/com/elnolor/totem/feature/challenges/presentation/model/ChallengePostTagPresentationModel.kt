/*
 * A Parcelable value for one challenge tag: its id, title and card color int.
 */
package com.elnolor.totem.feature.challenges.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChallengePostTagPresentationModel(
    val id: Long,
    val title: String,
    val color: Int
): Parcelable
