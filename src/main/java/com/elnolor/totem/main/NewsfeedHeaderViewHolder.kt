/*
 * Binds a newsfeed header row: shows the user's profile image when one is set, and routes taps on
 * the header area to the caller's callback.
 */
package com.elnolor.totem.main

import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.data.database.model.User
import com.elnolor.totem.databinding.NewsFeedHeaderBinding
import com.elnolor.totem.utils.extensions.clickAction

class NewsfeedHeaderViewHolder(
        private val binding: NewsFeedHeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(user: User?, onHeaderClicked: () -> Unit, onPillarsClicked: () -> Unit) {
        // The image is only set for a non-null, non-empty URL; otherwise the view keeps whatever
        // image it already showed.
        if (user?.imageUrl != null && user.imageUrl!!.isNotEmpty()) {
            binding.profileImage.setImageURI(user.imageUrl)
        }

        binding.header.clickAction { onHeaderClicked() }
    }
}
