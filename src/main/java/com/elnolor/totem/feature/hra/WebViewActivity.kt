/*
 * Loads a web page whose URL and cookie value arrive as intent extras, inside a JavaScript-enabled
 * WebView. Before loading, the cookie value is stored as an hra_token cookie for that URL and also
 * sent as a request header. Page scripts can call a bridge named "Android" to ask to close the
 * screen or to open a link outside the app. Back presses, whether from the system or from the
 * bridge, go through a yes/no dialog, and only "yes" finishes the activity.
 */
package com.elnolor.totem.feature.hra

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.elnolor.totem.R
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.uikit.dialogs.DoubleAlertDialog
import com.elnolor.totem.uikit.dialogs.DoubleAlertDialogInterface

class WebViewActivity : TotemActivity() {
    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_webview)
        webView = findViewById(R.id.webview)
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebViewClient()

        // Loading needs both extras; if either is missing, nothing is loaded and the WebView stays
        // empty.
        intent.getStringExtra(WEB_URL)?.let {
            intent.getStringExtra(COOKIE_VALUE)?.let {cv ->
                startUpWebView(it, withCookie(it, cv)) // cv for cookie value
            }
        }
    }

    /**
     * Cached files, including those on disk, and history are cleared first. The bridge is
     * registered before loadUrl so the first page can already call it.
     */
    private fun startUpWebView(url: String, cookieHeaders: Map<String, String>) {
        webView.apply {
            clearCache(true)
            clearHistory()
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            // Page scripts reach this object as window.Android and can call only its methods
            // marked @JavascriptInterface.
            addJavascriptInterface(WebAppInterface(this@WebViewActivity), "Android")
            loadUrl(url, cookieHeaders)
        }
    }

    /**
     * Drops session cookies, stores the new cookie and syncs before the page is requested. With
     * value "abc", the jar gets "hra_token=abc" and the returned header map is {cookie: "abc"}.
     */
    private fun withCookie(url: String, cookieValue: String): Map<String, String> {
        CookieSyncManager.createInstance(this)
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.removeSessionCookie()
        cookieManager.setCookie(url, "hra_token=$cookieValue")
        CookieSyncManager.getInstance().sync()
        val cookieHeaders: HashMap<String, String> = HashMap()
        cookieHeaders["cookie"] = cookieValue
        return cookieHeaders
    }

    /**
     * A back press never closes the screen directly. "Yes" calls finish and "no" leaves the page
     * as it was.
     */
    override fun onBackPressed() = getString(R.string.yes_button).let {
        getString(R.string.no_button).let { noText ->
            val dialog = DoubleAlertDialog(
                "Exit HRA?",
                "You can continue from where you left off",
                it, noText,
                object: DoubleAlertDialogInterface {
                    override fun confirmPressed() = finish()
                    override fun denyPressed() { }
                }
            )
            dialog.show(supportFragmentManager, "alert_dialog")
        }
    }

    class WebAppInterface(private val activity: WebViewActivity) {
        @JavascriptInterface
        fun finishHRA() = activity.onBackPressed()

        @JavascriptInterface
        fun openURL(url: String) {
            // Chrome is tried first. If it is not installed, a toast is shown and the same intent
            // is sent again without a package, so any app that handles the link can open it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply { addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK) }
            intent.setPackage("com.android.chrome")

            try {
                activity.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(activity, "unable to open chrome", Toast.LENGTH_SHORT).show()
                intent.setPackage(null)
                activity.startActivity(intent)
            }
        }
    }
}
