/*
 * Challenge item model that Gson reads from JSON and that also implements Parcelable by hand, so
 * it can travel through a Bundle or Intent. writeToParcel and CREATOR.createFromParcel must walk
 * the same sequence: the presence flag and id, then the title, pillar name and pillar colour
 * strings, then the presence flag and deleted value. Adding or reordering a field means changing
 * both sides in step, or reads will shift onto the wrong values.
 */
package com.elnolor.totem.data.api.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model used to read and save the data of a challenge item
 */
data class PostListChallengeItemDataModel(
    @Expose
    @SerializedName("id")
    val id: Long?,
    @Expose
    @SerializedName("title")
    val title: String?,
    @Expose
    @SerializedName("pillar_name")
    val pillarName: String?,
    @Expose
    @SerializedName("pillar_colour")
    val pillarColor: String?,
    @Expose
    @SerializedName("deleted")
    val isDeleted: Boolean?
):Parcelable {

    // Nullable values are written with a leading 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An id of 42 is written as int 1 followed by long 42, while a null id writes only int 0.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(title)
        parcel.writeString(pillarName)
        parcel.writeString(pillarColor)
        // A true value writes 1 then 1, false writes 1 then 0, and null writes a single 0.
        if (isDeleted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDeleted) 1 else 0)
        }
    }

    /**
     * Zero means no file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
     * up to rebuild parcelled instances.
     */
    companion object CREATOR : Parcelable.Creator<PostListChallengeItemDataModel> {
        override fun createFromParcel(parcel: Parcel): PostListChallengeItemDataModel {
            // Kotlin evaluates these arguments left to right, which matches the order written by
            // writeToParcel.
            return PostListChallengeItemDataModel(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        /**
         * The parcel framework calls this when it unparcels arrays, and it fills the new array
         * later.
         */
        override fun newArray(size: Int): Array<PostListChallengeItemDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
