/*
 * Opens the kudos awarder's profile through the adapter's listener, passing the origin label; does
 * nothing when the kudos or the listener is null.
 */
package com.elnolor.totem.feature.comments

import android.view.View
import com.elnolor.totem.data.database.model.Kudos

class StartProfileClickAction(private val kudos: Kudos?, private val adapter: CommentsAdapter, private val fromWhere: String)
    : (View) -> Unit {

    override fun invoke(view: View) {
        kudos?.let {
            val awarderUserId = it.awarderUserId
            adapter.startActivitiesInterfaceListener?.startProfileActivity(awarderUserId, fromWhere)
        }
    }

}
