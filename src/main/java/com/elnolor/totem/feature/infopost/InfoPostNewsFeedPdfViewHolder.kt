/*
 * Binds a feed row for an info post that carries a PDF. The flow matches the image row: loader,
 * pillar label, title and colour, then a "view more" button that opens the link and raises the
 * view count. Text with mentions is built on a background thread, and the PDF goes to
 * pdfContentView. A counter, textBindToken, decides which background result may update the text
 * once the row has been rebound.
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
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.Post
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.databinding.InfoPostNewsFeedPdfItemBinding
import com.elnolor.totem.main.newsfeed.PostService
import com.elnolor.totem.navigation.StartActivitiesInterface
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder
import com.elnolor.totem.app.TotemApplication
import com.elnolor.totem.unsorted.MentionsService
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show

class InfoPostNewsFeedPdfViewHolder(private val binding: InfoPostNewsFeedPdfItemBinding)
    : RecyclerView.ViewHolder(binding.root) {


    val header: FeedItemHeaderViewHolder
        get() = FeedItemHeaderViewHolder(binding.header.root)

    private val postFooter: FeedItemFooterViewHolder by lazy {
        FeedItemFooterViewHolder(binding.footer.root)
    }

    val footer: FeedItemFooterViewHolder get() = postFooter

    /**
     * Increased on every bindText call, whether or not the post has text. Only the callback
     * holding the current value may write.
     */
    private var textBindToken = 0

    fun bind(post: Post, startActivityInterface: StartActivitiesInterface?, parentActivity: Activity?) {
        binding.apply {
            loader.visibility = if(post.status == "published") View.INVISIBLE else View.VISIBLE
            bindInfoPost(post, parentActivity)
            bindText(this, post, startActivityInterface, parentActivity)
            bindPdfFile(post, startActivityInterface)
        }
    }

    /**
     * Apart from the binding type, this matches the image row. A colour string that cannot be
     * parsed throws, and the click both opens the link and counts a view.
     */
    private fun bindInfoPost(post: Post, parentActivity: Activity?) {
        binding.apply {
            pillarNameTextView.text = post.pillarName ?: ""
            titleTextView.text = post.title ?: ""

            post.pillarColor?.let {
                val color = Color.parseColor(it)
                postBackground.setBackgroundColor(color)
                viewMoreButton.setCardBackgroundColor(color)
            }

            viewMoreButton.clickAction {
                openLinkInBrowser(post.linkUrl, parentActivity)
                updateViewCounter(post)
            }
        }
    }

    /**
     * Raises the count in memory, saves the post, reports it to the server, and refreshes the
     * footer with the new total.
     */
    private fun updateViewCounter(post: Post) {
        post.uniqueViewCount += 1
        DatabaseHelper.savePost(post)

        PostService.updatePostViewCount(post)
        postFooter.setViewCount(post.uniqueViewCount, TotemSharedPreferences.getPrefs().isContentReadershipEnabled)
    }

    /**
     * Returns false if parsing or startActivity throws, and true when the activity is null even
     * though nothing opens.
     */
    private fun openLinkInBrowser(url: String, activity: Activity?) = runCatching {
        activity?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, it.packageName)
            it.startActivity(intent)
        }
    }.isSuccess

    private fun bindText(binding: InfoPostNewsFeedPdfItemBinding, post: Post, startActivityInterface: StartActivitiesInterface?, parentActivity: Activity?
    ) = binding.apply {
        // Example: binding post A gives token 1 and rebinding to B gives 2. When A's thread
        // finishes, 1 does not equal 2, so its text is dropped. Even a rebind to the same post
        // cancels the earlier result.
        val token = ++textBindToken
        if(!post.textContent.isNullOrEmpty()) {
            textContent.hide()
            object: Thread() {
                override fun run() {
                    super.run()
                    val message = MentionsService.getTextSpanFilter(
                            TotemApplication.appContext,
                            post.textContent,
                            post.entities,
                            startActivityInterface,
                            true)

                    // Reading and writing the token both happen on the UI thread, so the
                    // comparison sees the latest bind. With no activity the text stays hidden.
                    parentActivity?.runOnUiThread {
                        if (token == textBindToken) {
                            textContent.show()
                            textContent.setText(message, TextView.BufferType.SPANNABLE)
                        }
                    }
                }
            }.start()
        } else {
            // Null or empty text hides the view. The token was still increased, so any pending
            // result from an earlier post is ignored.
            textContent.hide()
        }
    }

    /**
     * Hands the post and navigation callback to the PDF view, which binds itself.
     */
    private fun bindPdfFile(post: Post, startActivityInterface: StartActivitiesInterface?) {
        binding.apply {
            pdfContentView.bind(post, startActivityInterface)
        }
    }
}
