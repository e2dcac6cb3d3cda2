/*
 * Shows the detail screen for one viewable: it reads the ids from its launch intent, asks
 * ViewableViewViewModel to load them, and renders a header section plus a RecyclerView of content
 * items. onStart starts each load when the device is online and shows an offline error otherwise.
 * The LiveData observers set up in onCreate carry loading, error, content, progress and purchase
 * events back into the views. A web navigation bar (rootLayout) with back and forward buttons
 * appears only while web navigation is enabled and the list has settled with its tab row near the
 * top. After a successful purchase, or after a session appears, back navigation restarts the app
 * at its navigation activity, and binding must be set in onCreate before any other view-touching
 * method runs.
 */
package com.bradatra.android.mamo.ui.viewable

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import viewable.ViewableAdapter
import app.analytics.IapEventTracker
import app.cast.BaseCastActivity
import app.cast.ViewablePlayer
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.common.views.BaseThemedToolbar
import com.bradatra.android.mamo.ui.viewable.section.ViewableHeaderSection
import com.bradatra.android.mamo.ui.viewable.section.tab.AboutTab
import com.bradatra.android.mamo.ui.viewable.section.tab.CuratedTab
import app.res.values.StringResourceIds
import app.theme.ConfigProvider
import app.databinding.CollapsingHeaderBindingBase
import app.billing.ui.ConfirmationDialogFragment
import app.text.doOnGlobalLayout
import androidx.core.view.isVisible
import app.text.observeWith
import app.launcher.tintDrawable
import app.localization.getStringByResourceId
import app.tvschedule.model.AboutTabModel
import app.tvschedule.model.BaseTabModel
import app.tvschedule.model.CuratedTabModel
import app.tvschedule.model.ViewableHeader
import app.tvschedule.model.ContentItem2
import app.settings.menu.getNavigationActivity
import app.network.NetworkConnectivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources3.PlanEventRefreshRequired
import app.resources3.PlanEventRetryRequired
import app.resources3.PlanEventSuccess
import com.bradatra.android.mamo.R.drawable as DrawableIds
import app.resources2.LayoutIds
import app.analytics2.ScreenTracker
import app.analytics2.ViewableViewTracker
import animation.Transitions
import app.core.blurBitmap
import app.core.captureView
import app.viewable.ViewableViewViewModel

class ViewableViewActivity : BaseCastActivity() {

    /**
     * Assigned in onCreate; any method that reads views before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CollapsingHeaderBindingBase

    val viewModel: ViewableViewViewModel by viewModel()

    /**
     * Resolved lazily from the launch intent on first use; a missing extra throws
     * IllegalStateException, so launch through createIntent, which always puts this extra.
     */
    val viewableId: String by lazy {
        intent.getStringExtra(EXTRA_VIEWABLE_ID)
            ?: throw IllegalStateException("Need to pass viewable id!")
    }

    /**
     * Null when the intent lacks the extra, which createIntent arranges whenever its playableId
     * argument is null.
     */
    val playableId: String? by lazy {
        if (intent.hasExtra(EXTRA_PLAYABLE_ID)) intent.getStringExtra(EXTRA_PLAYABLE_ID) else null
    }

    val date: String? by lazy {
        if (intent.hasExtra(EXTRA_DATE)) intent.getStringExtra(EXTRA_DATE) else null
    }

    /**
     * Created once, on the first non-null header in renderContent; later results only swap its
     * viewableHeader.
     */
    private lateinit var header: ViewableHeaderSection
    /**
     * Holds whether a session existed in onCreate; onBackPressed compares it with the session
     * state at that moment.
     */
    private var restricted = false
    /**
     * First WebView handed to updateNavigationButtons; setWebNavigationVisible clears it so the
     * next call can adopt another.
     */
    private var webView: WebView? = null
    /**
     * Gate for the navigation bar: updateNavigationBarVisibility shows it only when this flag and
     * the scroll position both allow it.
     */
    private var webNavigationVisible = false
    /**
     * Set when a purchase succeeds and cleared by onBackPressed, which then restarts at the
     * navigation activity.
     */
    private var pendingNavigation = false

    private val playerLauncher = ViewablePlayer()

    val localizedStringsDatabase: LocalizedStringDatabase by inject()

    /**
     * The constructor argument reads localizedStringsDatabase during construction, so that
     * delegate must be declared above this property; declared below it, the delegate would still
     * be null at this point.
     */
    private val adapter =
        ViewableAdapter(this, localizedStringsDatabase)

