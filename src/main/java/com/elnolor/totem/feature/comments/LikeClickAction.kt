/*
 * Like toggle for a feed item: the current user id from shared preferences is looked up in the
 * item's likesIDs, and the adapter is asked to send an unlike when it is present, otherwise a
 * like.
 */
package com.elnolor.totem.feature.comments

import android.view.View
import com.elnolor.totem.data.database.model.Kudos
import com.elnolor.totem.data.database.model.Post
import com.elnolor.totem.data.database.model.base.FeedObject
import com.elnolor.totem.data.database.model.base.FeedObjectContent
import com.elnolor.totem.data.preferences.TotemSharedPreferences

class LikeClickAction(private val postOrKudos: FeedObject, private val adapter: CommentsAdapter) : (View) -> Unit {

    // Toggles the like depending on whether the current user already liked the item
    override fun invoke(view: View) {
        // Kudos is the only type checked; every other classType takes the Post branch and its
        // cast, so only Kudos and Post items are expected here.
        if (postOrKudos.classType == FeedObjectContent.FeedObjectType.KUDOS) {
            if (!( postOrKudos as Kudos).likesIDs.contains(
                    TotemSharedPreferences.getPrefs().userId
                )
            ) {
                adapter.sendLikeToBackend(postOrKudos)
            } else {
                adapter.sendUnlikeToBackend(postOrKudos)
            }
        } else {
            // Same check as the Kudos branch, repeated because likesIDs is read from the concrete
            // type after the cast.
            if (!(postOrKudos as Post).likesIDs.contains(
                    TotemSharedPreferences.getPrefs().userId
                )
            ) {
                adapter.sendLikeToBackend(postOrKudos)
            } else {
                adapter.sendUnlikeToBackend(postOrKudos)
            }
        }
    }
}
