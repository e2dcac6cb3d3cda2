/*
 * Shows a tab's link in a WebView. newInstance on the companion, which serves as the RootView
 * factory, stores the tab title in the shared companion property and packs url, web back
 * navigation and link target into the fragment arguments. onCreateView reads these arguments to
 * configure and load the WebView, and handleBack uses them to decide whether Back moves through
 * web history or runs the caller's action.
 */
package webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.res.values.BaseFragment
import com.bradatra.android.mamo.api.model.TabItem
import com.bradatra.android.mamo.api.model.TabItemLinkTarget
import com.bradatra.android.mamo.ui.root.RootView
import app.core.BrowserWebViewClient
import app.databinding.WebRequestBinding
import app.text.loadUrlWithIds
import androidx.databinding.DataBindingUtil
import app.resources2.LayoutIds
import app.resources2.ViewIds
import androidx.fragment.app.Fragment
import app.startup.DeepLinkTarget

class LinkFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated. Calling handleBack before that throws because the property is uninitialized.
     */
    private lateinit var webView: WebView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, bundle: Bundle?): View {
        val binding: WebRequestBinding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.fragment_webview,
            parent,
            false
        )

        // This local shadows the field. The field is filled separately in onViewCreated from the inflated
        // view.
        val webView = binding.webView
        val context = webView.context
        webView.webViewClient = BrowserWebViewClient(
            null,
            context,
            { isLoading ->
                binding.request.setLoading(isLoading)
            }
        )
        val settings = webView.settings
        settings.javaScriptEnabled = true

        val linkTarget = TabItemLinkTarget.getLinkTarget(arguments?.getString("link_target"))
        // Only a null or WEBVIEW link target loads the url; any other target leaves the page
        // empty.
        if (linkTarget == null || linkTarget == TabItemLinkTarget.WEBVIEW) {
            arguments?.getString("url")?.let {
                webView.loadUrlWithIds(it)
            }
        }

        return binding.root
    }

    fun handleBack(backAction: () -> Unit) {
        // Web history is used only when the flag was set true; a missing argument counts as false.
        if (arguments?.getBoolean("enable_web_back") == true) {
            if (webView.canGoBack()) {
                webView.goBack()
                return
            }
        }
        backAction()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The !! throws if the layout has no view with this id.
        webView = view.findViewById<WebView>(ViewIds.webview)!!
    }

    companion object : RootView {

        override fun isTabBarEnabled() = RootView.RootViewDefaults.isTabBarEnabled(this)

        var title: String = ""
            set(value) {
                field = value
            }

        override fun newInstance(tabItem: TabItem, deepLinkTarget: DeepLinkTarget?): Fragment {
            // Each call overwrites the shared title.
            title = tabItem.title
            val factory = LinkFragment()
            val args = Bundle()
            args.putString("url", tabItem.url)
            // A null webViewNavigation is stored as false.
            args.putBoolean("enable_web_back", tabItem.webViewNavigation == true)
            args.putString("link_target", tabItem.linkTarget)
            factory.arguments = args
            return factory
        }
    }
}
