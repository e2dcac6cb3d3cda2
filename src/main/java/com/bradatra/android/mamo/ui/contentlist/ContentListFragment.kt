/*
 * Shows a content list in Compose inside a fragment. newInstance copies a TabItem's identifier,
 * title and type, plus an optional deep link, into the fragment arguments. The Koin view model is
 * then built from the identifier and a flag for whether the type is "offlineContentList". The UI
 * draws ContentListScreen from the view model's uiState and nextPageTokenFlow, inside
 * string-resolver and config providers and the theme. While the fragment is resumed, each
 * loadingMoreFlow value is passed to a BottomNavigationActivity host as its full-screen flag.
 */
package com.bradatra.android.mamo.ui.contentlist

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.res.values.BaseFragment
import com.bradatra.android.mamo.api.model.TabItem
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import com.bradatra.android.mamo.ui.root.RootView
import app.startup.DeepLinkTarget
import app.text.findActivity
import kotlinx.coroutines.launch
import app.localization.ContextStringResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import locals.LocalConfigSource
import locals.LocalStringResolver
import app.ui.broadcast.ContentListViewModel
import app.ui.broadcast.ContentListScreen
import app.sdk.api.ContextSettingsProvider
import ui.theme.Theme

class ContentListFragment : BaseFragment(),
    KoinComponent {
    /**
     * Because the companion implements RootView, the class itself can serve as the factory
     * wherever a RootView is expected.
     */
    companion object : RootView {

        override fun isTabBarEnabled(): Boolean {
            return true
        }

        override fun newInstance(tabItem: TabItem, deepLink: DeepLinkTarget?): BaseFragment {
            return ContentListFragment().also {
                val args = Bundle()

                tabItem.apply {
                    args.putString("identifier", identifier)
                    args.putString("title", title)
                    args.putString("type", type)
                    // The flag is true only when the type is exactly "offlineContentList". For
                    // example, "content-list" gives false.
                    args.putBoolean("handle-offline", type == "offlineContentList")
                }

                deepLink?.let {
                    // The key is written only for a non-null deep link, and is absent otherwise.
                    args.putSerializable("deep_link", it)
                }

                it.arguments = args
            }
        }
    }

    /**
     * The view model is created lazily, so the arguments are read on first access. If they are
     * missing, the identifier is null and the offline flag is false.
     */
    private val viewModel: ContentListViewModel by viewModel<ContentListViewModel>{
        parametersOf(
            arguments?.getString("identifier"),
            arguments?.getString("type") == "offlineContentList"
        )
    }

    fun isOfflineHandled(): Boolean {
        // Returns false when there are no arguments.
        return arguments?.getBoolean("handle-offline") ?: false
    }

    @SuppressWarnings("LongMethod")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val context = requireContext()

        return ComposeView(context).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Both flows are collected with lifecycle awareness, so collection pauses when the
                // lifecycle drops below STARTED.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                val title by viewModel.nextPageTokenFlow.collectAsStateWithLifecycle()

                // This shadows the outer context, so the resolver and settings providers use the
                // composition's own context.
                val context = LocalContext.current

                CompositionLocalProvider(
                    LocalStringResolver provides ContextStringResolver(context),
                    LocalConfigSource provides ContextSettingsProvider(context)
                ) {

                    Theme {

                        ContentListScreen(
                            onEvent = viewModel::onEvent,
                            uiState = uiState,
                            argsTitle = arguments?.getString("title") ?: "",
                            argsType = arguments?.getString("type") ?: "",
                            isOffline = arguments?.getBoolean("handle-offline") ?: true,
                            nextCursor = title,
                            isNoContentAvailable = viewModel::isEmptyResult
                        )
                    }
                }
            }
        }
    }

    init {
        // The collector is set up at construction on the fragment's lifecycle scope.
        // repeatOnLifecycle restarts it each time the fragment reaches RESUMED and cancels it when
        // the fragment drops below that state.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.loadingMoreFlow.collect {
                    Log.d("LongView", "onChangeIsLongViewVisible: $it")
                    // The context is null while the fragment is detached, and values emitted then
                    // are dropped.
                    context?.let { ctx ->
                        forwardBottomNavigationVisible(ctx, it)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun forwardBottomNavigationVisible(context: Context, isFullScreen: Boolean) {
        context.findActivity()?.let { activity ->
            if (activity is BottomNavigationActivity) {
                activity.setFullScreen(isFullScreen)
            }
        }
    }
}
