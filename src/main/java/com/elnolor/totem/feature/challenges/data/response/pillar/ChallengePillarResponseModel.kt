/*
 * Wraps the "pillars" JSON array that Gson maps into a list of ChallengePillarDataModel, and
 * parcels it while keeping a null list and null elements distinct. writeToParcel emits a presence
 * flag, the size and, for each element, a flag and then that element's own fields.
 * createFromParcel walks the same layout and hands each element to
 * ChallengePillarDataModel.CREATOR, so both share one Parcel read position.
 */
package com.elnolor.totem.feature.challenges.data.response.pillar

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChallengePillarResponseModel(@field:SerializedName("pillars") val pillarsList: List<ChallengePillarDataModel?>?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChallengePillarResponseModel> {
            override fun createFromParcel(parcel: Parcel) = ChallengePillarResponseModel(
                // A leading 0 marks a null list; inside it, a 0 flag marks a null element
                if (parcel.readInt() == 0) null else {
                    val tmpPillarsList = arrayListOf<ChallengePillarDataModel?>()

                    // The size read here sets the loop count; each pass reads one element flag
                    // first.
                    repeat(parcel.readInt()) {
                        tmpPillarsList += if (parcel.readInt() == 0) null else ChallengePillarDataModel.CREATOR.createFromParcel(parcel)
                    }

                    tmpPillarsList
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<ChallengePillarResponseModel>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Example: the list [A, null] writes 1, 2, 1, A's two strings, 0; an empty list writes 1 then
     * 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (pillarsList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(pillarsList.size)
            pillarsList.forEach {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // Passing out writes the element's fields inline in this same Parcel, right
                    // where createFromParcel expects them.
                    it.writeToParcel(out, flags)
                }
            }
        }
    }
}
