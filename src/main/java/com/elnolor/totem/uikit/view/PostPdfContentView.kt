/*
 * Displays a post's attached file name and size, and hands the post to sai's PDF action when the
 * view is tapped.
 */
package com.elnolor.totem.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.elnolor.totem.R
import com.elnolor.totem.data.database.model.Post
import com.elnolor.totem.databinding.PostPdfContentViewBinding
import com.elnolor.totem.navigation.StartActivitiesInterface
import com.elnolor.totem.utils.extensions.clickAction

class PostPdfContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * View.inflate with this as the root attaches the layout and returns this, so the binding's
     * root is this whole view.
     */
    private val binding: PostPdfContentViewBinding =
        PostPdfContentViewBinding.bind(View.inflate(context, R.layout.post_pdf_content_view, this))

    fun bind(post: Post, sai: StartActivitiesInterface?) {
        with(binding) {
            filePreviewTitle.text = post.fileName
            filePreviewSize.text = post.fileSizeText
            // With a null sai, the tap does nothing.
            root.clickAction { sai?.onStartPDFActivity(post) }
        }
    }
}
