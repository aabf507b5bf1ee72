/*
 * Binds a challenge post that carries image content to one feed row. bind runs on each reuse: it
 * sets loader visibility, then the challenge labels and button, then the text, then hands the post
 * and navigator to imageContentView. Mention spans are built on a new background thread for each
 * bind. textBindGeneration is shared between bind and that thread's UI callback, so only the
 * latest bind's text reaches the view.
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
import com.elnolor.totem.databinding.ChallengesNewsFeedImageItemBinding
import com.elnolor.totem.feature.challenges.presentation.screen.detail.ChallengesDetailActivity
import com.elnolor.totem.navigation.StartActivitiesInterface
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder
import com.elnolor.totem.unsorted.MentionsService
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show

class ChallengesNewsFeedImageViewHolder(
        private val binding: ChallengesNewsFeedImageItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    val header: FeedItemHeaderViewHolder get() = FeedItemHeaderViewHolder(binding.header.root)
    val footer: FeedItemFooterViewHolder get() = FeedItemFooterViewHolder(binding.footer.root)

    /**
     * Each text bind takes the next value. Example: post A is bound (1), the row is rebound with B
     * (2), and then A's spans arrive and are dropped because 1 != 2.
     */
    private var textBindGeneration = 0

    fun bind(post: Post, sai: StartActivitiesInterface?, activity: Activity?) {
        // Any status other than exactly "published", null included, keeps the loader visible.
        // INVISIBLE keeps its space in the layout.
        binding.loader.visibility = if (post.status == "published") View.INVISIBLE else View.VISIBLE
        bindChallenge(post, activity)
        bindText(post, sai, activity)
        binding.imageContentView.bind(post, sai)
    }

    private fun bindChallenge(post: Post, activity: Activity?) {
        binding.pillarNameTextView.text = post.pillarName ?: ""
        binding.challengeNameTextView.text = post.challengeName ?: ""
        val pillarColor = post.pillarColor
        if (pillarColor != null) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. A null
            // colour leaves both backgrounds untouched.
            val color = Color.parseColor(pillarColor)
            binding.challengeBackground.setBackgroundColor(color)
            binding.viewChallengeButton.setCardBackgroundColor(color)
        }
        binding.viewChallengeButton.clickAction {
            openChallenge(post.challengeId, activity)
        }
    }

    private fun openChallenge(challengeId: Long, activity: Activity?) {
        // With no Activity a tap does nothing. The id travels as a Long extra under
        // "challenge_id".
        activity?.let {
            val intent = Intent(activity, ChallengesDetailActivity::class.java)
            intent.putExtra("challenge_id", challengeId)
            it.startActivity(intent)
        }
    }

    private fun bindText(post: Post, sai: StartActivitiesInterface?, activity: Activity?) {
        val binding = binding
        // The empty branch also takes a new generation, so a thread still running for earlier text
        // can never show it on this row.
        val generation = ++textBindGeneration
        if (post.textContent.isNullOrEmpty()) {
            binding.textContent.hide()
        } else {
            binding.textContent.hide()
            // Mention spans are built off the main thread, then applied on the UI thread
            object : Thread() {
                override fun run() {
                    super.run()
                    val text = MentionsService.getTextSpanFilter(TotemApplication.appContext, post.textContent, post.entities, sai, true)

                    // With no Activity there is no path back to the UI thread, so the text view
                    // stays hidden for this bind.
                    if(activity == null) {
                        return
                    }

                    activity.runOnUiThread {
                        // This check runs on the UI thread, where bind also runs, so it compares
                        // against the newest generation.
                        if (generation != textBindGeneration) return@runOnUiThread
                        binding.textContent.show()
                        binding.textContent.setText(text, TextView.BufferType.SPANNABLE)
                    }
                }
            }.start()
        }
    }
}
