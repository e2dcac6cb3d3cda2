/*
 * Tracks, per page load, whether the main frame failed, relying on WebView's callback order:
 * onPageStarted clears the flag, onReceivedError may set it, and onPageFinished still follows a
 * failed load but counts success only when the flag stayed clear.
 */
package web

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.core.BrowserWebViewClient
import viewable.ViewableAdapter

/**
 * Web client of a detail screen's web tab: the browser tabs' client (loading through
 * [onCachedResponse], links that are not http(s) to their apps) that also reports a failed page
 * through [onErrorResponse] (true with the error's description; false once a page loads) and hands
 * the page reached to the adapter, so a rebind shows it again and the screen's back/forward
 * buttons follow it.
 */
class ViewableWebViewClient(
    private val adapter: ViewableAdapter,
    context: Context,
    onCachedResponse: (Boolean) -> Unit,
    private val onErrorResponse: (Boolean, String?) -> Unit
) : BrowserWebViewClient(adapter, context, onCachedResponse) {

    /**
     * Once set it stays true even if later loads fail.
     */
    private var loadedPage = false
    private var failed = false

    fun hasLoadedPage() = loadedPage

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        failed = false
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // Errors in images, scripts or subframes are ignored, so one broken resource does not mark
        // a page that loaded as failed.
        if (request.isForMainFrame) {
            failed = true
            onErrorResponse(true, error.description?.toString())
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // The view goes to the adapter after every finish, failed loads included; only the URL and
        // the cleared error wait for success.
        adapter.bindWebView(view)
        if (!failed) {
            loadedPage = true
            url?.let { adapter.setWebUrl(it) }
            onErrorResponse(false, null)
        }
    }
}
