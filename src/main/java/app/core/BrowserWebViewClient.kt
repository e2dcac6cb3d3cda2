/*
 * Decides for each navigation whether the web view loads the link itself or an outside app gets
 * it. Each page load is bracketed by onLoading(true) and onLoading(false). The class is open, so
 * subclasses can add further hooks.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.RecyclerView

/**
 * Web client of the in-app browser tabs: reports loading through [onLoading] (true from page start
 * until the page has finished) and hands links that are not http(s) (mailto:, tel:, market:, ...)
 * to the apps that handle them. The adapter is that of the list holding the web view, if any.
 */
open class BrowserWebViewClient(
    adapter: RecyclerView.Adapter<*>?,
    private val context: Context,
    private val onLoading: (Boolean) -> Unit
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        // Returning false lets the WebView load http and https links itself. Every other scheme,
        // including a null one, goes out as ACTION_VIEW.
        if (scheme == "http" || scheme == "https") return false
        try {
            // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as the
            // application context.
            context.startActivity(Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
        }
        // Returns true in both cases: the web view never loads such a link, even when no app took
        // it.
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onLoading(true)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        onLoading(false)
    }
}
