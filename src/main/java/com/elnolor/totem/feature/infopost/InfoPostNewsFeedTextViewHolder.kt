/*
 * Binds a feed row for an info post whose body is text. bind sets the loader, then calls
 * bindInfoPost, which fills the pillar name, title and pillar color and wires the button that
 * opens the post link and raises the view count. It then calls bindText, which builds mention
 * spans on a background thread and posts them back to the UI thread. The textBindId counter,
 * shared between bindText and its callbacks, lets a callback from an earlier bind see that the
 * holder was rebound and drop its text.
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
import com.elnolor.totem.app.TotemApplication
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.Post
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.databinding.InfoPostNewsFeedTextItemBinding
import com.elnolor.totem.main.newsfeed.PostService
import com.elnolor.totem.navigation.StartActivitiesInterface
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder
import com.elnolor.totem.unsorted.MentionsService
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show

class InfoPostNewsFeedTextViewHolder(
    private val binding: InfoPostNewsFeedTextItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each access builds a new header holder, while footer is created once, lazily, and then
     * reused.
     */
    val header: FeedItemHeaderViewHolder
        get() {
            return FeedItemHeaderViewHolder(binding.header.root)
        }
    private val postFooter by lazy { FeedItemFooterViewHolder(binding.footer.root) }
    /**
     * bindText increments this each time it runs; each callback compares the value it captured
     * against it.
     */
    private var textBindId = 0
    val footer: FeedItemFooterViewHolder
        get() {
            return postFooter
        }

    fun bind(post: Post, sai: StartActivitiesInterface?, activity: Activity?) {
        // Only the status "published" hides the loader, and INVISIBLE keeps its space in the
        // layout; any other status shows it.
        binding.loader.visibility = if (post.status.equals("published")) View.INVISIBLE else View.VISIBLE

        bindInfoPost(post, activity)
        bindText(post, sai, activity)
    }

    private fun bindInfoPost(post: Post, activity: Activity?) {
        binding.pillarNameTextView.text = post.pillarName ?: ""
        binding.titleTextView.text = post.title ?: ""

        // With no color set, a recycled row keeps the colors from its previous bind.
        post.pillarColor?.let { color ->
            val parsedColor = Color.parseColor(color)
            binding.postBackground.setBackgroundColor(parsedColor)
            binding.viewMoreButton.setCardBackgroundColor(parsedColor)
        }

        // openLinkInBrowser's result is ignored, so the count goes up even if no activity was
        // given or the launch failed.
        binding.viewMoreButton.clickAction {
            openLinkInBrowser(post.linkUrl, activity)
            updateViewCounter(post)
        }
    }

    /**
     * The count is raised in memory, saved locally, sent through PostService, and then shown in
     * the footer, which also gets the readership flag.
     */
    private fun updateViewCounter(post: Post) {
        post.uniqueViewCount = post.uniqueViewCount + 1
        DatabaseHelper.savePost(post)
        PostService.updatePostViewCount(post)
        postFooter.setViewCount(post.uniqueViewCount, TotemSharedPreferences.getPrefs().isContentReadershipEnabled)
    }

    /**
     * runCatching absorbs any exception from parsing or startActivity and reports whether it
     * finished; with a null activity it does nothing and still returns true.
     */
    private fun openLinkInBrowser(url: String, activity: Activity?) = kotlin.runCatching {
        activity?.let {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, it.packageName)
            it.startActivity(intent)
        }
    }.isSuccess


    private fun bindText(post: Post, sai: StartActivitiesInterface?, activity: Activity?) {
        // Example: the first bind captures 1, and a rebind raises the counter to 2, so the first
        // thread's callback sees 1 != 2 and returns.
        val bindId = ++textBindId
        if (post.textContent.isNullOrEmpty()) {
            binding.textContent.hide()
        } else {
            // The view is hidden in both branches so that text from a recycled row is not shown
            // while the new spans are built.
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
                    // With a null activity the spans are built but never shown, and the view stays
                    // hidden.
                    activity?.runOnUiThread {
                        // This runs on the UI thread, where textBindId is also written, so the
                        // comparison sees the latest bind.
                        if (bindId != textBindId) return@runOnUiThread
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
