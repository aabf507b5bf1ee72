/*
 * Shows a GIF in a full-screen dialog and closes it when its layout is tapped. The URL is set
 * through applyGifUrl before the dialog is shown, written to the saved-state bundle and read back
 * in onCreate, so it survives recreation. The GIF is requested with Glide in onStart, after the
 * window has been stretched to fill the screen.
 */
package com.elnolor.totem.feature.comments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elnolor.totem.R
import com.elnolor.totem.base.TotemViewBindingDialogFragment
import com.elnolor.totem.databinding.CommentOpenGifDialogFragmentBinding
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.gifWithGlide
import com.elnolor.totem.utils.viewbinding.viewBindingFragment

class CommentOpenGifDialogFragment : TotemViewBindingDialogFragment<CommentOpenGifDialogFragmentBinding>() {
    override val binding: CommentOpenGifDialogFragmentBinding by viewBindingFragment(CommentOpenGifDialogFragmentBinding::bind)

    var gifUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores only when a URL was saved, so a null entry leaves the current value untouched.
        savedInstanceState?.getString(KEY_GIF_URL)?.let { gifUrl = it }
        setDialogStyle()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_GIF_URL, gifUrl)
    }

    private fun setDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.TotemDialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.comment_open_gif_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clickAction(binding.dialogLayout) {
            dismiss()
        }
    }

    /**
     * Sizing the window here, after the dialog exists, overrides the style's default size; because
     * onStart runs on every return to the foreground, the GIF is requested again each time.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        gifUrl?.let {
            binding.gifView.gifWithGlide(it)
        }
    }

    /**
     * Returns this for chaining, e.g. CommentOpenGifDialogFragment().applyGifUrl(url) followed by
     * a show call; it must run before onStart, since a null URL leaves the view empty.
     */
    fun applyGifUrl(gifUrl: String): CommentOpenGifDialogFragment {
        apply {
            this.gifUrl = gifUrl
        }
        return this
    }

    private companion object {
        const val KEY_GIF_URL = "gifUrl"
    }

}
