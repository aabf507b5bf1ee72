/*
 * Lists GIF URL strings in a RecyclerView through ListAdapter, which diffs each submitted list and
 * updates only the rows that changed. Each row loads its URL with gifWithGlide and passes that URL
 * to onGifSelected when tapped.
 */
package com.elnolor.totem.feature.comments.attachment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.databinding.ListItemGifSearchBinding
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.gifWithGlide

class GifsAdapter(val onGifSelected: (gifCdnUrl: String) -> Unit): ListAdapter<String, GifsAdapter.GifsViewHolder>(
    gifsDiffUtilCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifsViewHolder {
        return ListItemGifSearchBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .let(::GifsViewHolder)
    }

    override fun onBindViewHolder(holder: GifsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun addExtraLoadedGifs(gifsList: List<String>) {
        // Builds a new list instead of changing currentList, so the diff sees a change; for
        // example, 50 shown plus 50 loaded gives 100 rows.
        submitList(currentList + gifsList)
    }


    inner class GifsViewHolder(private val binding: ListItemGifSearchBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(gifUrl: String) {
            with(binding) {
                gifImageView.gifWithGlide(gifUrl)
                // The click handler is replaced on every bind, so a recycled holder reports its
                // current URL.
                gifImageView.clickAction { onGifSelected.invoke(gifUrl) }
            }
        }
    }

    companion object {
        private val gifsDiffUtilCallback = object : DiffUtil.ItemCallback<String>() {
            // Compares by identity, so appended pages keep matching the existing rows while equal
            // URLs from a separate response count as new items.
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem === newItem
            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        }
    }
}
