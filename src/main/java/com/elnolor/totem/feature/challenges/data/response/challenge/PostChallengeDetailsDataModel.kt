/*
 * Holds a posted challenge's name plus its pillar's name and colour, mapped by Gson from "name",
 * "pillar_name" and "pillar_colour". The @Expose marks keep these fields when Gson is set to
 * handle only exposed fields. It travels as a Parcelable of three strings, written and read in one
 * fixed order.
 */
package com.elnolor.totem.feature.challenges.data.response.challenge

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PostChallengeDetailsDataModel(
    @field:Expose
    @field:SerializedName("name")
    val name: String?,
    @field:Expose
    @field:SerializedName("pillar_name")
    val pillarName: String?,
    @field:Expose
    @field:SerializedName("pillar_colour")
    val pillarColor: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostChallengeDetailsDataModel> {
            // Reads name, pillarName, pillarColor in the order writeToParcel writes them; swapping
            // either side would silently mix up the fields.
            override fun createFromParcel(parcel: Parcel) = PostChallengeDetailsDataModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<PostChallengeDetailsDataModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
        writeString(pillarName)
        writeString(pillarColor)
    }
}
