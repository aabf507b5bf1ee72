/*
 * Shows a list of pillar rows, each with a coloured pillar name and a nested RecyclerView of that
 * pillar's challenges. Outer updates go through DiffUtil: rows are matched by pillar name and
 * rebound when the whole model is no longer equal. On every bind the nested list gets the one view
 * pool owned by this adapter and a new ChallengesTagAdapter built from the model's click action,
 * so challenge item views can be reused across pillar rows.
 */
package com.elnolor.totem.feature.challenges.presentation.screen.tag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.databinding.ChallengesTagPillarListItemBinding
import com.elnolor.totem.feature.challenges.domain.ChallengePillarDomainModel
import com.elnolor.totem.feature.challenges.presentation.model.ChallengesTagPresentationModel

class ChallengesTagPillarsAdapter :
    ListAdapter<ChallengesTagPresentationModel, ChallengesTagPillarsAdapter.ChallengesTagViewHolder>(
        challengesTagPresentationModelDiffUtilCallback
    ) {

    // Shared by the nested challenge lists of all pillars
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    inner class ChallengesTagViewHolder(private val binding: ChallengesTagPillarListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: ChallengesTagPresentationModel) {
            setTitleState(data.pillar)
            bindChallenges(data)
        }

        private fun setTitleState(model: ChallengePillarDomainModel) {
            binding.pillarTextView.text = model.name
            binding.pillarTextView.setTextColor(model.color)
        }

        // A fresh inner adapter is created on each bind, so a recycled row never keeps the
        // previous pillar's challenges or click action; the shared pool lets challenge views from
        // one row be reused in another instead of being inflated again per row.
        private fun bindChallenges(model: ChallengesTagPresentationModel) {
            binding.recyclerView.setRecycledViewPool(recycledViewPool)
            val adapter = ChallengesTagAdapter(model.clickAction)
            adapter.submitList(model.challenges)
            binding.recyclerView.adapter = adapter
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengesTagViewHolder {
        return ChallengesTagViewHolder(
            ChallengesTagPillarListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ChallengesTagViewHolder, position: Int) =
        holder.bind(getItem(position))

    companion object {
        private val challengesTagPresentationModelDiffUtilCallback = object : DiffUtil.ItemCallback<ChallengesTagPresentationModel>() {
            // Row identity rests only on the pillar name, so a pillar whose colour or challenges
            // change is treated as the same row with changed contents rather than a
            // remove-and-insert.
            override fun areItemsTheSame(
                oldItem: ChallengesTagPresentationModel,
                newItem: ChallengesTagPresentationModel
            ): Boolean = oldItem.pillar.name == newItem.pillar.name

            // Uses the model's own equality; whenever it returns false the row is rebound, which
            // rebuilds its nested adapter as well.
            override fun areContentsTheSame(
                oldItem: ChallengesTagPresentationModel,
                newItem: ChallengesTagPresentationModel
            ): Boolean = oldItem == newItem
        }
    }
}
