/*
 * Holds one info-post entry from the post list JSON and lets it move between Android components as
 * a Parcelable. Gson fills the five nullable fields by their serialized names. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, and the id is preceded
 * by a 0/1 presence flag.
 */
package com.elnolor.totem.data.api.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class PostListInfoPostItemDataModel(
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
    @SerializedName("link_url")
    val linkUrl: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A 0 flag marks a null id, so createFromParcel can restore null instead of reading a
        // Long. A 1 flag is followed by the value itself.
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(id)
        }
        writeString(title)
        writeString(pillarName)
        writeString(pillarColor)
        writeString(linkUrl)
    }

    companion object CREATOR : Parcelable.Creator<PostListInfoPostItemDataModel> {
        override fun createFromParcel(parcel: Parcel) = PostListInfoPostItemDataModel(
            id = if (parcel.readInt() == 0) null else parcel.readLong(),
            title = parcel.readString(),
            pillarName = parcel.readString(),
            pillarColor = parcel.readString(),
            linkUrl = parcel.readString()
        )

        override fun newArray(size: Int): Array<PostListInfoPostItemDataModel?> =
            arrayOfNulls(size)
    }
}
