/*
 * Carries a team's id and name, filled by Gson from the "id" and "name" JSON keys, between Android
 * components as a Parcelable. writeToParcel and CREATOR must keep the same field order, since a
 * Parcel stores values by position only.
 */
package com.elnolor.totem.feature.challenges.data.response.challenge

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChallengeTeamDataModel(
    @field:SerializedName("id") val id: Long?,
    @field:SerializedName("name") val name: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChallengeTeamDataModel> {
            override fun createFromParcel(parcel: Parcel) = ChallengeTeamDataModel(
                // A leading 0 marks a null id
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ChallengeTeamDataModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // A Long can't be null in a Parcel, so a flag comes first: id 42 writes 1 then 42, and a
        // null id writes only 0.
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(id)
        }

        writeString(name)
    }
}
