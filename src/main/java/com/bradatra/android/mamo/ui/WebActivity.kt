/*
 * A themed activity that shows one URL, passed as an intent extra, in a JavaScript-enabled WebView
 * and needs no login. The inner WebClient handles every navigation itself. It closes the activity
 * on a return-to-app address, sends PDF links to an embedded online viewer, and loads everything
 * else directly. It also toggles the loading view around page loads and logs failures. Back
 * presses step through WebView history before leaving the activity.
 */
package com.bradatra.android.mamo.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import app.base2.ThemedActivity
import app.databinding.RequestWebBaseBinding
import app.localization.getStringByResourceId
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources4.StringResIds
import app.text.AppLogger
import app.text.setVisible

class WebActivity : ThemedActivity() {
    /**
     * Set in onCreate. onBackPressed and the WebClient callbacks read it, so they must not run
     * before onCreate.
     */
    private lateinit var binding: RequestWebBaseBinding
    /**
     * The page can open without a signed-in user.
     */
    override fun isLoginRequired(): Boolean {
        return false
    }

    /**
     * Walks back through pages visited inside the WebView first, so the activity closes only when
     * there is no history left.
     */
    public override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_webview_layout) as RequestWebBaseBinding
        setSupportActionBar(binding.toolbar)

        // The title is set on the activity, not on the action bar instance. It only runs when an
        // action bar exists, which setSupportActionBar above provides.
        supportActionBar?.let {
            title = getStringByResourceId(StringIds.app_name)
            it.setDisplayHomeAsUpEnabled(true)
        }

        binding.webView.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Appends the marker straight onto the WebView's existing user agent, so every request
            // carries it in its User-Agent header.
            userAgentString = userAgentString + "acmetv_webview"
        }

        binding.webView.webViewClient = WebClient()

        // A missing extra, or a missing extras bundle, makes checkNotNull throw
        // IllegalStateException and ends onCreate before anything loads.
        val url = intent.extras?.getString("intent.extra.url")
        checkNotNull(url) {
            "URL is missing"
        }

        binding.webView.loadUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    inner class WebClient : WebViewClient() {
        /**
         * Handles the request-based callback used on newer Android versions. The String overload
         * below repeats the same logic for older ones, so the two must be changed together.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            AppLogger.logWarning(this,"web_view_url: ${request.url}")
            // A link to this prefix is how the page signals that the web flow is done, so the
            // activity closes instead of loading it.
            if (request.url.toString().startsWith("https://www.return.to.app")){
                finish()
            } else {
                // A URL ending in ".pdf" goes through the embedded viewer, because WebView does
                // not render PDFs itself. For example, ".../terms.pdf" becomes the viewer URL with
                // that address appended after "url=".
                view.loadUrl(
                    if (request.url.toString().endsWith(".pdf"))
                        "https://drive.google.com/viewerng/viewer?embedded=true&url=${request.url}"
                    else
                        request.url.toString()
                )
            }
            // Returning true tells WebView not to load the original request, because the code
            // above has already chosen what to load.
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLogger.logWarning(this,"web_view_url: $url")
            if (url.startsWith("https://www.return.to.app")) {
                finish()
            } else {
                view.loadUrl(
                    if (url.endsWith(".pdf"))
                        "https://drive.google.com/viewerng/viewer?embedded=true&url=${url}"
                    else
                        url
                )
            }
            return true
        }

        /**
         * Hides the loading view. onPageStarted shows it again for the next navigation.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding.requestView.setVisible(false)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.requestView.setVisible(true)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Only logs the failing URL with a generic localized message. The error argument is
            // not read, and nothing is shown to the user.
            val errorMessage = this@WebActivity.getStringByResourceId(StringResIds.error_unknown_error)
            Log.e("WebViewError", "Failed to load URL: ${request?.url}. Error: $errorMessage")
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)

            // A null response is logged as status -1 with the generic error text.
            val statusCode = errorResponse?.statusCode ?: -1
            val reasonPhrase = errorResponse?.reasonPhrase ?: this@WebActivity.getStringByResourceId(StringResIds.error_unknown_error)

            // Log the HTTP error details
            Log.e("WebViewError", "Failed to load URL: ${request?.url}. HTTP Error: $statusCode $reasonPhrase")
        }


    }

    companion object
}