    /**
     * Registered as a field initializer, which meets the rule that registerForActivityResult runs
     * before the activity is started; only RESULT_OK triggers a reload.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.loadViewable(viewableId, playableId, date)
            }
        }

    private fun hideLoading() {
        binding.progressBar2.isVisible = false
    }

    private fun showLoading() {
        binding.progressBar2.isVisible = true
    }

    private fun showError(throwable: Throwable) {
        binding.requestView.showThrowable(throwable)
    }

    /**
     * Only the first WebView passed in is kept until setWebNavigationVisible clears it. Nothing
     * changes while the bar is hidden. backgroundImage acts as back and headerImage as forward: an
     * enabled button gets the tint0 colour and a click listener, and a disabled one gets tint2 and
     * loses its listener.
     */
    fun updateNavigationButtons(webView: WebView) {
        if (this.webView == null)
            this.webView = webView

        val currentWebView = this.webView
        if (binding.rootLayout.isVisible && currentWebView != null) {
            if (currentWebView.canGoBack()) {
                binding.backgroundImage.drawable.apply {
                    tintDrawable(this, ConfigProvider.getColorScheme(this@ViewableViewActivity).primaryTint0ThemeColor())
                }
                binding.backgroundImage.setOnClickListener { currentWebView.goBack() }
            } else {
                binding.backgroundImage.drawable.apply {
                    tintDrawable(this, ConfigProvider.getColorScheme(this@ViewableViewActivity).primaryTint2ThemeColor())
                }
                binding.backgroundImage.setOnClickListener(null)
            }

            if (currentWebView.canGoForward()) {
                binding.headerImage.drawable.apply {
                    tintDrawable(this, ConfigProvider.getColorScheme(this@ViewableViewActivity).primaryTint0ThemeColor())
                }
                binding.headerImage.setOnClickListener { currentWebView.goForward() }
            } else {
                binding.headerImage.drawable.apply {
                    tintDrawable(this, ConfigProvider.getColorScheme(this@ViewableViewActivity).primaryTint2ThemeColor())
                }
                binding.headerImage.setOnClickListener(null)
            }
        }
    }

    fun launchPlayer(
        activity: BaseCastActivity,
        viewable: ViewableInterface,
        playableId: String?,
    ) {
        playerLauncher.launchViewable(activity, viewable, playableId)
    }

    fun reloadViewable() {
        viewModel.loadViewable(viewableId, playableId, date)
    }

    /**
     * The dialog's own callback reloads the viewable. The mediator observer then maps plan events:
     * success tracks the product, shows success (which reloads) and sets pendingNavigation; retry
     * and refresh show failure and pending with empty callbacks; any other non-null event is only
     * logged.
     */
    fun showConfirmationDialog() {
        val dialog = ConfirmationDialogFragment {
            reloadViewable()
        }
        dialog.show(supportFragmentManager, "ConfirmationDialog")

        viewModel.mediator.observe(this) { planEvent ->
            if (planEvent == null) return@observe
            when (planEvent) {
                is PlanEventSuccess -> {
                    IapEventTracker.trackPurchaseSuccessView(planEvent.productId)
                    dialog.showSuccess { reloadViewable() }
                    pendingNavigation = true
                }
                is PlanEventRetryRequired -> {
                    IapEventTracker.trackPurchaseFailureView(planEvent.productId)
                    dialog.showFailure { }
                }
                is PlanEventRefreshRequired -> {
                    IapEventTracker.trackPurchasePendingView(planEvent.productId)
                    dialog.showPending { }
                }
                else -> {
                    Log.d(javaClass.simpleName, "purchase status $planEvent")
                }
            }
        }
    }

    /**
     * Does nothing when the list holds no BaseTabModel; the lookup compares by identity, so the
     * index is that of the same instance.
     */
    fun scrollToSelectedTab() {
        // use the first tab model to set scroll position
        val tabModel = adapter.getItems().firstOrNull { it is BaseTabModel }

        if (tabModel !== null)
            binding.detailsMetadata.listView.scrollToPosition(adapter.getItems().indexOf(tabModel))
    }

