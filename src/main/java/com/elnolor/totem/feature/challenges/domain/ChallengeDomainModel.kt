/*
 * Carries one challenge so it can travel through an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and CREATOR reads them back in that same order. The pillar has no
 * length marker or type tag. It is written inline in the middle of the stream and read back at
 * that spot by the pillar's own CREATOR. The companion also builds a one-item placeholder list.
 */
package com.elnolor.totem.feature.challenges.domain

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ChallengeDomainModel(
        val id: Long,
        val title: String,
        val description: String,
        val textContent: String,
        val emoji: String,
        val pillar: ChallengePillarDomainModel,
        val isActive: Boolean,
        val isDeleted: Boolean,
        val endDate: Date
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(title)
        writeString(description)
        writeString(textContent)
        writeString(emoji)
        // The pillar's two strings land directly in this parcel, so createFromParcel must call the
        // pillar CREATOR at exactly this position.
        pillar.writeToParcel(this, flags)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        writeInt((if (isActive) 1 else 0))
        writeInt((if (isDeleted) 1 else 0))
        writeSerializable(endDate)
    }

    companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChallengeDomainModel> = object : Parcelable.Creator<ChallengeDomainModel> {
                // The read order must mirror writeToParcel. Each !! throws if a string was written
                // as null.
                override fun createFromParcel(source: Parcel): ChallengeDomainModel = ChallengeDomainModel(
                        source.readLong(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        ChallengePillarDomainModel.CREATOR.createFromParcel(source),
                        0 != source.readInt(),
                        0 != source.readInt(),
                        source.readSerializable() as Date
                )
                override fun newArray(size: Int): Array<ChallengeDomainModel?> = arrayOfNulls(size)
            }

            /**
             * Each access builds a new list holding one placeholder: id 0, empty texts, empty
             * pillar, inactive, not deleted, and endDate set to the moment of the call.
             */
            val emptyChallengeModel: List<ChallengeDomainModel> get() {
                val emptyPillar = ChallengePillarDomainModel.getEmptyPillarModel()
                return listOf(ChallengeDomainModel(0, "", "", "", "", emptyPillar, false, false, Date()))
            }
        }
}
