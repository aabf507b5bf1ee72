/*
 * Holds one challenge as Gson parses it from JSON, with the JSON keys given by SerializedName, and
 * lets it travel between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. Each nullable number,
 * boolean or list is preceded by an int flag where 0 means null and 1 means present. Strings and
 * dates carry their own null handling. Nested shares and teams are written by their own
 * writeToParcel and read by their own CREATOR inside this same stream.
 */
package com.elnolor.totem.feature.challenges.data.response.challenge

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

data class ChallengeDataModel (
    @SerializedName("id")
    @Expose
    val id: Long?,
    @SerializedName("title")
    @Expose
    val title: String?,
    @SerializedName("description")
    @Expose
    val description: String?,
    @SerializedName("text_content")
    @Expose
    val textContent: String?,
    @SerializedName("emoji")
    @Expose
    val emoji: String?,
    @SerializedName("pillar_name")
    @Expose
    val pillarName: String?,
    @SerializedName("pillar_colour")
    @Expose
    val pillarColor: String?,
    @SerializedName("start_date")
    @Expose
    val startDate: Date?,
    @SerializedName("end_date")
    @Expose
    val endDate: Date?,
    @SerializedName("status")
    @Expose
    val status: String?,
    @SerializedName("deleted")
    @Expose
    val isDeleted: Boolean?,
    @SerializedName("shares")
    @Expose
    val sharesList: List<ChallengeShareDataModel>?,
    @SerializedName("company_id")
    @Expose
    val companyId: Long?,
    @SerializedName("teams")
    @Expose
    val teamsList: List<ChallengeTeamDataModel>?
): Parcelable {
    /**
     * Gives false when the "deleted" key was absent or null in the JSON.
     */
    fun isDeletedNullSafe(): Boolean {
        return isDeleted ?: false
    }

    companion object {
        /**
         * Status value that ChallengeMapper treats as active; the comparison is exact and
         * case-sensitive.
         */
        const val ACTIVE_STATUS = "active"

        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeDataModel> = object : Parcelable.Creator<ChallengeDataModel> {
            override fun createFromParcel(source: Parcel): ChallengeDataModel {
                // Kotlin evaluates named arguments in the order they are written, so this list is
                // the read order and must match writeToParcel. For example, a null id reads flag 0
                // and no long. A list reads its flag, then its size, then a flag before each
                // element.
                return ChallengeDataModel(
                    id = if (source.readInt() == 0) null else source.readLong(),
                    title = source.readString(),
                    description = source.readString(),
                    textContent = source.readString(),
                    emoji = source.readString(),
                    pillarName = source.readString(),
                    pillarColor = source.readString(),
                    startDate = source.readSerializable() as Date?,
                    endDate = source.readSerializable() as Date?,
                    status = source.readString(),
                    isDeleted = if (source.readInt() == 0) null else source.readInt() != 0,
                    sharesList =  if (source.readInt() == 0) null else (0 until source.readInt()).map { _ ->
                        if (source.readInt() == 0) null else ChallengeShareDataModel.CREATOR.createFromParcel(source)
                    } as List<ChallengeShareDataModel>,
                    companyId = if (source.readInt() == 0) null else source.readLong(),
                    teamsList = if (source.readInt() == 0) null else (0 until source.readInt()).map { _ ->
                        if (source.readInt() == 0) null else ChallengeTeamDataModel.CREATOR.createFromParcel(source)
                    } as List<ChallengeTeamDataModel>
                )
            }

            override fun newArray(size: Int): Array<ChallengeDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field added or moved here must be changed in the same place in createFromParcel, or
     * every later read is shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }

        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(textContent)
        dest.writeString(emoji)
        dest.writeString(pillarName)
        dest.writeString(pillarColor)
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
        dest.writeString(status)

        // A Boolean? needs two ints: null writes 0, false writes 1,0 and true writes 1,1.
        if (isDeleted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if(isDeleted) 1 else 0)
        }

        // Two shares are written as 1, 2, then 1 followed by the first share's fields, and then 1
        // followed by the second share's fields.
        if (sharesList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sharesList.size)
            sharesList.forEach {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }

        if (companyId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(companyId)
        }

        // Teams use the same flag, size and per-element flag layout as shares.
        if (teamsList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(teamsList.size)
            teamsList.forEach {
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
