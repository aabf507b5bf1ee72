/*
 * Shows one news article full screen from a post read out of a static cache in
 * StartActivitiesInterface. It sets up the toolbar, header image and HTML body, then records a
 * view event and the view count. The cached post is cleared only when the activity is finishing,
 * so a recreation such as rotation can read it again. Links tapped in the HTML are sent out as
 * view intents instead of loading in the WebView.
 */
package com.elnolor.totem.main.newsfeed

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.elnolor.totem.R
import com.elnolor.totem.app.EventsHelper
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.database.model.Post
import com.elnolor.totem.databinding.ActivityArticleWebViewBinding
import com.elnolor.totem.navigation.StartActivitiesInterface
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder

class ArticleWebViewActivity : TotemActivity() {

    //region Properties

    private lateinit var binding: ActivityArticleWebViewBinding

    private var post: Post? = null

    //endregion

    //region Override Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityArticleWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        getInitialData()
        setUpView()
    }

    //endregion

    //region Private Methods

    private fun getInitialData() {
        post = StartActivitiesInterface.cachedPost
    }

    private fun setUpView() {
        // Without a cached post nothing is set up and no view is recorded, so the screen keeps its
        // layout defaults.
        val currentPost = post ?: return
        setUpToolbar(currentPost)
        setArticleImage(currentPost)
        configureHtmlContent()
        EventsHelper.viewNews(currentPost.remoteId)
        PostService.updatePostViewCount(currentPost)
    }

    private fun setUpToolbar(post: Post) {
        val toolbar = ToolbarViewHolder(findViewById(R.id.toolbar))
        toolbar.run {
            setTitleText(post.title)
            setBackButtonClickListener { finish() }
        }
    }

    private fun setArticleImage(post: Post) {
        binding.run {
            if (post.images.isNotEmpty()) {
                // The first attached image supplies both the URI, from its fileName, and the
                // aspect ratio. Posts with no attached images fall back to imageUrl, and if that
                // is null too the image view is left untouched.
                val imageUri = Uri.parse(post.images.elementAt(0).fileName)
                image.setImageURI(imageUri)
                image.aspectRatio = post.images.elementAt(0).aspectRatio.toFloat()
            } else {
                post.imageUrl?.let {
                    val imageUri = Uri.parse(it)
                    image.setImageURI(imageUri)
                    image.aspectRatio = post.aspectRatio
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming the WebView with the activity suspends its processing, such as
        // animations, while the activity is not in the foreground.
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            StartActivitiesInterface.clearPost()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureHtmlContent() {
        binding.webview.run {
            loadDataWithBaseURL("", post?.htmlContent ?: "", "text/html", "UTF-8", "")
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // Returning true for every request that has a URL keeps the WebView on the
                    // article. The URL goes to an ACTION_VIEW intent, and if no app can handle it
                    // the tap does nothing.
                    val url: Uri = request?.url ?: return false
                    try {
                        view?.context?.startActivity(Intent(Intent.ACTION_VIEW, url))
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
            }
        }
    }

    //endregion
}
