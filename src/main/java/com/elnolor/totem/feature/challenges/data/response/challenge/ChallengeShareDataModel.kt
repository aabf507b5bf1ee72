/*
 * Holds one share entry for a team, with its team id, count and team name. It is parcelled inside
 * ChallengeDataModel's stream, so its read and write must consume exactly the same values.
 * Otherwise the parent's following fields are read from the wrong position. The layout is a flag
 * and a long for teamId, a flag and an int for count, and then the name string.
 */
package com.elnolor.totem.feature.challenges.data.response.challenge

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChallengeShareDataModel (
    @SerializedName("team_id")
    val teamId: Long?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("team_name")
    val teamName: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeShareDataModel> = object : Parcelable.Creator<ChallengeShareDataModel> {
            override fun createFromParcel(source: Parcel): ChallengeShareDataModel {
                return ChallengeShareDataModel(
                    teamId = if (source.readInt() == 0) null else source.readLong(),
                    count = if (source.readInt() == 0) null else source.readInt(),
                    teamName = source.readString()
                )
            }

            override fun newArray(size: Int): Array<ChallengeShareDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null teamId writes only 0. A value such as 7 writes 1 and then 7L.
        if (teamId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(teamId)
        }
        // Same flag-then-value scheme as teamId, but with an int payload.
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(count)
        }
        dest.writeString(teamName)
    }
}
