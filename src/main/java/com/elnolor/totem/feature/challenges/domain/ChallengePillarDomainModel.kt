/*
 * Pairs a pillar name with a hex colour string, and parcels them as exactly two strings in that
 * order. The color property parses the hex text on every read. getEmptyStateEmoji picks a string
 * resource by matching the name against the private constants, and any unmatched name falls back
 * to the mental emoji.
 */
package com.elnolor.totem.feature.challenges.domain

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.elnolor.totem.R

data class ChallengePillarDomainModel(
    val name: String,
    val colorHexString: String
) : Parcelable {

    /**
     * For example, "#FF0000" gives opaque red. Color.parseColor throws IllegalArgumentException on
     * unparsable text, including the empty model's "".
     */
    val color: Int
        get() = Color.parseColor(colorHexString)

    fun getEmptyStateEmoji(context: Context): String =
        when(name) {
            FINANCIAL -> context.getString(R.string.challenges_list_empty_financial_emoji)
            PHYSICAL -> context.getString(R.string.challenges_list_empty_physical_emoji)
            SOCIAL -> context.getString(R.string.challenges_list_empty_social_emoji)
            else -> context.getString(R.string.challenges_list_empty_mental_emoji)
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(colorHexString)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengePillarDomainModel> =
            object : Parcelable.Creator<ChallengePillarDomainModel> {
                override fun createFromParcel(source: Parcel): ChallengePillarDomainModel =
                    ChallengePillarDomainModel(
                        source.readString()!!,
                        source.readString()!!
                    )

                override fun newArray(size: Int): Array<ChallengePillarDomainModel?> =
                    arrayOfNulls(size)
            }

        /**
         * Placeholder used by ChallengeDomainModel.emptyChallengeModel. Reading color on it
         * throws, because its hex string is empty.
         */
        fun getEmptyPillarModel() = ChallengePillarDomainModel("", "")

        private const val FINANCIAL = "Financial"
        private const val PHYSICAL = "Physical"
        private const val SOCIAL = "Social"
    }
}
