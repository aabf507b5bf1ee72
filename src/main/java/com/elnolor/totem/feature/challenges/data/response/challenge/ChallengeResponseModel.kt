/*
 * Wraps the "challenges" array of a response and lets it be parcelled. The list is written as a
 * presence flag, its size, and then a flag and the element's own parcel data for each challenge.
 * createFromParcel reads these values back in the same order, and ChallengeDataModel handles each
 * element's fields.
 */
package com.elnolor.totem.feature.challenges.data.response.challenge

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChallengeResponseModel (
    @SerializedName("challenges")
    val challengesList: List<ChallengeDataModel>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeResponseModel> = object : Parcelable.Creator<ChallengeResponseModel> {
            override fun createFromParcel(source: Parcel): ChallengeResponseModel {
                // Reads flag, then size, then for each index a flag followed by one
                // ChallengeDataModel; a 0 first flag skips the size entirely.
                return ChallengeResponseModel(
                    challengesList =  if (source.readInt() == 0) null else (0 until source.readInt()).map { _ ->
                        if (source.readInt() == 0) null else ChallengeDataModel.CREATOR.createFromParcel(source)
                    } as List<ChallengeDataModel>
                )
            }

            override fun newArray(size: Int): Array<ChallengeResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * An empty list writes 1, 0 and no elements, which reads back as an empty list, not null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (challengesList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(challengesList.size)
            challengesList.forEach {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }
}
