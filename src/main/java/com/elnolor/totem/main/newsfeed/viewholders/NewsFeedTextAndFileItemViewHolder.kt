/*
 * Adds a file preview to the text post row; setupWithPost passes the post, the context and the
 * inherited mFooter to that preview.
 */
package com.elnolor.totem.main.newsfeed.viewholders

import android.content.Context
import android.view.View

import com.elnolor.totem.R
import com.elnolor.totem.data.database.model.Post

class NewsFeedTextAndFileItemViewHolder(view: View) : NewsFeedTextItemViewHolder(view) {

  var filePreview: FileURLPreviewViewHolder = FileURLPreviewViewHolder(view.findViewById(R.id.post_file_preview))

  fun setupWithPost(post: Post?, context: Context?) {
    filePreview.setupWithPost(post, context, mFooter)
  }
}
