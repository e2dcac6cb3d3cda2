package web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import viewable.ViewableAdapter

/**
 * Web client of a detail screen's web tab: reports loading through [onCachedResponse] (true from
 * page start until the page has finished), a failed page through [onErrorResponse] (true with the
 * error's description; false once a page loads), and hands the page reached to the adapter, so a
 * rebind shows it again and the screen's back/forward buttons follow it. Links that are not
 * http(s) go to the apps that handle them.
 */
class ViewableWebViewClient(
    private val adapter: ViewableAdapter,
    private val context: Context,
    private val onCachedResponse: (Boolean) -> Unit,
    private val onErrorResponse: (Boolean, String?) -> Unit
) : WebViewClient() {

    private var loadedPage = false
    private var failed = false

    fun hasLoadedPage() = loadedPage

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        if (scheme == "http" || scheme == "https") return false
        context.startActivity(Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        failed = false
        onCachedResponse(true)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) {
            failed = true
            onErrorResponse(true, error.description?.toString())
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        onCachedResponse(false)
        adapter.bindWebView(view)
        if (!failed) {
            loadedPage = true
            url?.let { adapter.setWebUrl(it) }
            onErrorResponse(false, null)
        }
    }
}
