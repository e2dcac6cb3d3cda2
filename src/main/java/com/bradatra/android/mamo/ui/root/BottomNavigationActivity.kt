package com.bradatra.android.mamo.ui.root

import app.analytics2.MenuNavigator
import app.analytics2.ViewableViewTracker
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import com.bradatra.android.mamo.R
import app.resources2.TabConfig
import branding.BrandingViewModel
import app.launcher.openUrl
import app.cast.BaseCastActivity
import app.cast.ViewablePlayer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bradatra.android.mamo.api.model.Ads
import com.bradatra.android.mamo.api.model.Analytics
import com.bradatra.android.mamo.api.model.Banner
import com.bradatra.android.mamo.api.model.Chromecast
import com.bradatra.android.mamo.api.model.CollectionTitle
import com.bradatra.android.mamo.api.model.CustomEntitlementFeature
import com.bradatra.android.mamo.api.model.Faq
import com.bradatra.android.mamo.api.model.Font
import com.bradatra.android.mamo.api.model.HideThumbnailChannelLogo
import com.bradatra.android.mamo.api.model.IAPRestoreButton
import com.bradatra.android.mamo.api.model.Login
import com.bradatra.android.mamo.api.model.Mms
import com.bradatra.android.mamo.api.model.Mux
import com.bradatra.android.mamo.api.model.Navigation
import com.bradatra.android.mamo.api.model.Newsletter
import com.bradatra.android.mamo.api.model.OfflineDownload
import com.bradatra.android.mamo.api.model.OpenService
import com.bradatra.android.mamo.api.model.ParentalControl
import com.bradatra.android.mamo.api.model.PaymentFeature
import com.bradatra.android.mamo.api.model.Pip
import com.bradatra.android.mamo.api.model.Platform
import com.bradatra.android.mamo.api.model.PrivacyPolicy
import com.bradatra.android.mamo.api.model.Register
import com.bradatra.android.mamo.api.model.RelatedThumbnails
import com.bradatra.android.mamo.api.model.SearchResultDisplay
import com.bradatra.android.mamo.api.model.SearchResultFilter
import com.bradatra.android.mamo.api.model.SeeAllCollectionDisplay
import com.bradatra.android.mamo.api.model.Settings
import com.bradatra.android.mamo.api.model.Share
import com.bradatra.android.mamo.api.model.SocialLogin
import com.bradatra.android.mamo.api.model.SubscriptionFeature
import com.bradatra.android.mamo.api.model.TVODSeeAllButton
import com.bradatra.android.mamo.api.model.TabItem
import com.bradatra.android.mamo.api.model.TabItemLinkTarget
import com.bradatra.android.mamo.api.model.Terms
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.ViewableViewFeature
import com.bradatra.android.mamo.api.model.Watchlist
import com.bradatra.android.mamo.api.model.Welcome
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.authentication.qrcode.QRCodeActivity
import com.bradatra.android.mamo.ui.contentlist.ContentListFragment
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import app.core.AnalyticsTracker
import app.core.InAppUpdateManager
import app.databinding.ImageTitleBase
import app.databinding.MainBinding
import app.startup.DeepLinkTarget
import device.isTablet
import epg.EpgFragment
import app.text.loadImage
import java.util.regex.Pattern
import kotlin.reflect.KClass
import menu.MenuItemFragmentAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import promobanner.PromoBannerDialog
import app.myplan.SettingsFragment
import tabs.getTabFragment
import app.settings.menu.getVisibleTabs
import app.theme.ConfigProvider
import webview.LinkFragment

class BottomNavigationActivity : BaseCastActivity() {

    private lateinit var menuItemFragmentAdapter: MenuItemFragmentAdapter
    /**
     * Bound to the thread that creates the activity; everything pending on it is cleared in
     * onDestroy.
     */
    private val handler = Handler()
    lateinit var binding: MainBinding
    private val mainViewModel by viewModel<BrandingViewModel>()
    private lateinit var inAppUpdate: InAppUpdateManager
    private val viewableNavigator = ViewablePlayer()
    private var currentTitle: String = ""

