/*
 * Holds the connection_status flag that Gson fills from a response body, and leaves
 * connectionStatus null when the key is absent. A parcel round trip writes and reads one int and
 * then builds a fresh instance.
 */
package com.elnolor.totem.feature.darwin.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DarwinStatusResponseData : Parcelable {

    @SerializedName("connection_status")
    var connectionStatus: Boolean? = null

    override fun describeContents(): Int {
        return 0
    }

    // Only a presence marker is parceled; connectionStatus is not written
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DarwinStatusResponseData> =
                object : Parcelable.Creator<DarwinStatusResponseData> {
                    override fun createFromParcel(parcel: Parcel): DarwinStatusResponseData {
                        // Consumes the int that writeToParcel wrote, so the parcel's read position
                        // stays in step. The object returned here has connectionStatus null
                        // whatever value was sent.
                        parcel.readInt()
                        return DarwinStatusResponseData()
                    }

                    override fun newArray(size: Int): Array<DarwinStatusResponseData?> {
                        return arrayOfNulls<DarwinStatusResponseData>(size)
                    }
                }
    }
}
