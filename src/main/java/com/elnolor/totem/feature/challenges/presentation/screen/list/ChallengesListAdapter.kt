/*
 * Renders the challenges of one pillar as a list whose layout depends on the whole list, not on
 * each item. A first item with an empty title gets a placeholder card, exactly one challenge gets
 * a single-item card, and anything else gets the regular card. onCreateViewHolder, getItemViewType
 * and onBindViewHolder repeat the same ordered tests, so the holder class created, the view type
 * reported and the cast made at bind time agree. Every card takes its background color from the
 * pillar given at construction, and real challenge cards pass their id to clickAction when tapped.
 */
package com.elnolor.totem.feature.challenges.presentation.screen.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.R
import com.elnolor.totem.databinding.ChallengesListItemBinding
import com.elnolor.totem.databinding.ChallengesListItemEmptyBinding
import com.elnolor.totem.databinding.ChallengesListItemSingleBinding
import com.elnolor.totem.feature.challenges.domain.ChallengeDomainModel
import com.elnolor.totem.feature.challenges.domain.ChallengePillarDomainModel
import com.elnolor.totem.utils.extensions.clickAction

/**
 * pillar supplies the color, name and empty-state emoji used by the holders; clickAction receives
 * the id of a tapped challenge and is not wired to the placeholder card.
 */
class ChallengesListAdapter(
    private val pillar: ChallengePillarDomainModel,
    val clickAction: (challengeId: Long) -> Unit
) : ListAdapter<ChallengeDomainModel, RecyclerView.ViewHolder>(challengesDiffUtilCallback) {

    // A first item with an empty title is the placeholder for a pillar without challenges
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when {
            // The placeholder test must come before the size test, because a list holding only the
            // placeholder also has size one and would otherwise get the single-item layout.
            // currentList must not be empty here, since first() throws on an empty list.
            currentList.first().title.isEmpty() -> {
                ChallengesListItemEmptyViewHolder(
                    ChallengesListItemEmptyBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            currentList.size == 1 -> {
                ChallengesListItemSingleViewHolder(
                    ChallengesListItemSingleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                ChallengesListItemViewHolder(
                    ChallengesListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }

    /**
     * One view type for each holder class, tested as in onCreateViewHolder, so that the view pool
     * that the pillar rows share hands each list only holders of its own class.
     */
    override fun getItemViewType(position: Int): Int =
        when {
            // For example, a list holding only the placeholder reports 0 at its position, a list
            // of one real challenge reports 1, and a list of three challenges reports 2 at every
            // position.
            currentList.first().title.isEmpty() -> 0
            currentList.size == 1 -> 1
            else -> 2
        }

    /**
     * The casts hold as long as the holder was created under the same branch, which
     * getItemViewType secures by reporting a type from the same tests in the same order.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            currentList.first().title.isEmpty() -> {
                (holder as ChallengesListItemEmptyViewHolder).bind()
            }
            currentList.size == 1 -> {
                (holder as ChallengesListItemSingleViewHolder).bind(getItem(position))
            }
            else -> {
                (holder as ChallengesListItemViewHolder).bind(getItem(position))
            }
        }
    }

    inner class ChallengesListItemEmptyViewHolder(private val binding: ChallengesListItemEmptyBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            with(binding) {
                // Nothing from a challenge is read here; the card is built only from the pillar
                // and string resources, with the pillar name filled into the title format.
                emoji.text = pillar.getEmptyStateEmoji(this.root.context)
                titleTextView.text = this.root.context.getString(R.string.challenges_list_item_empty_title, pillar.name)
                descriptionTextView.text = this.root.context.getString(R.string.challenges_list_item_empty_description)
                emojiBackground.setCardBackgroundColor(pillar.color)
            }
        }
    }

    /**
     * Binds the same fields as the regular holder and differs from it only in the layout its
     * binding inflates.
     */
    inner class ChallengesListItemSingleViewHolder(private val binding: ChallengesListItemSingleBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(challenge: ChallengeDomainModel) {
            with(binding) {
                emoji.text = challenge.emoji
                titleTextView.text = challenge.title
                descriptionTextView.text = challenge.description
                emojiBackground.setCardBackgroundColor(pillar.color)
                // The id is captured at bind time, so a recycled holder reports the challenge it
                // was last bound to.
                root.clickAction { clickAction(challenge.id) }
            }
        }
    }

    inner class ChallengesListItemViewHolder(private val binding: ChallengesListItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(challenge: ChallengeDomainModel) {
            with(binding) {
                emoji.text = challenge.emoji
                titleTextView.text = challenge.title
                descriptionTextView.text = challenge.description
                emojiBackground.setCardBackgroundColor(pillar.color)
                root.clickAction { clickAction(challenge.id) }
            }
        }
    }

    companion object {
        /**
         * Challenges are matched by id, so one whose fields change keeps its row and is rebound
         * instead of being removed and inserted. Whether rebinding is needed is then decided by
         * comparing the whole models with equals.
         */
        private val challengesDiffUtilCallback = object : DiffUtil.ItemCallback<ChallengeDomainModel>() {
            override fun areItemsTheSame(
                oldItem: ChallengeDomainModel,
                newItem: ChallengeDomainModel
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ChallengeDomainModel,
                newItem: ChallengeDomainModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

}
