/*
 * Shows challenges as rows with a title, a description and a tag button tinted with the
 * challenge's pillar colour. Tapping the button builds a ChallengePostTagPresentationModel from
 * the challenge's id, title and pillar colour and passes it to the callback given to the
 * constructor. As a ListAdapter, it diffs each submitted list on a background thread using the
 * id-and-equality callback in the companion object.
 */
package com.elnolor.totem.feature.challenges.presentation.screen.tag

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.elnolor.totem.databinding.ChallengesTagListItemBinding
import com.elnolor.totem.feature.challenges.domain.ChallengeDomainModel
import com.elnolor.totem.feature.challenges.presentation.model.ChallengePostTagPresentationModel
import com.elnolor.totem.utils.extensions.clickAction

class ChallengesTagAdapter(private val clickAction: (ChallengePostTagPresentationModel) -> (Unit))
    : ListAdapter<ChallengeDomainModel, ChallengesTagAdapter.ChallengesTagViewHolder>(challengesDiffUtilCallback) {

    companion object {
        /**
         * Rows count as the same item when their ids match, and their contents count as unchanged
         * only when the whole models are equal. For example, an item with the same id but a
         * changed title keeps its row, and that row is rebound in place.
         */
        private val challengesDiffUtilCallback = object : DiffUtil.ItemCallback<ChallengeDomainModel>() {
            override fun areItemsTheSame(oldItem: ChallengeDomainModel, newItem: ChallengeDomainModel): Boolean {
                return (oldItem.id == newItem.id)
            }

            override fun areContentsTheSame(oldItem: ChallengeDomainModel, newItem: ChallengeDomainModel): Boolean {
                return (oldItem == newItem)
            }
        }
    }

    /**
     * Declared inner so that bind can reach the adapter's constructor callback.
     */
    inner class ChallengesTagViewHolder(private val binding: ChallengesTagListItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(challenge: ChallengeDomainModel) {
            binding.apply {
                titleTextView.text = challenge.title
                descriptionTextView.text = challenge.description
                tagButton.apply {
                    // The card takes the pillar's colour, so all challenges of one pillar share a
                    // tint.
                    setCardBackgroundColor(challenge.pillar.color)
                    // Tag on create post screen
                    this.clickAction {
                        // Inside tagButton.apply, the bare name clickAction refers to the imported
                        // view extension used on the line above. The label is needed to call the
                        // constructor callback instead.
                        this@ChallengesTagAdapter.clickAction(
                            ChallengePostTagPresentationModel(
                                challenge.id,
                                challenge.title,
                                challenge.pillar.color,
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChallengesTagViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself; attaching it here
        // would add it twice.
        val itemBinding = ChallengesTagListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChallengesTagViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ChallengesTagViewHolder, position: Int) {
        // getItem reads from the list most recently applied by submitList.
        val challenge = getItem(position)
        holder.bind(challenge)
    }
}