    /**
     * Null parts of the pair leave the corresponding views untouched. The play callback picks the
     * playable: for a Show, the selected episode's default playable id, which may itself be null;
     * for anything else, the playableId from the intent.
     */
    fun renderContent(contentResult: Pair<ViewableHeader?, List<Any>?>) {
        binding.requestView.showContent()
        binding.cardView.isVisible = false
        Transitions.fadeIn(binding.detailsMetadata.cardView, 330)

        contentResult.first?.apply {
            if (!this@ViewableViewActivity::header.isInitialized) {
                header = ViewableHeaderSection(this@ViewableViewActivity, this) {
                    ViewableViewTracker.trackPlayButton()
                    launchPlayer(
                        this@ViewableViewActivity,
                        viewable,
                        when (viewable) {
                            is ViewableInterface.Show ->
                                viewable.selectedEpisode?.defaultPlayable?.id
                            else ->
                                playableId
                        },
                    )
                }
                binding.contentFrame.addView(header)
            } else {
                header.viewableHeader = this
            }

            binding.contentFrame.requestLayout()
        }

        contentResult.second?.apply {
            // Only ContentItem2 entries reach the adapter; a list of five elements with two of
            // other types yields three items, and notifyDataSetChanged redraws the whole list.
            adapter.setItems(filterIsInstance<ContentItem2>().toMutableList())
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Acts only on transitions. Hidden bar with visible true shows it; shown bar with visible
     * false hides it; shown with true and hidden with false fall through both conditions and
     * change nothing.
     */
    fun updateNavigationBarVisibility(userScrolling: Boolean) {
        val visible = userScrolling && webNavigationVisible

        if (!binding.rootLayout.isVisible || !visible) {
            if (binding.rootLayout.isVisible || (!binding.rootLayout.isVisible && visible)) {
                binding.rootLayout.isVisible = visible

                if (binding.rootLayout.isVisible) {
                    // use a blurred snapshot of the bar as its background
                    binding.rootLayout.doOnGlobalLayout {
                        binding.rootLayout.background = ColorDrawable(ConfigProvider.getColorScheme(this).appBackgroundThemeColor())
                        binding.rootLayout.background = BitmapDrawable(resources, blurBitmap(this@ViewableViewActivity, captureView(binding.rootLayout)!!))
                    }

                    // Without a remembered WebView both buttons get the disabled tint, but any
                    // click listeners set earlier stay attached.
                    if (webView !== null) {
                        updateNavigationButtons(webView!!)
                    } else {
                        binding.backgroundImage.drawable.apply {
                            tintDrawable(this, ConfigProvider.getColorScheme(this@ViewableViewActivity).primaryTint2ThemeColor())
                        }
                        binding.headerImage.drawable.apply {
                            tintDrawable(this, ConfigProvider.getColorScheme(this@ViewableViewActivity).primaryTint2ThemeColor())
                        }
                    }
                }
            }
        }
    }

    /**
     * Hiding takes effect at once, while enabling leaves the bar to the next scroll-idle check.
     * The WebView is forgotten in both cases.
     */
    fun setWebNavigationVisible(visible: Boolean) {
        if (!visible)
            binding.rootLayout.isVisible = visible

        this.webNavigationVisible = visible
        webView = null
    }

    /**
     * The cast assumes the fragment tagged IapFragment is a DialogFragment; another fragment type
     * under that tag would throw ClassCastException.
     */
    fun refreshIapFragment() {
        val fragment = supportFragmentManager.findFragmentByTag("IapFragment")
        if (fragment !== null) {
            (fragment as DialogFragment).dismiss()
        }
    }

    override fun onCastingError() {
        super.onCastingError()
        // The progress observer in onCreate forwards this value to the header's progress
        // indicator.
        viewModel.progress.value = false
    }

    override fun onCastConnected() {
        super.onCastConnected()
        viewModel.progress.value = false
    }

    override fun onCastConnecting() {
        super.onCastConnecting()
        // Progress stays visible from here until onCastConnected or onCastingError clears it.
        viewModel.progress.value = true
    }

    override fun onBackPressed() {
        // Restart at the navigation activity when the session changed or after a purchase finished
        if ((!restricted && restricted != SharedPreferencesHelper.hasSession(this)) || pendingNavigation) {
            pendingNavigation = false
            val navigation = ConfigProvider.getFeatures(this)?.navigation
                ?: ConfigProvider.getConfig(this).features.navigation

            val activity = navigation?.getNavigationActivity()

            val intent = Intent(this, activity)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
        super.onBackPressed()
    }

    // Open without a session too: the auth blocker section then offers sign-in.
    override fun isLoginRequired() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //set content view
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_viewable_view)

        //set up toolbar
        val toolbar = binding.detailsContent.root as BaseThemedToolbar
        setSupportActionBar(toolbar)

        // Captured here so that onBackPressed can tell whether a session appeared while this
        // screen was open.
        restricted = SharedPreferencesHelper.hasSession(this)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        binding.requestView.setOnRetryClickListener {
            reloadViewable()
        }

        // Read straight from the intent, so unlike viewableId this can be null and does not throw.
        adapter.viewableId = intent.getStringExtra(EXTRA_VIEWABLE_ID)

        //bind adapter
        binding.detailsMetadata.listView.apply {
            // Auto-measure is on so the list can size itself inside the nested scrolling layout;
            // predictive animations and the item animator are switched off.
            layoutManager = object : LinearLayoutManager(this@ViewableViewActivity) {
                override fun isAutoMeasureEnabled(): Boolean {
                    return true
                }

                override fun supportsPredictiveItemAnimations(): Boolean {
                    return false
                }
            }
            isNestedScrollingEnabled = true
            adapter = this@ViewableViewActivity.adapter
            itemAnimator = null
        }

        //toggle the web navigation bar when scrolling stops
        binding.detailsMetadata.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // When scrolling stops, the first tab item's view is looked up. A top of 100 yields
            // true and 240 yields false; a tab that is laid out off screen gives a null view,
            // which counts as 0 and yields true. With no tab item in the list, nothing happens.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val index = adapter.getItems().indexOfFirst { it is BaseTabModel }

                    if (index != -1) {
                        val tabView = binding.detailsMetadata.listView.layoutManager?.findViewByPosition(index)

                        println("tab view top: ${tabView?.top}")

                        updateNavigationBarVisibility((tabView?.top?: 0) <= 180)
                    }
                }
            }
        })

        // requestView switches this card between content and error states.
        binding.requestView.setContentLayout(binding.detailsMetadata.cardView)
        //observe loading
        observeWith(viewModel.loading) { loading ->
            if (loading) showLoading() else hideLoading()
        }

        //observe error
        observeWith(viewModel.errors) { throwable ->
            showError(throwable)
        }

        //observe content
        observeWith(viewModel.listState) { viewableHeaderResult ->
            renderContent(viewableHeaderResult)
        }

        // Progress events that arrive before the header exists are dropped.
        observeWith(viewModel.progress) { shouldBeVisible: Boolean ->
            if (::header.isInitialized) {
                header.setProgressVisible(shouldBeVisible)
            }
        }

        // observe purchase started
        observeWith(viewModel.viewable) { reload ->
            reload?.apply {
                // A true value opens the confirmation dialog; both true and false dismiss any open
                // IapFragment, and null is ignored.
                if (this)
                    showConfirmationDialog()
                refreshIapFragment()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * onStart runs each time the screen becomes visible, so returning to it reloads the content
     * and records another screen view.
     */
    override fun onStart() {
        super.onStart()
        if (NetworkConnectivity.hasInternetAccess(this)) {
            reloadViewable()
            ScreenTracker(this).openViewableView()
        } else {

            // The offline card is shown again by every offline start and hidden by renderContent
            // once content arrives.
            binding.cardView.isVisible = true
            val icon = VectorDrawableCompat.create(resources, DrawableIds.ic_error_no_internet_connection, theme)

            binding.requestView.showError(
                getStringByResourceId(StringResourceIds.error_message_general),
                getStringByResourceId(StringResourceIds.error_message_device_offline),
                icon,
                true
            )
        }
    }

    override fun onStop() {
        super.onStop()

        // stop the refresh timer of the related content
        adapter.getItems().find { it is AboutTabModel }?.let {
            // A null view, meaning the tab is not on screen, flows through the plain let into the
            // safe cast and skips the stop.
            binding.detailsMetadata.listView.layoutManager?.findViewByPosition(adapter.getItems().indexOf(it))
        }.let { it as? AboutTab }?.apply {
            relatedContentAdapter?.stopRefreshTimer()
        }

        // stop the refresh timer of the curated content
        adapter.getItems().find { it is CuratedTabModel }?.let {
            // Works the same way as the About tab above, but for the curated tab's adapter.
            binding.detailsMetadata.listView.layoutManager?.findViewByPosition(adapter.getItems().indexOf(it))
        }.let { it as? CuratedTab }?.apply {
            curatedContentAdapter?.stopRefreshTimer()
        }
    }

    companion object {
        private const val EXTRA_VIEWABLE_ID = "extra.viewable.id"
        private const val EXTRA_PLAYABLE_ID = "extra.playable.id"
        private const val EXTRA_DATE = "extra.date"

        /**
         * Optional extras are put only when they are non-null, which keeps the hasExtra checks
         * behind playableId and date returning null.
         */
        fun createIntent(
            context: Context,
            viewableId: String,
            playableId: String? = null,
            date: String? = null,
        ): Intent {
            val intent = Intent(context, ViewableViewActivity::class.java)
            intent.putExtra(EXTRA_VIEWABLE_ID, viewableId)
            if (playableId != null) {
                intent.putExtra(EXTRA_PLAYABLE_ID, playableId)
            }
            if (date != null) {
                intent.putExtra(EXTRA_DATE, date)
            }
            return intent
        }
    }
}
