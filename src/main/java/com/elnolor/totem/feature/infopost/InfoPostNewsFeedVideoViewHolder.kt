/*
 * Binds a feed row for an info post with a video thumbnail. bind sets the loader, then runs
 * bindInfoPost (pillar name, title, color and the link button), then bindText (mention spans built
 * on a background thread) and then bindVideo (thumbnail, container ratio and the tap that opens
 * the video). The textPost field stores the last post given to bindText. The UI-thread callback
 * compares it by identity and drops results from earlier binds.
 */
package com.elnolor.totem.feature.infopost

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Browser
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.elnolor.totem.app.TotemApplication
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.Post
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.databinding.InfoPostNewsFeedVideoItemBinding
import com.elnolor.totem.main.newsfeed.PostService
import com.elnolor.totem.navigation.StartActivitiesInterface
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder
import com.elnolor.totem.unsorted.MentionsService
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show

class InfoPostNewsFeedVideoViewHolder(
    private val binding: InfoPostNewsFeedVideoItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    val header: FeedItemHeaderViewHolder
        get() {
            return FeedItemHeaderViewHolder(binding.header.root)
        }
    /**
     * Created on first use and reused, so updateViewCounter always refreshes the same footer.
     */
    private val postFooter by lazy { FeedItemFooterViewHolder(binding.footer.root) }
    val footer: FeedItemFooterViewHolder
        get() {
            return postFooter
        }

    fun bind(post: Post, sai: StartActivitiesInterface?, activity: Activity?) {
        // Any status other than "published" keeps the loader visible.
        binding.loader.visibility = if (post.status.equals("published")) View.INVISIBLE else View.VISIBLE

        bindInfoPost(post, activity)
        bindText(post, sai, activity)
        bindVideo(post, sai)
    }

    private fun bindVideo(post: Post, sai: StartActivitiesInterface?) {

        if (post.images.isNotEmpty()) {
            val path = post.images[0].fileName
            var uri: Uri? = null
            uri = if (path.startsWith("content://")) {
                Uri.parse(post.images[0].fileName)
            } else {
                Uri.parse("file://${post.images[0].fileName}")
            }
            uri?.let {
                binding.imageContentImageView.setImageURI(it)

                // With fixed width, the container's height follows from its width and aspectRatio.
                binding.videoViewContainer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                binding.videoViewContainer.aspectRatio = post.images[0].aspectRatio.toFloat()
            }
        } else if (post.imageUrl != null) {
            val uri = Uri.parse(post.imageUrl)
            binding.imageContentImageView.setImageURI(uri)

            binding.videoViewContainer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            // A ratio above 1 is inverted: 2.0 becomes 0.5, while 0.75 is kept as it is.
            if (post.aspectRatio > 1f) {
                binding.videoViewContainer.aspectRatio = 1 / post.aspectRatio
            } else {
                binding.videoViewContainer.aspectRatio = post.aspectRatio
            }
        }

        binding.videoViewContainer.clickAction {
            // The tap opens the video only for a published post that is not uploading and has a
            // videoUrl; in any other case it does nothing.
            if (post.status == "published" && !post.isUploading && post.videoUrl != null) {
                sai?.startVideoActivity(post)
            }
        }
    }

    private fun bindInfoPost(post: Post, activity: Activity?) {
        binding.pillarNameTextView.text = post.pillarName ?: ""
        binding.titleTextView.text = post.title ?: ""

        post.pillarColor?.let { color ->
            val parsedColor = Color.parseColor(color)
            binding.postBackground.setBackgroundColor(parsedColor)
            binding.viewMoreButton.setCardBackgroundColor(parsedColor)
        }

        // The count is raised before the link opens, and it is raised whether or not the browser
        // launch succeeds.
        binding.viewMoreButton.clickAction {
            updateViewCounter(post)
            openLinkInBrowser(post.linkUrl, activity)
        }
    }

    /**
     * The count is raised in memory, saved locally, and then reported through PostService before
     * the footer shows the new value.
     */
    private fun updateViewCounter(post: Post) {
        post.uniqueViewCount = post.uniqueViewCount + 1
        DatabaseHelper.savePost(post)
        PostService.updatePostViewCount(post)
        postFooter.setViewCount(post.uniqueViewCount, TotemSharedPreferences.getPrefs().isContentReadershipEnabled)
    }

    /**
     * Any exception from parsing or startActivity is swallowed and turned into false; a null
     * activity gives true without opening anything.
     */
    private fun openLinkInBrowser(url: String, activity: Activity?) = kotlin.runCatching {
        activity?.let {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, it.packageName)
            it.startActivity(intent)
        }
    }.isSuccess

    /**
     * This holds the last post passed to bindText. It is read and written on the UI thread, where
     * the callback checks it.
     */
    private var textPost: Post? = null

    private fun bindText(post: Post, sai: StartActivitiesInterface?, activity: Activity?) {
        textPost = post
        if (post.textContent.isNullOrEmpty()) {
            binding.textContent.hide()
        } else {
            // The view stays hidden until the spans arrive, which also hides text from a recycled
            // row.
            binding.textContent.hide()
            // Mention spans are built off the main thread, then shown on the UI thread
            object : Thread() {
                override fun run() {
                    super.run()
                    val processedText = MentionsService.getTextSpanFilter(
                        TotemApplication.appContext,
                        post.textContent,
                        post.entities,
                        sai,
                        true
                    )
                    activity?.runOnUiThread {
                        // The check uses identity, so a rebind with a different Post object, even
                        // an equal one, discards this result. With a null activity the callback
                        // never runs, and the text stays hidden.
                        if (textPost !== post) return@runOnUiThread
                        binding.textContent.apply {
                            show()
                            setText(processedText, TextView.BufferType.SPANNABLE)
                        }
                    }
                }
            }.start()
        }
    }
}
