/*
 * Binds a challenge post with video to one feed row. bind sets the loader, the challenge labels
 * and button, the mention text and the video preview. bindVideo picks the preview image and frame
 * ratio from the first local image, else from the remote imageUrl, else it clears both. A tap on
 * the frame starts the video screen only for a finished, published post. Text spans are built on a
 * background thread. boundPost, shared between bindText and the UI callback, keeps a stale result
 * from reaching a recycled row.
 */
package com.elnolor.totem.feature.challenges.presentation.newsfeed.viewholder

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.elnolor.totem.app.TotemApplication
import com.elnolor.totem.data.database.model.Post
import com.elnolor.totem.databinding.ChallengesNewsFeedVideoItemBinding
import com.elnolor.totem.feature.challenges.presentation.screen.detail.ChallengesDetailActivity
import com.elnolor.totem.navigation.StartActivitiesInterface
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder
import com.elnolor.totem.unsorted.MentionsService
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show

class ChallengesNewsFeedVideoViewHolder(
        private val binding: ChallengesNewsFeedVideoItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    val header: FeedItemHeaderViewHolder get() = FeedItemHeaderViewHolder(binding.header.root)
    val footer: FeedItemFooterViewHolder get() = FeedItemFooterViewHolder(binding.footer.root)

    /**
     * Holds the last Post given to bindText. Posted text is applied only while this is still the
     * same object.
     */
    private var boundPost: Post? = null

    fun bind(post: Post, sai: StartActivitiesInterface?, activity: Activity?) {
        // Any status other than exactly "published" keeps the loader visible.
        binding.loader.visibility = if (post.status == "published") View.INVISIBLE else View.VISIBLE
        bindChallenge(post, activity)
        bindText(post, sai, activity)
        bindVideo(post, sai)
    }

    private fun bindVideo(post: Post, sai: StartActivitiesInterface?) {
        var imageUri: Uri? = null
        // A local image wins over imageUrl, and only the first entry is used.
        if (post.images.isNotEmpty()) {
            val videoPath = post.images[0].fileName
            imageUri = if (videoPath.startsWith("content://")) Uri.parse(post.images[0].fileName)
            else Uri.parse("file://$videoPath")
            if (imageUri != null) {
                binding.imageContentImageView.setImageURI(imageUri)
                // With fixed width, the frame's height follows from the width and this ratio,
                // which is width over height.
                binding.videoViewContainer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
                binding.videoViewContainer.setAspectRatio(post.images[0].aspectRatio.toFloat())
            }
        } else if (post.imageUrl != null) {
            imageUri = Uri.parse(post.imageUrl)
            binding.imageContentImageView.setImageURI(imageUri)
            binding.videoViewContainer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
            // Ratios above 1 are inverted: 2.0 becomes 0.5, making the frame twice as tall as
            // wide, while 0.75 is kept. The local-image branch above applies no such inversion.
            if (post.aspectRatio > 1) {
                binding.videoViewContainer.setAspectRatio(1 / post.aspectRatio)
            } else {
                binding.videoViewContainer.setAspectRatio(post.aspectRatio)
            }
        } else {
            binding.imageContentImageView.setImageURI(null as String?)
            // A ratio of 0 makes AspectRatioFrameLayout skip its resizing, so the frame keeps its
            // plain measured size.
            binding.videoViewContainer.setAspectRatio(0f)
        }
        binding.videoViewContainer.clickAction {
            // Taps do nothing while the post is unpublished, still uploading, lacks a videoUrl or
            // has no navigator.
            if (post.status == "published" && !post.isUploading) {
                if (post.videoUrl != null) sai?.startVideoActivity(post)
            }
        }
    }

    private fun bindChallenge(post: Post, activity: Activity?) {
        binding.pillarNameTextView.text = post.pillarName ?: ""
        binding.challengeNameTextView.text = post.challengeName ?: ""
        val pillarColor = post.pillarColor
        if (pillarColor != null) {
            // Color.parseColor throws IllegalArgumentException on an unparseable string. A null
            // colour leaves the current backgrounds as they are.
            val color = Color.parseColor(pillarColor)
            binding.challengeBackground.setBackgroundColor(color)
            binding.viewChallengeButton.setCardBackgroundColor(color)
        }
        binding.viewChallengeButton.clickAction {
            openChallenge(post.challengeId, activity)
        }
    }

    private fun openChallenge(challengeId: Long, activity: Activity?) {
        // With no Activity nothing opens. The id is passed as a Long extra under "challenge_id".
        activity?.let {
            val intent = Intent(activity, ChallengesDetailActivity::class.java)
            intent.putExtra("challenge_id", challengeId)
            it.startActivity(intent)
        }
    }

    private fun bindText(post: Post, sai: StartActivitiesInterface?, activity: Activity?) {
        val binding = binding
        // This is set before the empty check, so a row rebound with empty text also discards text
        // still being built for an earlier post.
        boundPost = post
        if (post.textContent.isNullOrEmpty()) {
            binding.textContent.hide()
        } else {
            binding.textContent.hide()
            // Mention spans are built off the main thread, then applied on the UI thread
            object : Thread() {
                override fun run() {
                    super.run()
                    val text = MentionsService.getTextSpanFilter(TotemApplication.appContext, post.textContent, post.entities, sai, true)

                    // Without an Activity the spans are discarded and the text view stays hidden.
                    if(activity == null) {
                        return
                    }

                    activity.runOnUiThread {
                        // The comparison is by reference, so only a bind with a different Post
                        // object makes a pending result stale. It runs on the UI thread, the same
                        // thread as bind.
                        if (boundPost !== post) return@runOnUiThread
                        binding.textContent.show()
                        binding.textContent.setText(text, TextView.BufferType.SPANNABLE)
                    }
                }
            }.start()
        }
    }
}
