/*
 * Hosts a WebView with JavaScript turned on. The toolbar's back button closes the screen at once,
 * while the system back key first walks back through the WebView's page history.
 */
package com.elnolor.totem.feature.darwin

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.databinding.DarwinWebViewActivityBinding
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder

/**
 * Shows the benefits (Darwin) site in a WebView, at the URL given in WEB_URL. Without one the page
 * stays blank.
 */
class DarwinWebViewActivity : TotemActivity() {

    private lateinit var binding: DarwinWebViewActivityBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DarwinWebViewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ToolbarViewHolder(binding.toolbar.root).setBackButtonClickListener { finish() }

        binding.webview.apply {
            // A plain WebViewClient keeps followed links inside this WebView instead of handing
            // them to an external browser.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            intent.getStringExtra(WEB_URL)?.let { loadUrl(it) }
        }
    }

    override fun onBackPressed() {
        // Each back press undoes one page, and the activity closes only when no history is left.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val WEB_URL = "web_url"
    }
}
