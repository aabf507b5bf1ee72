/*
 * Binds a text-only challenge post to one feed row. bind sets the loader, the challenge pillar and
 * name labels with their colour, and the button that opens the challenge detail screen. It then
 * starts building the mention-styled text. The spans are computed on a fresh background thread and
 * posted back through the Activity. The bindGeneration counter, written by bind and read in the
 * posted callback, decides whether the result still belongs to the row.
 */
package com.elnolor.totem.feature.challenges.presentation.newsfeed.viewholder

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnolor.totem.app.TotemApplication
import com.elnolor.totem.data.database.model.Post
import com.elnolor.totem.databinding.ChallengesNewsFeedTextItemBinding
import com.elnolor.totem.feature.challenges.presentation.screen.detail.ChallengesDetailActivity
import com.elnolor.totem.navigation.StartActivitiesInterface
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder
import com.elnolor.totem.unsorted.MentionsService
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show

class ChallengesNewsFeedTextViewHolder(
        private val binding: ChallengesNewsFeedTextItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    val header: FeedItemHeaderViewHolder get() = FeedItemHeaderViewHolder(binding.header.root)
    val footer: FeedItemFooterViewHolder get() = FeedItemFooterViewHolder(binding.footer.root)

    // Incremented on every text bind so results from an earlier bind are not applied.
    private var bindGeneration = 0

    fun bind(post: Post, sai: StartActivitiesInterface?, activity: Activity?) {
        // Only a status of exactly "published" hides the loader. INVISIBLE rather than GONE keeps
        // the row height the same either way.
        binding.loader.visibility = if (post.status == "published") View.INVISIBLE else View.VISIBLE
        bindChallenge(post, activity)
        bindText(post, sai, activity)
    }

    private fun bindChallenge(post: Post, activity: Activity?) {
        binding.pillarNameTextView.text = post.pillarName ?: ""
        binding.challengeNameTextView.text = post.challengeName ?: ""
        val pillarColor = post.pillarColor
        if (pillarColor != null) {
            // Color.parseColor throws IllegalArgumentException for an unparseable string. When
            // pillarColor is null, neither background is changed.
            val color = Color.parseColor(pillarColor)
            binding.challengeBackground.setBackgroundColor(color)
            binding.viewChallengeButton.setCardBackgroundColor(color)
        }
        // The handler captures this bind's Post, so a tap opens the challenge that was bound last.
        binding.viewChallengeButton.clickAction {
            openChallenge(post.challengeId, activity)
        }
    }

    private fun openChallenge(challengeId: Long, activity: Activity?) {
        // Without an Activity nothing is launched. The detail screen receives the id as a Long
        // extra under "challenge_id".
        activity?.let {
            val intent = Intent(activity, ChallengesDetailActivity::class.java)
            intent.putExtra("challenge_id", challengeId)
            it.startActivity(intent)
        }
    }

    private fun bindText(post: Post, sai: StartActivitiesInterface?, activity: Activity?) {
        val binding = binding
        // Example: a bind with text takes 3 and starts a thread, and a rebind with empty text
        // takes 4. When the first thread posts, 3 != 4, so the hidden view is left alone.
        val generation = ++bindGeneration
        // Empty or null text hides the view. Non-empty text stays hidden until the UI-thread
        // update.
        if (post.textContent.isNullOrEmpty()) {
            binding.textContent.hide()
        } else {
            binding.textContent.hide()
            // Mention spans are built off the main thread, then applied on the UI thread
            object : Thread() {
                override fun run() {
                    super.run()
                    // This runs off the UI thread, so it must not touch views. Only the finished
                    // text crosses to the UI thread below.
                    val text = MentionsService.getTextSpanFilter(TotemApplication.appContext, post.textContent, post.entities, sai, true)

                    // A null Activity means the spans are built but never shown, and the view
                    // stays hidden.
                    if(activity == null) {
                        return
                    }

                    activity.runOnUiThread {
                        // This is read on the UI thread, like bind, so it always sees the newest
                        // bind's value.
                        if (generation != bindGeneration) {
                            return@runOnUiThread
                        }
                        binding.textContent.show()
                        binding.textContent.setText(text, TextView.BufferType.SPANNABLE)
                    }
                }
            }.start()
        }
    }
}
