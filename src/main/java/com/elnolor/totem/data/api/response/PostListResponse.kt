/*
 * Models the post list response: feed posts plus lookup lists of users, challenges and info posts,
 * all nullable down to each element. getPostList saves the users to the database, attaches each
 * post's poster, challenge and info post by id, and returns the feed reversed. Parcelling writes
 * each list as a presence flag, a size and its items. createFromParcel reads them back in that
 * order, so both sides must change together.
 */
package com.elnolor.totem.data.api.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.Post
import com.elnolor.totem.data.database.model.User
import com.elnolor.totem.feature.challenges.data.response.challenge.PostChallengeDetailsDataModel

@SuppressLint("ParcelCreator")
data class PostListResponse(
    @SerializedName("feed_items")
    @Expose
    val feedItems: List<Post?>?,
    @SerializedName("user_items")
    @Expose
    val userItems: List<User?>?,
    @SerializedName("challenge_items")
    @Expose
    val challengeItems: List<PostListChallengeItemDataModel?>?,
    @SerializedName("info_post_items")
    @Expose
    val infoPostItems: List<PostListInfoPostItemDataModel?>?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeParcelable records null elements itself, so feed and user items need no per-item
        // flag, unlike the two lists below.
        if (feedItems == null) writeInt(0) else {
            writeInt(1)
            writeInt(feedItems.size)
            feedItems.forEach { writeParcelable(it, flags) }
        }
        if (userItems == null) writeInt(0) else {
            writeInt(1)
            writeInt(userItems.size)
            userItems.forEach { writeParcelable(it, flags) }
        }
        if (challengeItems == null) writeInt(0) else {
            writeInt(1)
            writeInt(challengeItems.size)
            // Each element gets a 0/1 null flag before its own writeToParcel data, and
            // createFromParcel checks that flag before calling the item's CREATOR.
            challengeItems.forEach { item ->
                if (item == null) writeInt(0) else {
                    writeInt(1)
                    item.writeToParcel(this, flags)
                }
            }
        }
        if (infoPostItems == null) writeInt(0) else {
            writeInt(1)
            writeInt(infoPostItems.size)
            infoPostItems.forEach { item ->
                if (item == null) writeInt(0) else {
                    writeInt(1)
                    item.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PostListResponse> {
        /**
         * Reverses one list block of writeToParcel: flag 0 gives null, otherwise a size n follows
         * and then n items come from readItem. For example, the sequence 1, 2, item, item yields a
         * two-element list.
         */
        private inline fun <T> Parcel.readNullableList(readItem: () -> T?): ArrayList<T?>? {
            if (readInt() == 0) return null
            val size = readInt()
            return ArrayList<T?>(size).also { list ->
                repeat(size) { list.add(readItem()) }
            }
        }

        override fun createFromParcel(parcel: Parcel): PostListResponse = PostListResponse(
            feedItems = parcel.readNullableList { parcel.readParcelable(PostListResponse::class.java.classLoader) },
            userItems = parcel.readNullableList { parcel.readParcelable(PostListResponse::class.java.classLoader) },
            challengeItems = parcel.readNullableList {
                if (parcel.readInt() == 0) null else PostListChallengeItemDataModel.CREATOR.createFromParcel(parcel)
            },
            infoPostItems = parcel.readNullableList {
                if (parcel.readInt() == 0) null else PostListInfoPostItemDataModel.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<PostListResponse?> = arrayOfNulls(size)
    }

    fun getPostList(): List<Post?> {
        val users = userItems ?: emptyList()
        saveUsers()
        // onEach changes the posts in place and returns the same list, which is then reversed so
        // the last feed item comes first. Every user with an equal userId is assigned, so when
        // there are duplicates the last one wins.
        return (feedItems ?: emptyList()).onEach { post ->
            users.forEach { user ->
                if (post?.userId == user?.userId) {
                    post?.posterProfile = user
                }
            }
            // Only the first challenge with a matching id is copied, and posts with no match keep
            // their current challengeData.
            post?.challengeId?.let { challengeId ->
                val challenge = challengeItems?.firstOrNull { it?.id == challengeId }
                if (challenge != null) {
                    post.challengeData =
                        PostChallengeDetailsDataModel(
                            challenge.title,
                            challenge.pillarName,
                            challenge.pillarColor
                        )
                }
            }
            post?.infoPostId?.let { infoPostId ->
                val infoPost = infoPostItems?.firstOrNull { it?.id == infoPostId }
                if (infoPost != null) {
                    // The copy turns null fields into 0 or empty strings.
                    post.infoPostData =
                        PostListInfoPostItemDataModel(
                            infoPost.id ?: 0,
                            infoPost.title ?: "",
                            infoPost.pillarName ?: "",
                            infoPost.pillarColor ?: "",
                            infoPost.linkUrl ?: ""
                        )
                }
            }
        }.reversed()
    }

    /**
     * Null entries and a null list are skipped.
     */
    fun saveUsers() {
        userItems?.forEach { user ->
            user?.let { DatabaseHelper.saveUserAndWait(it, null) }
        }
    }
}
