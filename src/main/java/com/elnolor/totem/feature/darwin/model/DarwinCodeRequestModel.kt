/*
 * Carries a single one-time code string that Gson serializes under the key "otp" and that is
 * parceled as one string, so the request can pass between Android components.
 */
package com.elnolor.totem.feature.darwin.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DarwinCodeRequestModel(
        @SerializedName("otp")
        var otp: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(otp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DarwinCodeRequestModel> =
            object : Parcelable.Creator<DarwinCodeRequestModel> {
                override fun createFromParcel(parcel: Parcel): DarwinCodeRequestModel {
                    // Reads back the one string that writeToParcel wrote. The !! throws if that
                    // slot holds null, but the non-null otp property keeps a null from being
                    // written.
                    return DarwinCodeRequestModel(parcel.readString()!!)
                }
                override fun newArray(size: Int): Array<DarwinCodeRequestModel?> {
                    return arrayOfNulls<DarwinCodeRequestModel>(size)
                }
            }
    }

}