    /**
     * show=true lets the pager draw edge to edge behind a transparent toolbar and status bar.
     * false restores the themed bars with the pager below the toolbar.
     */
    private fun setFullScreen(show: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, !show)
        Log.d("LongView", "isFullScreen: $show")
        if (show) {
            // Let the content draw behind a transparent toolbar
            binding.coordinatorLayout.apply {
                setPadding(0, 0, 0, 0)
                setBackgroundColor(Color.TRANSPARENT)
                // Keeps the toolbar container drawn above the pager, which now overlaps it once
                // the pager's "below" rule is removed.
                bringToFront()
            }
            binding.toolbarInclude.appBar.outlineProvider = null
            binding.toolbarInclude.toolbar.apply {
                setBackgroundColor(Color.TRANSPARENT) // Transparent toolbar background
            }
            binding.viewPager.apply {
                isUserInputEnabled = false // Disable swipe
                val params = layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.BELOW, 0) // Drop the "below" constraint
                layoutParams = params
            }
            // With the decor no longer fitting system windows, only the bottom system-bar inset is
            // padded. Content still runs under the status bar but not under the navigation bar.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                binding.root.apply {
                    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    setPaddingRelative(
                        paddingStart,
                        paddingTop,
                        paddingEnd,
                        systemBars.bottom
                    )
                }
                insets
            }

            window.statusBarColor = Color.TRANSPARENT // Transparent status bar
            // Swaps IN_SCREEN for NO_LIMITS so the window may extend under the system bars. The
            // else branch reverses this.
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        } else {
            // Restore the regular layout below the toolbar
            binding.coordinatorLayout.apply {
                setPadding(0, 0, 0, 0)
                bringToFront()
            }
            binding.toolbarInclude.toolbar.apply {
                setBackgroundColor(ConfigProvider.getColorScheme(this@BottomNavigationActivity).primaryColor) // Reset to the primary color
            }
            binding.viewPager.apply {
                val params = layoutParams as RelativeLayout.LayoutParams
                // Without this rule the pager would stay at the parent's top, under the toolbar.
                params.addRule(RelativeLayout.BELOW, binding.coordinatorLayout.id) // Place the pager below the coordinator layout
                layoutParams = params
            }
            // Clears the bottom inset padding added by the insets listener above.
            binding.root.setPadding(0, 0, 0, 0)

            window.statusBarColor =
                ConfigProvider.getColorScheme(this@BottomNavigationActivity).primaryColor

            window.clearFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
        }
    }

    /**
     * Inflated without attaching, because the TabLayout takes the root as the tab's custom view.
     */
    private fun createTabView(tabItems: List<TabItem>, position: Int): ImageTitleBase {
        val tabBinding = DataBindingUtil.inflate<ImageTitleBase>(
            LayoutInflater.from(this), R.layout.tab_root_navigation, binding.tabLayout, false
        )
        val tabItem = tabItems[position]
        tabBinding.titleText.text = tabItem.title
        val iconUrl = tabItem.iconUrl
        tabBinding.posterImage.loadImage(iconUrl)
        tabBinding.root.setBackgroundColor(ConfigProvider.getColorScheme(this).tabBackgroundColor)
        // Tab 0 starts highlighted to match the pager's initial item 0. The selection listener is
        // added only after the tabs exist, so that first selection never fires it.
        updateTabColors(tabBinding, position == 0)
        return tabBinding
    }

    private fun updateTabColors(tabBinding: ImageTitleBase, isSelected: Boolean) {
        if (isSelected) {
            // The single-argument setColorFilter tints with SRC_ATOP, while unselected icons use
            // SRC_IN.
            tabBinding.posterImage.setColorFilter(ConfigProvider.getColorScheme(this).selectedTabColor)
            tabBinding.titleText.setTextColor(ConfigProvider.getColorScheme(this).selectedTabColor)
        } else {
            tabBinding.posterImage.setColorFilter(
                ConfigProvider.getColorScheme(this).unselectedTabColor, PorterDuff.Mode.SRC_IN
            )
            tabBinding.titleText.setTextColor(ConfigProvider.getColorScheme(this).unselectedTabColor)
        }
    }

    /**
     * Flag 0 pins the toolbar. Otherwise it scrolls away, reappears on any downward scroll, and
     * snaps fully shown or hidden.
     */
    private fun setAppBarScrollFlags(isVisible: Boolean) {
        val params = binding.toolbarInclude.toolbar.layoutParams as AppBarLayout.LayoutParams
        val scrollFlags =
            if (isVisible) 0 else AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        params.scrollFlags = scrollFlags
    }

    /**
     * True only when a push title or body is present and no deep link extra is set, so a deep link
     * takes precedence over the push dialog.
     */
    private fun hasPushNotification(): Boolean {
        val pushNotificationTitle =
            intent?.extras?.getString("intent_data_firebase_cloud_message_title")
        val pushNotificationBody =
            intent?.extras?.getString("intent_data_firebase_cloud_message_body")

        if (pushNotificationTitle != null || pushNotificationBody != null) {
            val deepLink = intent.getSerializableExtra("intent_data_deep_link")
            return deepLink == null
        }
        return false
    }

    fun showViewable(
        activity: BaseCastActivity,
        viewable: ViewableInterface,
        episodeId: String?,
    ) {
        viewableNavigator.launchViewable(
            activity = activity,
            viewable = viewable,
            episodeId = episodeId,
        )
    }

    /**
     * Records the play button press before launching the viewable.
     */
    fun playViewable(viewable: ViewableInterface, playableId: String) {
        ViewableViewTracker.trackPlayButton()
        // For a show, the playableId argument is ignored. The selected episode's default playable
        // is used instead, which may be null.
        val selectedPlayableId: String? = if (viewable is ViewableInterface.Show) {
            viewable.selectedEpisode?.defaultPlayable?.id
        } else {
            playableId
        }

        showViewable(
            activity = this,
            viewable = viewable,
            episodeId = selectedPlayableId
        )
    }

    private fun handleDeepLink(target: DeepLinkTarget, feature: Navigation) {
        // Tablets re-dispatch a dynamic link as an ACTION_VIEW intent on target.value instead of
        // building tabs from it.
        if (isTablet() && target == DeepLinkTarget.DYNAMIC_LINK) {
            val deepLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(target.value))
            startActivity(deepLinkIntent)
        } else {
            setupNavigation(feature, target)
        }
    }


    /**
     * deepLink is honoured only on tablets. The tab list comes from getVisibleTabs, while
     * defaultIndex is checked against the full menu.
     */
    private fun setupNavigation(
        feature: Navigation,
        deepLink: DeepLinkTarget? = null
    ) {
        // feature.defaultIndex must be a valid index into feature.menu, or this throws. An
        // unsupported tab type there falls back to index 0.
        val defaultIndex =
            if (TabConfig.supportedTypes().contains(feature.menu[feature.defaultIndex].type)) {
                feature.defaultIndex
            } else {
                0
            }
        val tabItems = feature.getVisibleTabs()

        val viewPager = binding.viewPager
        val tabLayout = binding.tabLayout

        menuItemFragmentAdapter = if (isTablet()) {
            MenuItemFragmentAdapter(this, tabItems,deepLink)
        } else {
           MenuItemFragmentAdapter(this, tabItems,deepLink)
        }

        // Keeps every tab's page alive so switching tabs never recreates it. ViewPager2 rejects a
        // limit of 0, so tabItems must not be empty.
        viewPager.offscreenPageLimit = tabItems.size
        viewPager.adapter = menuItemFragmentAdapter
        // Pages change only through tab selection.
        viewPager.isUserInputEnabled = false

        // Tabs exist only after attach(), so the custom views below must be set afterwards. If the
        // adapter reports a data change, the mediator rebuilds the tabs without these custom
        // views.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabItems[position].title
        }.attach()


        mainViewModel.loadLogo()
        // A non-null logo is shown and stored as the reseller logo. Null falls back to the brand
        // header logo and clears the stored value.
        mainViewModel.logo.observe(this) {
            binding.toolbarInclude.brandLogo.apply {
                if(it!= null){
                    loadImage(it)
                    SharedPreferencesHelper.setResellerLogo(this.context, it)

                }
                else{
                    loadImage(ConfigProvider.config(context).brand.headerLogo.png)
                    SharedPreferencesHelper.setResellerLogo(this.context, null)

                }
            }

        }

        // Set by callers that should land on the offline content tab.
        val fromDownload = intent.getBooleanExtra("fromDownload", false)

        var downloadTabPosition: Int = -1
        val tabViews: MutableList<ImageTitleBase> = mutableListOf()

        fun findTabView(index: Int): ImageTitleBase {
            val tabView = createTabView(tabItems, index)
            tabLayout.getTabAt(index)?.customView = tabView.root
            // Tabs are built in ascending order, so index always equals the list size here and
            // tabViews[i] matches tab position i.
            tabViews.add(index, tabView)

            // If several tabs are "offlineContentList", the last one wins.
            if (tabItems[index].type == "offlineContentList") {
                downloadTabPosition = index
            }
            return tabView
        }

        for (index in tabItems.indices) {
            findTabView(index)
        }

        // Starts at 0 because tab 0 is selected before the listener is attached.
        var previousIndex = 0

        // Reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabItem = tabItems[tab.position]
                val tabFragment = getTabFragment(tabItem)
                if (tabFragment is EpgFragment.Companion) {
                    MenuNavigator.showEpg()
                } else if (tabFragment is SettingsFragment.Factory) {
                    MenuNavigator.showSettings()
                } else if (tabFragment is ContentListFragment.Companion) {
                    MenuNavigator.showStartPage()
                }


                var shouldUpdateAppBar = false
                // The pager still shows the old page here, because setCurrentItem runs further
                // down. Moving that call above this line would make both sides compare the same
                // tab.
                val isCurrentEnabled =
                    getTabFragment(tabItems[binding.viewPager.currentItem]).isTabBarEnabled()
                val isSelectedEnabled = tabFragment.isTabBarEnabled()
                if (isCurrentEnabled != isSelectedEnabled) {
                    shouldUpdateAppBar = true
                }
                if (shouldUpdateAppBar) {
                    // The toolbar is expanded instantly when switching between a scrolling and a
                    // fixed tab bar. Without this, a toolbar collapsed on the old tab would stay
                    // hidden on a tab where it no longer scrolls.
                    binding.toolbarInclude.appBar.setExpanded(true, false)
                }
                // isTabBarEnabled() true pins the toolbar, and false lets it scroll away.
                setAppBarScrollFlags(tabFragment.isTabBarEnabled())
                // Jumps without a smooth scroll; swiping is disabled, so tabs are the only way to
                // change pages.
                binding.viewPager.setCurrentItem(tab.position, false)
                updateTabColors(tabViews[tab.position], true)

                var shouldOpenAsHyperlink = false
                val linkTarget = TabItemLinkTarget.getLinkTarget(tabItem.linkTarget)

                if (linkTarget != null) {
                    if (linkTarget == TabItemLinkTarget.SELF || linkTarget == TabItemLinkTarget.BLANK) {
                        shouldOpenAsHyperlink = true
                    }
                }

                // Only a "link" tab whose target is SELF or BLANK bounces back. Any other link
                // target leaves the tab selected like a normal page.
                if (tabItem.type == "link" && shouldOpenAsHyperlink) {

                    val url = tabItem.url

                    if (url != null) {
                        val pattern: Pattern =
                            Patterns.WEB_URL

                        // A URL that fails Patterns.WEB_URL is not opened, but the bounce back to
                        // the previous tab below still runs.
                        if (pattern.matcher(url).matches()) {
                            openUrl(url)
                        }

                        // Go back to the previously selected tab once the link is opened
                        tabLayout.handler.postDelayed({
                            // Posted rather than called directly so the current selection dispatch
                            // finishes first. previousIndex is read when the task runs, 200 ms
                            // later, not when it is posted.
                            tabLayout.getTabAt(previousIndex)?.select()
                        }, 200)

                    }
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // TabLayout dispatches onTabUnselected for the old tab before onTabSelected for
                // the new one, so previousIndex already holds the tab being left when
                // onTabSelected reads it.
                previousIndex = tab.position
                updateTabColors(tabViews[tab.position], false)
            }
        })

        // Only tablets honour deep links here; phones always open the default tab.
        if (isTablet()) {
            // Handle Deeplink for tablet
            if (deepLink != null) {
                val tab = when (deepLink) {
                    DeepLinkTarget.COLLECTIONS -> {
                        // With no matching identifier, find returns null, indexOf gives -1 and
                        // getTabAt returns null, so line 405 falls back to the default tab.
                        tabLayout.getTabAt(tabItems.indexOf(tabItems.find { tabItem -> tabItem.identifier == deepLink.value }))
                    }
                    DeepLinkTarget.SEARCH, DeepLinkTarget.EPG,DeepLinkTarget.SETTING -> {
                        // The first tab whose type is in deepLink.tabTypes is used. With no match,
                        // the same null fallback applies.
                        val tabIndex = tabItems.indexOf(tabItems.find { tabItem -> deepLink.tabTypes.contains(tabItem.type) })
                        tabLayout.getTabAt(tabIndex)
                    }
                    else -> {  tabLayout.getTabAt(defaultIndex)}
                }
                // A null tab from any branch falls back to defaultIndex.
                tab?.select() ?: tabLayout.getTabAt(defaultIndex)?.select()
            } else {
                // Fallback to default tab
                tabLayout.getTabAt(defaultIndex)?.select()
            }
            // WATCH and QRCODE open their screen on top after a tab has already been selected,
            // passing deepLink.value through.
            if (deepLink== DeepLinkTarget.WATCH) {
                this@BottomNavigationActivity.startActivity(ViewableViewActivity.createIntent(this,deepLink.value))
            }
            if ( deepLink == DeepLinkTarget.QRCODE) {
                this@BottomNavigationActivity.startActivity(QRCodeActivity.createIntent(this,deepLink.value))
            }
        } else {
            tabLayout.getTabAt(defaultIndex)?.select()
        }
        // This runs last, so a launch from downloads overrides both the deep link and the default
        // tab. It only applies when an offline tab exists.
        val position = downloadTabPosition
        if (position > -1 && fromDownload) {
            tabLayout.getTabAt(position)?.select()
        }

    }

    override fun hasChromecastFeature(): Boolean {
        // featureClass is fixed to Chromecast::class, so only the Chromecast branch below is ever
        // reached.
        val featureClass: KClass<*> = Chromecast::class
        // The trailing `and` does not short-circuit, so isChromecastEnabled is read even when the
        // feature check is false.
        return when (featureClass) {
            Navigation::class -> (ConfigProvider.overrideFeatures(this)?.navigation ?: ConfigProvider.config(
                this
            ).features.navigation) is Chromecast

            Analytics::class -> (ConfigProvider.overrideFeatures(this)?.analytics ?: ConfigProvider.config(
                this
            ).features.analytics) is Chromecast

            OfflineDownload::class -> (ConfigProvider.overrideFeatures(this)?.offlineDownload ?: ConfigProvider.config(
                this
            ).features.offlineDownload) is Chromecast

            Ads::class -> (ConfigProvider.overrideFeatures(this)?.ads ?: ConfigProvider.config(
                this
            ).features.ads) is Chromecast

            OpenService::class -> (ConfigProvider.overrideFeatures(this)?.openService ?: ConfigProvider.config(
                this
            ).features.openService) is Chromecast

            SocialLogin::class -> (ConfigProvider.overrideFeatures(this)?.socialLogin ?: ConfigProvider.config(
                this
            ).features.socialLogin) is Chromecast

            ParentalControl::class -> (ConfigProvider.overrideFeatures(this)?.parentalControl ?: ConfigProvider.config(
                this
            ).features.parentalControl) is Chromecast

            IAPRestoreButton::class -> (ConfigProvider.overrideFeatures(this)?.iapRestoreButton ?: ConfigProvider.config(
                this
            ).features.iapRestoreButton) is Chromecast

            TVODSeeAllButton::class -> (ConfigProvider.overrideFeatures(this)?.tvodSeeAllButton ?: ConfigProvider.config(
                this
            ).features.tvodSeeAllButton) is Chromecast

            // The override value wins when non-null, otherwise the base config is used. A null
            // result is not a Chromecast, so the check is false.
            Chromecast::class -> (ConfigProvider.overrideFeatures(this)?.chromecast ?: ConfigProvider.config(
                this
            ).features.chromecast) is Chromecast

            Settings::class -> (ConfigProvider.overrideFeatures(this)?.settings ?: ConfigProvider.config(
                this
            ).features.settings) is Chromecast

            Terms::class -> (ConfigProvider.overrideFeatures(this)?.terms ?: ConfigProvider.config(
                this
            ).features.terms) is Chromecast

            Faq::class -> (ConfigProvider.overrideFeatures(this)?.faq ?: ConfigProvider.config(
                this
            ).features.faq) is Chromecast

            SubscriptionFeature::class -> (ConfigProvider.overrideFeatures(this)?.subscription ?: ConfigProvider.config(
                this
            ).features.subscription) is Chromecast

            Watchlist::class -> (ConfigProvider.overrideFeatures(this)?.watchList ?: ConfigProvider.config(
                this
            ).features.watchList) is Chromecast

            Pip::class -> (ConfigProvider.overrideFeatures(this)?.pip ?: ConfigProvider.config(
                this
            ).features.pip) is Chromecast

            Share::class -> (ConfigProvider.overrideFeatures(this)?.share ?: ConfigProvider.config(
                this
            ).features.share) is Chromecast

            Array<Login>::class -> (ConfigProvider.overrideFeatures(this)?.loginMethods ?: ConfigProvider.config(
                this
            ).features.loginMethods) is Chromecast

            Array<Register>::class -> (ConfigProvider.overrideFeatures(this)?.registerMethods ?: ConfigProvider.config(
                this
            ).features.registerMethods) is Chromecast

            RelatedThumbnails::class -> (ConfigProvider.overrideFeatures(this)?.relatedThumbnails ?: ConfigProvider.config(
                this
            ).features.relatedThumbnails) is Chromecast

            Welcome::class -> (ConfigProvider.overrideFeatures(this)?.welcome ?: ConfigProvider.config(
                this
            ).features.welcome) is Chromecast

            Newsletter::class -> (ConfigProvider.overrideFeatures(this)?.newsletter ?: ConfigProvider.config(
                this
            ).features.newsletter) is Chromecast

            ViewableViewFeature::class -> (ConfigProvider.overrideFeatures(this)?.viewableView ?: ConfigProvider.config(
                this
            ).features.viewableView) is Chromecast

            Banner::class -> (ConfigProvider.overrideFeatures(this)?.banner ?: ConfigProvider.config(
                this
            ).features.banner) is Chromecast

            CustomEntitlementFeature::class -> (ConfigProvider.overrideFeatures(this)?.customEntitlement ?: ConfigProvider.config(
                this
            ).features.customEntitlement) is Chromecast

            PrivacyPolicy::class -> (ConfigProvider.overrideFeatures(this)?.privacyPolicy ?: ConfigProvider.config(
                this
            ).features.privacyPolicy) is Chromecast

            SeeAllCollectionDisplay::class -> (ConfigProvider.overrideFeatures(this)?.seeAllCollectionDisplay ?: ConfigProvider.config(
                this
            ).features.seeAllCollectionDisplay) is Chromecast

            SearchResultDisplay::class -> (ConfigProvider.overrideFeatures(this)?.searchResultDisplay ?: ConfigProvider.config(
                this
            ).features.searchResultDisplay) is Chromecast

            SearchResultFilter::class -> (ConfigProvider.overrideFeatures(this)?.searchResultFilter ?: ConfigProvider.config(
                this
            ).features.searchResultFilter) is Chromecast

            Platform::class -> (ConfigProvider.config(
                this
            ).platforms?.android) is Chromecast

            CollectionTitle::class -> (ConfigProvider.overrideFeatures(this)?.collectionTitle ?: ConfigProvider.config(
                this
            ).features.collectionTitle) is Chromecast

            PaymentFeature::class -> (ConfigProvider.overrideFeatures(this)?.payment ?: ConfigProvider.config(
                this
            ).features.payment) is Chromecast

            Font::class -> (ConfigProvider.overrideFeatures(this)?.font ?: ConfigProvider.config(
                this
            ).features.font) is Chromecast

            HideThumbnailChannelLogo::class -> (ConfigProvider.overrideFeatures(this)?.hideThumbnailChannelLogo ?: ConfigProvider.config(
                this
            ).features.hideThumbnailChannelLogo) is Chromecast

            Mms::class -> (ConfigProvider.overrideFeatures(this)?.mms ?: ConfigProvider.config(
                this
            ).features.mms) is Chromecast

            Mux::class -> (ConfigProvider.overrideFeatures(this)?.mux ?: ConfigProvider.config(
                this
            ).features.mux) is Chromecast

            else -> {
                false
            }
        } and SharedPreferencesHelper.isChromecastEnabled(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The update manager sees every result, whatever the request code.
        inAppUpdate.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 is forwarded, and only to the activity's direct fragments; nested
        // child fragments are not reached.
        if (requestCode == 1000) {
            supportFragmentManager.fragments.forEach { fragment ->
                fragment?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // menuItemFragmentAdapter is assigned only in setupNavigation, so this throws if onCreate
        // found no Navigation feature.
        val currentFragment = menuItemFragmentAdapter.getCurrentFragment()
        // A LinkFragment decides for itself whether back is consumed. It runs the lambda only when
        // the activity should perform its default back.
        if (currentFragment is LinkFragment) {
            currentFragment.handleBack {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created first because onActivityResult, onResume and onDestroy all use it.
        inAppUpdate = InAppUpdateManager(this)
        // The binding must exist before setupNavigation, which reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bottom_navigation)

        val featureClass: KClass<*> = Navigation::class
        // featureClass is fixed, so only the Navigation branch runs. If the resolved feature is
        // not a Navigation, the cast yields null and no tabs are set up.
        val feature = when (featureClass) {
            Navigation::class -> ConfigProvider.overrideFeatures(
                this
            )?.navigation ?: ConfigProvider.config(this).features.navigation
            Analytics::class -> ConfigProvider.overrideFeatures(
                this
            )?.analytics ?: ConfigProvider.config(this).features.analytics
            OfflineDownload::class -> ConfigProvider.overrideFeatures(
                this
            )?.offlineDownload ?: ConfigProvider.config(this).features.offlineDownload
            Ads::class -> ConfigProvider.overrideFeatures(
                this
            )?.ads ?: ConfigProvider.config(this).features.ads
            OpenService::class -> ConfigProvider.overrideFeatures(
                this
            )?.openService ?: ConfigProvider.config(this).features.openService
            SocialLogin::class -> ConfigProvider.overrideFeatures(
                this
            )?.socialLogin ?: ConfigProvider.config(this).features.socialLogin
            ParentalControl::class -> ConfigProvider.overrideFeatures(
                this
            )?.parentalControl ?: ConfigProvider.config(this).features.parentalControl
            IAPRestoreButton::class -> ConfigProvider.overrideFeatures(
                this
            )?.iapRestoreButton ?: ConfigProvider.config(this).features.iapRestoreButton
            TVODSeeAllButton::class -> ConfigProvider.overrideFeatures(
                this
            )?.tvodSeeAllButton ?: ConfigProvider.config(this).features.tvodSeeAllButton
            Chromecast::class -> ConfigProvider.overrideFeatures(
                this
            )?.chromecast ?: ConfigProvider.config(this).features.chromecast
            Settings::class -> ConfigProvider.overrideFeatures(
                this
            )?.settings ?: ConfigProvider.config(this).features.settings
            Terms::class -> ConfigProvider.overrideFeatures(
                this
            )?.terms ?: ConfigProvider.config(this).features.terms
            Faq::class -> ConfigProvider.overrideFeatures(
                this
            )?.faq ?: ConfigProvider.config(this).features.faq
            SubscriptionFeature::class -> ConfigProvider.overrideFeatures(
                this
            )?.subscription ?: ConfigProvider.config(this).features.subscription
            Watchlist::class -> ConfigProvider.overrideFeatures(
                this
            )?.watchList ?: ConfigProvider.config(this).features.watchList
            Pip::class -> ConfigProvider.overrideFeatures(
                this
            )?.pip ?: ConfigProvider.config(this).features.pip
            Share::class -> ConfigProvider.overrideFeatures(
                this
            )?.share ?: ConfigProvider.config(this).features.share
            Array<Login>::class -> ConfigProvider.overrideFeatures(
                this
            )?.loginMethods ?: ConfigProvider.config(this).features.loginMethods
            Array<Register>::class -> ConfigProvider.overrideFeatures(
                this
            )?.registerMethods ?: ConfigProvider.config(this).features.registerMethods
            RelatedThumbnails::class -> ConfigProvider.overrideFeatures(
                this
            )?.relatedThumbnails ?: ConfigProvider.config(this).features.relatedThumbnails
            Welcome::class -> ConfigProvider.overrideFeatures(
                this
            )?.welcome ?: ConfigProvider.config(this).features.welcome
            Newsletter::class -> ConfigProvider.overrideFeatures(
                this
            )?.newsletter ?: ConfigProvider.config(this).features.newsletter
            ViewableViewFeature::class -> ConfigProvider.overrideFeatures(
                this
            )?.viewableView ?: ConfigProvider.config(this).features.viewableView
            Banner::class -> ConfigProvider.overrideFeatures(
                this
            )?.banner ?: ConfigProvider.config(this).features.banner
            CustomEntitlementFeature::class -> ConfigProvider.overrideFeatures(
                this
            )?.customEntitlement ?: ConfigProvider.config(this).features.customEntitlement
            PrivacyPolicy::class -> ConfigProvider.overrideFeatures(
                this
            )?.privacyPolicy ?: ConfigProvider.config(this).features.privacyPolicy
            SeeAllCollectionDisplay::class -> ConfigProvider.overrideFeatures(
                this
            )?.seeAllCollectionDisplay ?: ConfigProvider.config(this).features.seeAllCollectionDisplay
            SearchResultDisplay::class -> ConfigProvider.overrideFeatures(
                this
            )?.searchResultDisplay ?: ConfigProvider.config(this).features.searchResultDisplay
            SearchResultFilter::class -> ConfigProvider.overrideFeatures(
                this
            )?.searchResultFilter ?: ConfigProvider.config(this).features.searchResultFilter
            Platform::class -> ConfigProvider.config(this).platforms?.android
            CollectionTitle::class -> ConfigProvider.overrideFeatures(
                this
            )?.collectionTitle ?: ConfigProvider.config(this).features.collectionTitle
            PaymentFeature::class -> ConfigProvider.overrideFeatures(
                this
            )?.payment ?: ConfigProvider.config(this).features.payment
            Font::class -> ConfigProvider.overrideFeatures(
                this
            )?.font ?: ConfigProvider.config(this).features.font
            HideThumbnailChannelLogo::class -> ConfigProvider.overrideFeatures(
                this
            )?.hideThumbnailChannelLogo ?: ConfigProvider.config(this).features.hideThumbnailChannelLogo
            Mms::class -> ConfigProvider.overrideFeatures(
                this
            )?.mms ?: ConfigProvider.config(this).features.mms

            Mux::class -> ConfigProvider.overrideFeatures(
                this
            )?.mux ?: ConfigProvider.config(this).features.mux
            else -> null
        } as? Navigation

        feature?.let { navigation ->
            if (isTablet()) {
                // The extra must be a DeepLinkTarget, or this cast throws. Phones skip this branch
                // and ignore the deep link extra entirely.
                intent.getSerializableExtra("intent_data_deep_link")?.let { deeplink ->
                    handleDeepLink(deeplink as DeepLinkTarget, navigation)
                } ?: setupNavigation(navigation)
            } else {
                setupNavigation(navigation)
            }
        }

        val toolbar = binding.toolbarInclude.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // Hardware volume keys adjust media volume while this screen is in front.
        volumeControlStream = AudioManager.STREAM_MUSIC
        binding.toolbarInclude.loginButton.setup()
        binding.signupPrompt.setup()
        if (AnalyticsTracker.isEnabled()) {
            // The promo banner is resolved only when analytics tracking is enabled.
            PromoBannerDialog(this).resolveAndShow()
        }
        TabConfig.homeCreatedCallback()?.invoke(this)


        fun showPushNotificationDialog(
            context: Context,
            pushNotificationTitle: String,
            pushNotificationBody: String
        ) {
            // The "Watch" button has no listener, so it only dismisses the dialog.
            AlertDialog.Builder(context).setTitle(pushNotificationTitle)
                .setMessage(pushNotificationBody).setPositiveButton("Watch", null)
                .show()
        }

        if (isTablet()){
            intent?.extras?.apply {
                // Both title and body must be present for the dialog, although hasPushNotification
                // accepts either one. Inside apply `this` is the Bundle, hence the qualified
                // activity reference.
                if (hasPushNotification()) {
                    val pushNotificationTitle =
                        getString("intent_data_firebase_cloud_message_title")
                    val pushNotificationBody = getString("intent_data_firebase_cloud_message_body")

                    if (pushNotificationTitle != null && pushNotificationBody != null) {
                        showPushNotificationDialog(
                            this@BottomNavigationActivity,
                            pushNotificationTitle,
                            pushNotificationBody
                        )
                    }
                }
            }

        }


    }

    override fun onDestroy() {
        // Drops every pending callback and message on this activity's handler before teardown.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        inAppUpdate.registerListener()
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Only tablets react to a new intent, and only when it carries a deep link. The new intent
        // is not stored with setIntent, so later reads of `intent` still see the launch intent.
        if (isTablet()){
            val featureClass: KClass<*> = Navigation::class
            val feature = when (featureClass) {
                Navigation::class -> ConfigProvider.overrideFeatures(
                    this
                )?.navigation ?: ConfigProvider.config(this).features.navigation
                Analytics::class -> ConfigProvider.overrideFeatures(
                    this
                )?.analytics ?: ConfigProvider.config(this).features.analytics
                OfflineDownload::class -> ConfigProvider.overrideFeatures(
                    this
                )?.offlineDownload ?: ConfigProvider.config(this).features.offlineDownload
                Ads::class -> ConfigProvider.overrideFeatures(
                    this
                )?.ads ?: ConfigProvider.config(this).features.ads
                OpenService::class -> ConfigProvider.overrideFeatures(
                    this
                )?.openService ?: ConfigProvider.config(this).features.openService
                SocialLogin::class -> ConfigProvider.overrideFeatures(
                    this
                )?.socialLogin ?: ConfigProvider.config(this).features.socialLogin
                ParentalControl::class -> ConfigProvider.overrideFeatures(
                    this
                )?.parentalControl ?: ConfigProvider.config(this).features.parentalControl
                IAPRestoreButton::class -> ConfigProvider.overrideFeatures(
                    this
                )?.iapRestoreButton ?: ConfigProvider.config(this).features.iapRestoreButton
                TVODSeeAllButton::class -> ConfigProvider.overrideFeatures(
                    this
                )?.tvodSeeAllButton ?: ConfigProvider.config(this).features.tvodSeeAllButton
                Chromecast::class -> ConfigProvider.overrideFeatures(
                    this
                )?.chromecast ?: ConfigProvider.config(this).features.chromecast
                Settings::class -> ConfigProvider.overrideFeatures(
                    this
                )?.settings ?: ConfigProvider.config(this).features.settings
                Terms::class -> ConfigProvider.overrideFeatures(
                    this
                )?.terms ?: ConfigProvider.config(this).features.terms
                Faq::class -> ConfigProvider.overrideFeatures(
                    this
                )?.faq ?: ConfigProvider.config(this).features.faq
                SubscriptionFeature::class -> ConfigProvider.overrideFeatures(
                    this
                )?.subscription ?: ConfigProvider.config(this).features.subscription
                Watchlist::class -> ConfigProvider.overrideFeatures(
                    this
                )?.watchList ?: ConfigProvider.config(this).features.watchList
                Pip::class -> ConfigProvider.overrideFeatures(
                    this
                )?.pip ?: ConfigProvider.config(this).features.pip
                Share::class -> ConfigProvider.overrideFeatures(
                    this
                )?.share ?: ConfigProvider.config(this).features.share
                Array<Login>::class -> ConfigProvider.overrideFeatures(
                    this
                )?.loginMethods ?: ConfigProvider.config(this).features.loginMethods
                Array<Register>::class -> ConfigProvider.overrideFeatures(
                    this
                )?.registerMethods ?: ConfigProvider.config(this).features.registerMethods
                RelatedThumbnails::class -> ConfigProvider.overrideFeatures(
                    this
                )?.relatedThumbnails ?: ConfigProvider.config(this).features.relatedThumbnails
                Welcome::class -> ConfigProvider.overrideFeatures(
                    this
                )?.welcome ?: ConfigProvider.config(this).features.welcome
                Newsletter::class -> ConfigProvider.overrideFeatures(
                    this
                )?.newsletter ?: ConfigProvider.config(this).features.newsletter
                ViewableViewFeature::class -> ConfigProvider.overrideFeatures(
                    this
                )?.viewableView ?: ConfigProvider.config(this).features.viewableView
                Banner::class -> ConfigProvider.overrideFeatures(
                    this
                )?.banner ?: ConfigProvider.config(this).features.banner
                CustomEntitlementFeature::class -> ConfigProvider.overrideFeatures(
                    this
                )?.customEntitlement ?: ConfigProvider.config(this).features.customEntitlement
                PrivacyPolicy::class -> ConfigProvider.overrideFeatures(
                    this
                )?.privacyPolicy ?: ConfigProvider.config(this).features.privacyPolicy
                SeeAllCollectionDisplay::class -> ConfigProvider.overrideFeatures(
                    this
                )?.seeAllCollectionDisplay ?: ConfigProvider.config(this).features.seeAllCollectionDisplay
                SearchResultDisplay::class -> ConfigProvider.overrideFeatures(
                    this
                )?.searchResultDisplay ?: ConfigProvider.config(this).features.searchResultDisplay
                SearchResultFilter::class -> ConfigProvider.overrideFeatures(
                    this
                )?.searchResultFilter ?: ConfigProvider.config(this).features.searchResultFilter
                Platform::class -> ConfigProvider.config(this).platforms?.android
                CollectionTitle::class -> ConfigProvider.overrideFeatures(
                    this
                )?.collectionTitle ?: ConfigProvider.config(this).features.collectionTitle
                PaymentFeature::class -> ConfigProvider.overrideFeatures(
                    this
                )?.payment ?: ConfigProvider.config(this).features.payment
                Font::class -> ConfigProvider.overrideFeatures(
                    this
                )?.font ?: ConfigProvider.config(this).features.font
                HideThumbnailChannelLogo::class -> ConfigProvider.overrideFeatures(
                    this
                )?.hideThumbnailChannelLogo ?: ConfigProvider.config(this).features.hideThumbnailChannelLogo
                Mms::class -> ConfigProvider.overrideFeatures(
                    this
                )?.mms ?: ConfigProvider.config(this).features.mms

                Mux::class -> ConfigProvider.overrideFeatures(
                    this
                )?.mux ?: ConfigProvider.config(this).features.mux
                else -> null
            } as? Navigation
            feature?.let {
                // Reads the deep link from the parameter, not the activity's stored intent. The
                // cast throws if the extra is not a DeepLinkTarget.
                intent.getSerializableExtra("intent_data_deep_link")?.let { deeplink ->
                    handleDeepLink(deeplink as DeepLinkTarget, feature)

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume so an update downloaded in the background is noticed.
        inAppUpdate.observeInstallState()
    }
}
