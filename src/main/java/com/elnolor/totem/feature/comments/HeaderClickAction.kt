/*
 * Click handler for a feed item header that opens the kudos awarder's profile through the
 * adapter's listener, then sets the user-name view to do the same and fills in the created-at
 * text.
 */
package com.elnolor.totem.feature.comments

import android.view.View
import com.elnolor.totem.data.database.model.Kudos
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.legacy.DateTimeHelper

class HeaderClickAction(private val kudos: Kudos?, private val header: FeedItemHeaderViewHolder, private val adapter: CommentsAdapter, private val fromWhere: String)
    : (View) -> Unit {

    override fun invoke(view: View) {
        kudos?.let {
            val awarderUserId = it.awarderUserId
            adapter.startActivitiesInterfaceListener?.startProfileActivity(awarderUserId, fromWhere)
        }
        // These run on every header click, not at bind time; with a null kudos no profile opens
        // and the time span gets a null timestamp.
        clickAction(header.mUserNameTV, StartProfileClickAction(kudos, adapter, fromWhere))
        header.mCreatedAtTV.text = DateTimeHelper.getTimeSpanFromNow(kudos?.createdTs)
    }

}
