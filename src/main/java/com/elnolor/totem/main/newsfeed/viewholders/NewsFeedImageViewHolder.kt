/*
 * Binds a news-feed post with images. A loader shows until the post's status is published, and the
 * image area is bound directly. The text with mention spans is built on a background thread and
 * applied back on the UI thread. boundPost records the latest post, so results that arrive late
 * for an earlier post are dropped after the holder is recycled.
 */
package com.elnolor.totem.main.newsfeed.viewholders

import android.app.Activity
import android.text.SpannableString
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnolor.totem.app.TotemApplication
import com.elnolor.totem.data.database.model.Post
import com.elnolor.totem.databinding.NewsFeedImageItemBinding
import com.elnolor.totem.navigation.StartActivitiesInterface
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder
import com.elnolor.totem.unsorted.MentionsService
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show

class NewsFeedImageViewHolder constructor(private val binding: NewsFeedImageItemBinding) : RecyclerView.ViewHolder(binding.root) {

  /**
   * Each read wraps the header view in a new holder; nothing is cached.
   */
  val header: FeedItemHeaderViewHolder
    get() = FeedItemHeaderViewHolder(binding.header.root)

  val footer: FeedItemFooterViewHolder
    get() = FeedItemFooterViewHolder(binding.footer.root)

  private var boundPost: Post? = null

  fun bind(post: Post, sai: StartActivitiesInterface?, activity: Activity?) {
    binding.loader.visibility = if (post.status == "published") View.INVISIBLE else View.VISIBLE
    bindText(post, sai, activity)
    binding.imageContentView.bind(post, sai)
  }

  private fun bindText(post: Post, sai: StartActivitiesInterface?, activity: Activity?) {
    val binding = this.binding
    boundPost = post

    // Null or empty text hides the text view. Otherwise the view is cleared first, so a recycled
    // row does not show old text while the spans are built.
    if (post.textContent != null && post.textContent!!.isNotEmpty()) {
      binding.textContent.text = null
      // Build the mention spans off the UI thread, then show them on it
      object : Thread() {
        override fun run() {
          super.run()
          val spans: SpannableString = MentionsService.getTextSpanFilter(TotemApplication.appContext, post.textContent, post.entities, sai, false)
          if (activity != null) {
            activity.runOnUiThread {
              // Identity check: if the holder was rebound to another post while the thread ran,
              // these spans belong to the old post and are discarded. With a null activity they
              // are never shown.
              if (boundPost === post) binding.textContent.apply {
                show()
                setText(spans, TextView.BufferType.SPANNABLE)
              }
            }
          }
        }
      }.start()
    } else {
      binding.textContent.hide()
    }
  }
}
