/*
 * Hosts a WebView tab for a viewable. The ViewableWebViewClient callbacks drive the loading
 * indicator and switch between the web view and an error panel with a snackbar. init configures
 * the WebView settings and enables content debugging only in debuggable builds. It also installs a
 * chrome client that grants protected media permission. bind loads the model URL with the entity
 * id, except in restricted mode once a page has already loaded.
 */
package com.bradatra.android.mamo.ui.viewable.section.tab

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.LayoutInflater
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import app.databinding.WebRequestBinding2
import app.resources2.LayoutIds
import app.tvschedule.model.ContentItem2
import app.tvschedule.model.WebviewTabModel
import app.text.loadUrlWithIds
import app.text.showSnackbar
import app.theme.ConfigProvider
import viewable.ViewableSection
import viewable.ViewableAdapter
import web.ViewableWebViewClient

@StabilityInferred(parameters = 0)
internal class WebviewTab(
    adapter: ViewableAdapter,
    context: Context,
    private val restricted: Boolean
) : FrameLayout(context), ViewableSection {
    private val binding: WebRequestBinding2 = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutIds.viewable_tab_webview,
        this,
        true
    )
    /**
     * Created during construction, after the binding, so the callbacks can reference views that
     * already exist.
     */
    private val webViewClient = ViewableWebViewClient(
        adapter = adapter,
        context = context,
        onCachedResponse = { cached ->
            if (cached) {
                // The loading indicator simply mirrors the cached flag.
                binding.requestView.setLoading(true)
            } else {
                binding.requestView.setLoading(false)
            }
        },
        onErrorResponse = { error, description ->
            if (error) {
                // An error with a null description changes nothing on screen.
                if (description != null) {
                    binding.title.text = description
                    binding.errorContainer.visibility = View.VISIBLE
                    binding.webView.visibility = View.GONE
                    (context as? AppCompatActivity)?.let {
                        it.showSnackbar(
                            message = description,
                            textColor = ConfigProvider.getColorScheme(context).primaryColor()
                        )
                    }
                }

            } else {
                // Any non-error response restores the web view and hides the error panel.
                binding.errorContainer.visibility = View.GONE
                binding.webView.visibility = View.VISIBLE
            }
        }
    )

    init {
        with(binding.webView) {
            // The qualified reference picks this class's client rather than the WebView's own
            // webViewClient property, which is in scope inside with.
            webViewClient = this@WebviewTab.webViewClient
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                allowContentAccess = true
                cacheMode = WebSettings.LOAD_DEFAULT
                setSupportMultipleWindows(true)
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

                userAgentString =
                    "Mozilla/5.0 (Linux; Android 10; Mobile; rv:68.0) Gecko/68.0 Firefox/68.0"
            }

            isFocusable = true
            isFocusableInTouchMode = true

            // This is a static, process-wide WebView setting, enabled only when the application
            // carries FLAG_DEBUGGABLE.
            WebView.setWebContentsDebuggingEnabled(
                0 != (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
            )

            webChromeClient = PermissionChromeClient()
            requestFocus(View.FOCUS_DOWN)
        }

        binding.retryButton.setOnClickListener {
            // Reload leaves the error panel visible until the client reports a non-error response.
            binding.webView.reload()
        }
    }

    override fun bind(model: ContentItem2, entityId: String?) {
        // Throws ClassCastException if the model is not a WebviewTabModel.
        loadUrl(model as WebviewTabModel, entityId)
    }

    private fun loadUrl(model: WebviewTabModel, entityId: String?) {
        // In restricted mode, once the client reports a loaded page, later binds leave the current
        // page in place instead of reloading the model URL.
        val hostedInsideWebview = restricted && webViewClient.hasLoadedPage()

        if (!hostedInsideWebview) {
            binding.webView.loadUrlWithIds(model.url, entityId)
        }
    }

    private class PermissionChromeClient : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest) {
            val requestedResources = request.resources
            for (i in requestedResources.indices) {
                // Protected media requests are granted; everything else falls back to the default handling
                if (PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID == requestedResources[i]) {
                    // Grants only protected media, even when the same request also asks for other
                    // resources.
                    request.grant(arrayOf(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID))
                    return
                }
            }

            // Reached only when protected media was not requested; the base WebChromeClient denies
            // the request.
            super.onPermissionRequest(request)
        }
    }
}
