/*
 * Shows a post's images either as one image or as a grid of up to four slots with a "+N" counter
 * for the rest. bind chooses the layout from the image count, and both paths go through
 * configureNumberedImage, which loads one image by index and makes a tap open the image activity
 * at that index. Each path hides the other layout's views first, so binding the same view again to
 * a post with a different image count leaves nothing from the earlier layout showing.
 */
package com.elnolor.totem.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.elnolor.totem.R
import com.elnolor.totem.data.database.model.Post
import com.elnolor.totem.databinding.PostImageContentViewBinding
import com.elnolor.totem.navigation.StartActivitiesInterface
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show
import com.elnolor.totem.utils.extensions.withGlide

class PostImageContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: PostImageContentViewBinding = PostImageContentViewBinding.bind(
        View.inflate(context, R.layout.post_image_content_view, this)
    )

    fun bind(post: Post, sai: StartActivitiesInterface?) {
        // Two or more images use the grid, and one or zero use the single view; with zero images,
        // index 0 is out of range, so the single view ends up hidden.
        if (post.images.size > 1) {
            bindMultipleImages(post, sai)
        } else {
            bindSingleImage(post, sai)
        }
    }

    private fun bindMultipleImages(post: Post, sai: StartActivitiesInterface?) {
        with(binding) {
            singleImageView.hide()
            // Hidden here so that posts with two to four images never show a counter left over
            // from an earlier bind.
            extraImageTextView.hide()
            multipleImageContentLayout.show()

            // Slots are filled by position; slots past the last image are hidden and cleared.
            with(firstContentImageView) { configureNumberedImage(post, 0, this, sai) }
            with(secondContentImageView) { configureNumberedImage(post, 1, this, sai) }
            with(thirdContentImageView) { configureNumberedImage(post, 2, this, sai) }
            with(fourthContentImageView) { configureNumberedImage(post, 3, this, sai) }
        }
        if (post.images.size > 4) {
            // Worked: seven images fill the four slots and show "+3".
            configureMoreImagesCounter(post.images.size - 4)
        }
    }

    private fun configureMoreImagesCounter(moreImagesCount: Int) {
        binding.extraImageTextView.show()
        binding.extraImageTextView.text = "+$moreImagesCount"
    }

    /**
     * Loads image imageNbr into targetView; an index past the list or a null or empty file name
     * hides and clears the view.
     */
    private fun configureNumberedImage(
        post: Post,
        imageNbr: Int,
        targetView: ImageView,
        sai: StartActivitiesInterface?
    ) {
        val fileName = post.images.getOrNull(imageNbr)?.fileName
        if (!fileName.isNullOrEmpty()) {
            targetView.show()
            targetView.withGlide(fileName)
            targetView.clickAction { sai?.startPostImageActivity(post, imageNbr) }
        } else {
            targetView.hide()
            // Clearing the drawable and the listener keeps a hidden slot from holding an earlier
            // post's image or tap target.
            targetView.setImageDrawable(null)
            targetView.setOnClickListener(null)
        }
    }

    private fun bindSingleImage(post: Post, sai: StartActivitiesInterface?) {
        with(binding) {
            multipleImageContentLayout.hide()
            extraImageTextView.hide()

            with(singleImageView) { configureNumberedImage(post, 0, this, sai) }
        }
    }
}
