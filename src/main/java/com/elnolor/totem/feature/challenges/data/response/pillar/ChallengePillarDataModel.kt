/*
 * Holds one pillar's colour string and name from Gson's "colour" and "name" keys, and parcels them
 * as two strings in fixed order.
 */
package com.elnolor.totem.feature.challenges.data.response.pillar

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChallengePillarDataModel(
    @field:SerializedName("colour") val colorString: String?,
    @field:SerializedName("name") val name: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChallengePillarDataModel> {
            // Must read colorString before name to match writeToParcel;
            // ChallengePillarResponseModel also calls this straight on its own Parcel after each
            // element flag.
            override fun createFromParcel(parcel: Parcel) = ChallengePillarDataModel(
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ChallengePillarDataModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(colorString)
        writeString(name)
    }
}
