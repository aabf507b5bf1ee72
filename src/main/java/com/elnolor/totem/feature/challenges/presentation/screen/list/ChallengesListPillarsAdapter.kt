/*
 * Lists pillars; each row shows the pillar name and a nested list of that pillar's challenges,
 * built by a new ChallengesListAdapter on every bind. All nested lists share one RecycledViewPool
 * owned by this adapter, so challenge cards from one row can be reused in another. A bind hides
 * the nested list behind a shimmer and sets the title color. It then submits the challenges and
 * hides the shimmer again, all within the same call. Pillar rows are matched across list updates
 * by pillar name.
 */
package com.elnolor.totem.feature.challenges.presentation.screen.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.R
import com.elnolor.totem.databinding.ChallengesListPillarListItemBinding
import com.elnolor.totem.feature.challenges.domain.ChallengeDomainModel
import com.elnolor.totem.feature.challenges.presentation.model.ChallengesListPresentationModel
import com.elnolor.totem.utils.extensions.show
import com.elnolor.totem.utils.extensions.toInvisible

class ChallengesListPillarsAdapter : ListAdapter<ChallengesListPresentationModel, ChallengesListPillarsAdapter.ChallengesListViewHolder>(
    challengesListPresentationModelDiffUtilCallback) {

    /**
     * Created once per adapter and given to every nested list, so its pooled holders pass between
     * pillar rows; the nested adapter's view types keep its three holder classes apart.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengesListViewHolder =
            ChallengesListViewHolder(
                    ChallengesListPillarListItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )
            )

    override fun onBindViewHolder(holder: ChallengesListViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ChallengesListViewHolder(private val binding: ChallengesListPillarListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read when the holder is created, before any bind can gray the title, so a reused row
         * bound to a pillar that has challenges gets its original color state list back.
         */
        private val defaultTitleColors = binding.pillarTextView.textColors
        fun bind(data: ChallengesListPresentationModel) {
            showShimmer()

            setTitleState(data)
            bindChallenges(data)
        }

        private fun setTitleState(model: ChallengesListPresentationModel) {
            with(binding.pillarTextView) {
                text = model.pillar.name
                // The else branch is needed because holders are recycled: without it, a row that
                // once showed an empty pillar would keep the gray title.
                if (model.challenges.isEmpty()) setTextColor(ContextCompat.getColor(context, R.color.gray_inactive))
                else setTextColor(defaultTitleColors)
            }
        }

        private fun bindChallenges(model: ChallengesListPresentationModel) {
            binding.recyclerView.setRecycledViewPool(recycledViewPool)
            // An empty challenge list is replaced by ChallengeDomainModel.emptyChallengeModel, so
            // the nested adapter, which reads the first item of its list, is not handed an empty
            // list.
            binding.recyclerView.adapter = ChallengesListAdapter(
                model.pillar,
                model.clickAction
            ).apply { submitList(if (model.challenges.isEmpty()) ChallengeDomainModel.emptyChallengeModel else model.challenges) }
            stopShimmer()
        }

        private fun showShimmer() {
            with(binding) {
                recyclerView.toInvisible()
                with(shimmerLayout) {
                    show()
                    startShimmer()
                }
            }
        }

        private fun stopShimmer() {
            with(binding) {
                with(shimmerLayout) {
                    toInvisible()
                    stopShimmer()
                }
                recyclerView.show()
            }
        }
    }

    companion object {
        private val challengesListPresentationModelDiffUtilCallback = object : DiffUtil.ItemCallback<ChallengesListPresentationModel>() {
            override fun areItemsTheSame(
                oldItem: ChallengesListPresentationModel,
                newItem: ChallengesListPresentationModel
            ): Boolean {
                // Rows are identified by pillar name alone, so two pillars with the same name
                // count as the same row.
                return oldItem.pillar.name == newItem.pillar.name
            }

            override fun areContentsTheSame(
                oldItem: ChallengesListPresentationModel,
                newItem: ChallengesListPresentationModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

}
