/*
 * Carries the event label, challenge name and color string that the shared-challenge sheet
 * displays. mapEvent turns raw event keys into the labels stored in event.
 */
package com.elnolor.totem.feature.challenges.presentation.newsfeed.shared

import android.graphics.Color

data class SharedChallengePresentationModel(
    val event: String,
    val name: String,
    val colorString: String
) {

    val color: Int
        get() = Color.parseColor(colorString)

    companion object {
        const val FIRST_SHARE = "First "
        const val FIFTH_SHARE = "5 "

        // Unknown keys map to the empty string, which the sheet treats as a non-first event.
        fun mapEvent(event: String): String {
            return when(event) {
                "challenge_count_1" -> FIRST_SHARE
                "challenge_count_5" -> FIFTH_SHARE
                else -> ""
            }
        }
    }

}
