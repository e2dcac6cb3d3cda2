/*
 * Builds and runs the app's main tabbed screen. It resolves the Navigation feature from
 * ConfigProvider, taking runtime features first and the static config otherwise, then feeds the
 * visible tabs to a ViewPager2 through MenuItemFragmentAdapter and links them to a TabLayout that
 * shows custom icon-and-title views. onCreate inflates the binding and calls setupNavigation,
 * either directly or, on tablets with a deep-link extra, through handleDeepLink; onNewIntent
 * repeats that deep-link path on tablets. setupNavigation owns tab selection: analytics, toolbar
 * scroll behaviour, tab colors, link tabs that open a URL and bounce back, and initial tab choice.
 * setFullScreen and playViewable are entry points for hosted screens.
 */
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
import app.resources2.supportedTypes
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
import splash.FirebaseToggle
import app.core.InAppUpdateManager
import app.databinding.ImageTitleBase
import app.databinding.MainBinding
import app.startup.DeepLinkTarget
import bradatra.sdk.DeviceInfo
import epg.EpgFragment
import app.text.loadImage
import java.util.regex.Pattern
import kotlin.reflect.KClass
import menu.MenuItemFragmentAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import promobanner.PromoBannerDialog
import app.myplan.SettingsFragment
import app.settings.menu.getTabFragment
import app.settings.menu.getVisibleTabs
import app.theme.ConfigProvider
import webview.LinkFragment

class BottomNavigationActivity : BaseCastActivity() {

    /**
     * Set only by setupNavigation. onBackPressed dereferences it, so navigation must have been set
     * up before a back press is handled.
     */
    private lateinit var menuItemFragmentAdapter: MenuItemFragmentAdapter
    /**
     * Its pending callbacks and messages are cleared in onDestroy before super.onDestroy runs.
     */
    private val handler = Handler()
    /**
     * Inflated in onCreate through DataBindingUtil.setContentView. Every other method here reads
     * it, so none of them may run before onCreate has assigned it. It is not private, so code
     * outside the class can reach the views.
     */
    lateinit var binding: MainBinding
    /**
     * Resolved lazily through Koin. setupNavigation triggers loadLogo on it and observes logo to
     * fill the toolbar brand logo.
     */
    private val mainViewModel by viewModel<BrandingViewModel>()
    /**
     * Created first thing in onCreate. onActivityResult, onResume and onDestroy all call into it,
     * so it must exist before those callbacks run.
     */
    private lateinit var inAppUpdate: InAppUpdateManager
    /**
     * showViewable hands every launch request to this player.
     */
    private val viewableNavigator = ViewablePlayer()
    private var currentTitle: String = ""
    /**
     * Kept across calls so that a repeated setupNavigation, as happens on tablets through
     * onNewIntent, can detach the previous mediator before it attaches a new one to the same
     * TabLayout and ViewPager.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * A true argument lays the window out edge-to-edge. The decor stops fitting system windows,
     * the toolbar and status bar turn transparent, swiping is disabled, and the pager loses its
     * BELOW rule so its content starts at the top, behind the app bar. A false argument restores
     * the primary-colored toolbar and status bar, anchors the pager below coordinatorLayout again,
     * clears the root padding and swaps the window layout flags back.
     */
    fun setFullScreen(show: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, !show)
        Log.d("LongView", "isFullScreen: $show")
        if (show) {
            // Let the content draw behind a transparent toolbar
            binding.coordinatorLayout.apply {
                // Padding is zeroed in both modes. In full-screen mode only binding.root receives
                // padding, the bottom inset applied by the listener below.
                setPadding(0, 0, 0, 0)
                setBackgroundColor(Color.TRANSPARENT)
                // The pager no longer sits below it, so raising coordinatorLayout in the
                // RelativeLayout z-order keeps the transparent toolbar drawn over the pager
                // content.
                bringToFront()
            }
            // A null outline provider removes the app bar's elevation shadow, which would
            // otherwise show over the content under a transparent toolbar.
            binding.toolbarInclude.appBar.outlineProvider = null
            binding.toolbarInclude.toolbar.apply {
                setBackgroundColor(Color.TRANSPARENT) // Transparent toolbar background
            }
            binding.viewPager.apply {
                // setupNavigation has already turned swiping off; setting it again here keeps
                // full-screen content from being paged away.
                isUserInputEnabled = false // Disable swipe
                val params = layoutParams as RelativeLayout.LayoutParams
                // addRule with an anchor of 0 removes the BELOW rule, so the pager's top aligns
                // with the parent instead of with the bottom of the coordinator layout.
                params.addRule(RelativeLayout.BELOW, 0) // Drop the "below" constraint
                // Reassigning layoutParams requests a new layout pass, which applies the changed
                // rule.
                layoutParams = params
            }
            // Only the bottom system-bar inset is applied, as bottom padding on the root. Content
            // at the bottom stays clear of the navigation bar while the top remains edge-to-edge.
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
                // The insets are returned unconsumed so that child views still receive them.
                insets
            }

            window.statusBarColor = Color.TRANSPARENT // Transparent status bar
            // FLAG_LAYOUT_IN_SCREEN is swapped for FLAG_LAYOUT_NO_LIMITS, which lets the window
            // extend past the screen decorations. The else branch performs the reverse swap.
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
                setBackgroundColor(ConfigProvider.getColorScheme(this@BottomNavigationActivity).primaryColor()) // Reset to the primary color
            }
            binding.viewPager.apply {
                val params = layoutParams as RelativeLayout.LayoutParams
                // Restores the BELOW rule that full-screen mode removed, so pager content starts
                // under the toolbar again.
                params.addRule(RelativeLayout.BELOW, binding.coordinatorLayout.id) // Place the pager below the coordinator layout
                layoutParams = params
            }
            // Clears the bottom inset padding that the full-screen inset listener applied.
            binding.root.setPadding(0, 0, 0, 0)

            window.statusBarColor =
                ConfigProvider.getColorScheme(this@BottomNavigationActivity).primaryColor()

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
     * Inflates the custom view for tabItems[position] with its title, icon and the bottom-bar
     * background color. attachToParent is false because the caller installs the root as the tab's
     * customView. Only position 0 starts in selected colors, matching the tab the mediator selects
     * first. If defaultIndex is later 2, selecting it fires onTabUnselected for tab 0 and
     * onTabSelected for tab 2, and those handlers swap the colors. If defaultIndex is 0, the
     * selection is a reselect and tab 0 keeps its initial colors.
     */
    private fun createTabView(tabItems: List<TabItem>, position: Int): ImageTitleBase {
        val tabBinding = DataBindingUtil.inflate<ImageTitleBase>(
            LayoutInflater.from(this), R.layout.tab_root_navigation, binding.tabLayout, false
        )
        val tabItem = tabItems[position]
        tabBinding.titleText.text = tabItem.title
        val iconUrl = tabItem.iconUrl
        tabBinding.posterImage.loadImage(iconUrl)
        tabBinding.root.setBackgroundColor(ConfigProvider.getColorScheme(this).bottomBarBackgroundThemeColor())
        updateTabColors(tabBinding, position == 0)
        return tabBinding
    }

    /**
     * Shows or hides the toolbar's back button.
     */
    fun showBackButton(show: Boolean) {
        // The safe call makes this a no-op while no support action bar is set, which is the case
        // until onCreate calls setSupportActionBar.
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    /**
     * A selected tab uses the accent color for both icon and title, and an unselected tab uses
     * primaryTint2. The unselected icon tint uses SRC_IN, so only the icon's opaque pixels take
     * the color.
     */
    private fun updateTabColors(tabBinding: ImageTitleBase, isSelected: Boolean) {
        if (isSelected) {
            tabBinding.posterImage.setColorFilter(ConfigProvider.getColorScheme(this).accentThemeColor())
            tabBinding.titleText.setTextColor(ConfigProvider.getColorScheme(this).accentThemeColor())
        } else {
            tabBinding.posterImage.setColorFilter(
                ConfigProvider.getColorScheme(this).primaryTint2ThemeColor(), PorterDuff.Mode.SRC_IN
            )
            tabBinding.titleText.setTextColor(ConfigProvider.getColorScheme(this).primaryTint2ThemeColor())
        }
    }

    /**
     * The caller passes the selected tab's isTabBarEnabled(). A true value clears every scroll
     * flag, which pins the toolbar. A false value makes the toolbar scroll off with the content,
     * reappear on any downward scroll (ENTER_ALWAYS) and snap fully open or fully closed.
     */
    private fun setAppBarScrollFlags(isVisible: Boolean) {
        val params = binding.toolbarInclude.toolbar.layoutParams as AppBarLayout.LayoutParams
        val scrollFlags =
            if (isVisible) 0 else AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        params.scrollFlags = scrollFlags
    }

    /**
     * Returns true only when the launching intent has a push title or body extra and no deep-link
     * extra. A notification that carries a deep link therefore goes down the deep-link path
     * instead of the dialog. Example: title set, body null and no deep link returns true, but
     * onCreate still needs both strings before it shows anything.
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

    /**
     * Forwards straight to ViewablePlayer. The activity argument may be a BaseCastActivity other
     * than this one.
     */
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
     * Records a play-button event, then works out the id to pass as episodeId. For a Show it is
     * the default playable of the selected episode, and playableId is ignored. For any other
     * viewable it is playableId. A Show with no selected episode or no default playable passes
     * null.
     */
    fun playViewable(viewable: ViewableInterface, playableId: String) {
        ViewableViewTracker.trackPlayButton()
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
        // Tablets re-dispatch a dynamic link as an ACTION_VIEW intent on target.data instead of
        // building tabs from it.
        if (DeviceInfo.isTablet(this) && target == DeepLinkTarget.DYNAMIC_LINK) {
            val deepLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(target.data))
            startActivity(deepLinkIntent)
        } else {
            // Every non-dynamic-link target goes through setupNavigation, which passes the target
            // on to the adapter and to the tablet tab preselection.
            setupNavigation(feature, target)
        }
    }


    /**
     * Rebuilds the whole tab UI for feature and can run more than once, first from onCreate and
     * later from onNewIntent on tablets. For that reason it detaches the old mediator, clears tab
     * listeners and removes logo observers before adding new ones. Order matters: the mediator
     * must attach before findTabView runs, because the tabs exist only after attach. The selection
     * listener must be added before the initial select, so that the select runs the analytics,
     * scroll-flag and color updates.
     */
    private fun setupNavigation(
        feature: Navigation,
        deepLink: DeepLinkTarget? = null
    ) {
        // feature.defaultIndex is kept only when the menu entry at that index has a type in
        // TabConfig.supportedTypes(); otherwise tab 0 is used. Example: defaultIndex 2 with an
        // unsupported menu type gives 0.
        val defaultIndex =
            if (TabConfig.supportedTypes().contains(feature.menu[feature.defaultIndex].type)) {
                feature.defaultIndex
            } else {
                0
            }
        // Positions in the adapter, the mediator, tabViews and every listener lookup are all
        // indexes into this list.
        val tabItems = feature.getVisibleTabs()

        val viewPager = binding.viewPager
        val tabLayout = binding.tabLayout

        // The adapter receives the deep-link target together with the tabs. onBackPressed later
        // asks it for the current fragment.
        menuItemFragmentAdapter = if (DeviceInfo.isTablet(this)) {
            MenuItemFragmentAdapter(this, tabItems,deepLink)
        } else {
           MenuItemFragmentAdapter(this, tabItems,deepLink)
        }

        // Keeping every tab's page alive offscreen means switching tabs does not recreate
        // fragments. ViewPager2 rejects a limit of 0, so tabItems must not be empty.
        viewPager.offscreenPageLimit = tabItems.size
        viewPager.adapter = menuItemFragmentAdapter
        // Pages change only through tab selection, never through swipes.
        viewPager.isUserInputEnabled = false

        // Detaching stops the previous mediator from repopulating this TabLayout from the pager.
        tabLayoutMediator?.detach()
        // Removes the selection listener added by an earlier call, so each selection runs a single
        // listener over the current tabItems and tabViews. This must run before the new mediator
        // attaches, because attach registers the mediator's own selection listener, which has to
        // survive.
        tabLayout.clearOnTabSelectedListeners()
        // The mediator creates one tab per adapter page and sets its text. findTabView then
        // replaces each tab's view with the custom layout.
        tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabItems[position].title
        }.also { it.attach() }


        // loadLogo is requested first. removeObservers then drops the observer left by any earlier
        // setupNavigation call, so the logo is applied only once per change.
        mainViewModel.loadLogo()
        mainViewModel.logo.removeObservers(this)
        mainViewModel.logo.observe(this) {
            binding.toolbarInclude.brandLogo.apply {
                // A non-null logo is shown and saved as the reseller logo. A null logo falls back
                // to the brand header logo from config and clears the saved value.
                if(it!= null){
                    loadImage(it)
                    SharedPreferencesHelper.setResellerLogo(this.context, it)

                }
                else{
                    loadImage(ConfigProvider.getConfig(context).brand.headerLogo.png)
                    SharedPreferencesHelper.setResellerLogo(this.context, null)

                }
            }

        }

        // When the intent's fromDownload extra is true, the offline content tab found below is
        // selected last, after the default or deep-link selection.
        val fromDownload = intent.getBooleanExtra("fromDownload", false)

        // A value of -1 means no tab has type offlineContentList. Otherwise findTabView records
        // the last matching index.
        var downloadTabPosition: Int = -1
        // Indexed by tab position. The listener recolors tabViews[tab.position], so the list must
        // hold one entry per tab, in position order.
        val tabViews: MutableList<ImageTitleBase> = mutableListOf()

        // Creates the custom view for the tab at index and installs it. tabViews.add(index, …)
        // inserts rather than appends, and it lines up with positions only because indices are
        // visited in ascending order starting at 0.
        fun findTabView(index: Int): ImageTitleBase {
            val tabView = createTabView(tabItems, index)
            tabLayout.getTabAt(index)?.customView = tabView.root
            tabViews.add(index, tabView)

            if (tabItems[index].type == "offlineContentList") {
                downloadTabPosition = index
            }
            return tabView
        }

        for (index in tabItems.indices) {
            findTabView(index)
        }

        // Holds the position of the tab most recently unselected, so a link tab can reselect the
        // tab that was active before it. It starts at 0 for the case where no tab has been
        // unselected yet.
        var previousIndex = 0

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting the current tab does nothing: no analytics, scroll-flag or link handling
            // runs again.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            // Handles a newly selected tab in a fixed order: screen analytics, app bar adjustment,
            // paging, coloring, then link handling.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabItem = tabItems[tab.position]
                // The tab's fragment factory decides which MenuNavigator screen event is sent.
                // Factories other than the EPG, settings and content-list ones send none.
                val tabFragment = tabItem.getTabFragment()
                if (tabFragment is EpgFragment.Companion) {
                    MenuNavigator.INSTANCE.showEpg()
                } else if (tabFragment is SettingsFragment.Factory) {
                    MenuNavigator.INSTANCE.showSettings()
                } else if (tabFragment is ContentListFragment.Companion) {
                    MenuNavigator.INSTANCE.showStartPage()
                }


                var shouldUpdateAppBar = false
                // When the selected tab's isTabBarEnabled differs from that of the tab at
                // viewPager.currentItem, the app bar is expanded immediately, without animation,
                // before the new scroll flags apply. Example: current true and selected false
                // means the flags switch to scroll, enterAlways and snap, and the bar starts fully
                // expanded.
                val isCurrentEnabled =
                    tabItems[binding.viewPager.currentItem].getTabFragment().isTabBarEnabled()
                val isSelectedEnabled = tabFragment.isTabBarEnabled()
                if (isCurrentEnabled != isSelectedEnabled) {
                    shouldUpdateAppBar = true
                }
                if (shouldUpdateAppBar) {
                    binding.toolbarInclude.appBar.setExpanded(true, false)
                }
                setAppBarScrollFlags(tabFragment.isTabBarEnabled())
                // The page is set without smooth scrolling, so the pager does not pass through the
                // pages in between.
                binding.viewPager.setCurrentItem(tab.position, false)
                // Only the selected tab is recolored here; onTabUnselected resets the tab being
                // left.
                updateTabColors(tabViews[tab.position], true)

                var shouldOpenAsHyperlink = false
                // Only the SELF and BLANK targets make a link tab open as a hyperlink. A null,
                // unparsable or other target leaves the tab showing its page.
                val linkTarget = TabItemLinkTarget.getLinkTarget(tabItem.linkTarget)

                if (linkTarget != null) {
                    if (linkTarget == TabItemLinkTarget.SELF || linkTarget == TabItemLinkTarget.BLANK) {
                        shouldOpenAsHyperlink = true
                    }
                }

                // For a link tab opened as a hyperlink, the URL is opened only when it matches
                // Patterns.WEB_URL. In either case, whenever url is non-null, the previous tab is
                // reselected afterwards.
                if (tabItem.type == "link" && shouldOpenAsHyperlink) {

                    val url = tabItem.url

                    if (url != null) {
                        val pattern: Pattern =
                            Patterns.WEB_URL

                        // matches() requires the whole string to be a web URL; a substring match
                        // is not enough.
                        if (pattern.matcher(url).matches()) {
                            openUrl(url)
                        }

                        // Go back to the previously selected tab once the link is opened
                        tabLayout.handler.postDelayed({
                            // Posting the select() avoids calling it re-entrantly from inside this
                            // selection callback. By this point previousIndex holds the tab that
                            // was unselected just before.
                            tabLayout.getTabAt(previousIndex)?.select()
                        }, 200)

                    }
                }

            }

            // Runs before onTabSelected of the new tab, so previousIndex already points at the tab
            // being left when the link branch reads it.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                previousIndex = tab.position
                updateTabColors(tabViews[tab.position], false)
            }
        })

        // Deep-link tab preselection happens only on tablets; phones always select defaultIndex.
        if (DeviceInfo.isTablet(this)) {
            // Handle Deeplink for tablet
            if (deepLink != null) {
                val tab = when (deepLink) {
                    DeepLinkTarget.COLLECTIONS -> {
                        // COLLECTIONS picks the tab whose identifier equals deepLink.data. With no
                        // match, indexOf(null) is -1, getTabAt(-1) returns null, and the fallback
                        // below selects defaultIndex.
                        tabLayout.getTabAt(tabItems.indexOf(tabItems.find { tabItem -> tabItem.identifier == deepLink.data }))
                    }
                    DeepLinkTarget.SEARCH, DeepLinkTarget.EPG,DeepLinkTarget.SETTING -> {
                        // SEARCH, EPG and SETTING pick the first tab whose type is listed in
                        // deepLink.tabTypes. With no match the result is again a null tab.
                        val tabIndex = tabItems.indexOf(tabItems.find { tabItem -> deepLink.tabTypes.contains(tabItem.type) })
                        tabLayout.getTabAt(tabIndex)
                    }
                    else -> {  tabLayout.getTabAt(defaultIndex)}
                }
                // Whenever the chosen tab is null, selection falls back to defaultIndex.
                tab?.select() ?: tabLayout.getTabAt(defaultIndex)?.select()
            } else {
                // Fallback to default tab
                tabLayout.getTabAt(defaultIndex)?.select()
            }
            // WATCH and QRCODE open their screen on top after a tab has already been selected,
            // passing deepLink.data through.
            if (deepLink== DeepLinkTarget.WATCH) {
                // WATCH and QRCODE need a non-null deepLink.data; the !! throws
                // NullPointerException without it.
                this@BottomNavigationActivity.startActivity(ViewableViewActivity.createIntent(this,deepLink.data!!))
            }
            if ( deepLink == DeepLinkTarget.QRCODE) {
                this@BottomNavigationActivity.startActivity(QRCodeActivity.createIntent(this,deepLink.data!!))
            }
        } else {
            // Phones ignore any deep-link target here and select only the default tab.
            tabLayout.getTabAt(defaultIndex)?.select()
        }
        // Applied after the default or deep-link selection, so it takes precedence. Example:
        // fromDownload true and an offline tab at position 3 leaves tab 3 selected.
        val position = downloadTabPosition
        if (position > -1 && fromDownload) {
            tabLayout.getTabAt(position)?.select()
        }

    }

    /**
     * featureClass is fixed to Chromecast::class, so only the Chromecast branch decides the
     * result: the runtime chromecast entry, or the static config's when that is null, must be a
     * Chromecast instance. The result is then combined with SharedPreferencesHelper.hasSession
     * using the non-short-circuit and, so the session check always runs. Example: chromecast
     * configured but no stored session returns false.
     */
    override fun hasChromecastFeature(): Boolean {
        val featureClass: KClass<*> = Chromecast::class
        return when (featureClass) {
            Navigation::class -> (ConfigProvider.getFeatures(this)?.navigation ?: ConfigProvider.getConfig(
                this
            ).features.navigation) is Chromecast

            Analytics::class -> (ConfigProvider.getFeatures(this)?.analytics ?: ConfigProvider.getConfig(
                this
            ).features.analytics) is Chromecast

            OfflineDownload::class -> (ConfigProvider.getFeatures(this)?.offlineDownload ?: ConfigProvider.getConfig(
                this
            ).features.offlineDownload) is Chromecast

            Ads::class -> (ConfigProvider.getFeatures(this)?.ads ?: ConfigProvider.getConfig(
                this
            ).features.ads) is Chromecast

            OpenService::class -> (ConfigProvider.getFeatures(this)?.openService ?: ConfigProvider.getConfig(
                this
            ).features.openService) is Chromecast

            SocialLogin::class -> (ConfigProvider.getFeatures(this)?.socialLogin ?: ConfigProvider.getConfig(
                this
            ).features.socialLogin) is Chromecast

            ParentalControl::class -> (ConfigProvider.getFeatures(this)?.parentalControl ?: ConfigProvider.getConfig(
                this
            ).features.parentalControl) is Chromecast

            IAPRestoreButton::class -> (ConfigProvider.getFeatures(this)?.iapRestoreButton ?: ConfigProvider.getConfig(
                this
            ).features.iapRestoreButton) is Chromecast

            TVODSeeAllButton::class -> (ConfigProvider.getFeatures(this)?.tvodSeeAllButton ?: ConfigProvider.getConfig(
                this
            ).features.tvodSeeAllButton) is Chromecast

            // With the featureClass fixed above, this is the branch that gets evaluated.
            Chromecast::class -> (ConfigProvider.getFeatures(this)?.chromecast ?: ConfigProvider.getConfig(
                this
            ).features.chromecast) is Chromecast

            Settings::class -> (ConfigProvider.getFeatures(this)?.settings ?: ConfigProvider.getConfig(
                this
            ).features.settings) is Chromecast

            Terms::class -> (ConfigProvider.getFeatures(this)?.terms ?: ConfigProvider.getConfig(
                this
            ).features.terms) is Chromecast

            Faq::class -> (ConfigProvider.getFeatures(this)?.faq ?: ConfigProvider.getConfig(
                this
            ).features.faq) is Chromecast

            SubscriptionFeature::class -> (ConfigProvider.getFeatures(this)?.subscription ?: ConfigProvider.getConfig(
                this
            ).features.subscription) is Chromecast

            Watchlist::class -> (ConfigProvider.getFeatures(this)?.watchList ?: ConfigProvider.getConfig(
                this
            ).features.watchList) is Chromecast

            Pip::class -> (ConfigProvider.getFeatures(this)?.pip ?: ConfigProvider.getConfig(
                this
            ).features.pip) is Chromecast

            Share::class -> (ConfigProvider.getFeatures(this)?.share ?: ConfigProvider.getConfig(
                this
            ).features.share) is Chromecast

            Array<Login>::class -> (ConfigProvider.getFeatures(this)?.loginMethods ?: ConfigProvider.getConfig(
                this
            ).features.loginMethods) is Chromecast

            Array<Register>::class -> (ConfigProvider.getFeatures(this)?.registerMethods ?: ConfigProvider.getConfig(
                this
            ).features.registerMethods) is Chromecast

            RelatedThumbnails::class -> (ConfigProvider.getFeatures(this)?.relatedThumbnails ?: ConfigProvider.getConfig(
                this
            ).features.relatedThumbnails) is Chromecast

            Welcome::class -> (ConfigProvider.getFeatures(this)?.welcome ?: ConfigProvider.getConfig(
                this
            ).features.welcome) is Chromecast

            Newsletter::class -> (ConfigProvider.getFeatures(this)?.newsletter ?: ConfigProvider.getConfig(
                this
            ).features.newsletter) is Chromecast

            ViewableViewFeature::class -> (ConfigProvider.getFeatures(this)?.viewableView ?: ConfigProvider.getConfig(
                this
            ).features.viewableView) is Chromecast

            Banner::class -> (ConfigProvider.getFeatures(this)?.banner ?: ConfigProvider.getConfig(
                this
            ).features.banner) is Chromecast

            CustomEntitlementFeature::class -> (ConfigProvider.getFeatures(this)?.customEntitlement ?: ConfigProvider.getConfig(
                this
            ).features.customEntitlement) is Chromecast

            PrivacyPolicy::class -> (ConfigProvider.getFeatures(this)?.privacyPolicy ?: ConfigProvider.getConfig(
                this
            ).features.privacyPolicy) is Chromecast

            SeeAllCollectionDisplay::class -> (ConfigProvider.getFeatures(this)?.seeAllCollectionDisplay ?: ConfigProvider.getConfig(
                this
            ).features.seeAllCollectionDisplay) is Chromecast

            SearchResultDisplay::class -> (ConfigProvider.getFeatures(this)?.searchResultDisplay ?: ConfigProvider.getConfig(
                this
            ).features.searchResultDisplay) is Chromecast

            SearchResultFilter::class -> (ConfigProvider.getFeatures(this)?.searchResultFilter ?: ConfigProvider.getConfig(
                this
            ).features.searchResultFilter) is Chromecast

            Platform::class -> (ConfigProvider.getConfig(
                this
            ).platforms?.android) is Chromecast

            CollectionTitle::class -> (ConfigProvider.getFeatures(this)?.collectionTitle ?: ConfigProvider.getConfig(
                this
            ).features.collectionTitle) is Chromecast

            PaymentFeature::class -> (ConfigProvider.getFeatures(this)?.payment ?: ConfigProvider.getConfig(
                this
            ).features.payment) is Chromecast

            Font::class -> (ConfigProvider.getFeatures(this)?.font ?: ConfigProvider.getConfig(
                this
            ).features.font) is Chromecast

            HideThumbnailChannelLogo::class -> (ConfigProvider.getFeatures(this)?.hideThumbnailChannelLogo ?: ConfigProvider.getConfig(
                this
            ).features.hideThumbnailChannelLogo) is Chromecast

            Mms::class -> (ConfigProvider.getFeatures(this)?.mms ?: ConfigProvider.getConfig(
                this
            ).features.mms) is Chromecast

            Mux::class -> (ConfigProvider.getFeatures(this)?.mux ?: ConfigProvider.getConfig(
                this
            ).features.mux) is Chromecast

            else -> {
                false
            }
        } and SharedPreferencesHelper.hasSession(this)
    }

    /**
     * Every result goes to the in-app update manager. Only request code 1000 is also passed to
     * each fragment currently attached to supportFragmentManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        inAppUpdate.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            // Only direct fragments of supportFragmentManager receive the result; their child
            // fragments are not visited by this loop.
            supportFragmentManager.fragments.forEach { fragment ->
                fragment?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * When the visible page is a LinkFragment, the lambda passed to handleBack is the only path to
     * default back handling, so that fragment decides whether and when it runs. Every other page
     * goes straight to the default behaviour.
     */
    override fun onBackPressed() {
        val currentFragment = menuItemFragmentAdapter.getCurrentFragment()
        if (currentFragment is LinkFragment) {
            currentFragment.handleBack {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Creates inAppUpdate and the binding before anything reads them, builds navigation, sets up
     * the toolbar, login button and signup prompt, runs the optional promo and home hooks, and
     * finally shows the tablet push dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inAppUpdate = InAppUpdateManager(this)
        // DataBindingUtil.setContentView inflates the layout and installs it as the content view
        // in one step.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bottom_navigation)

        // featureClass is fixed to Navigation::class, so the when below takes its first branch:
        // the runtime navigation entry, or the static config's when that is null. The as? cast
        // gives null when that value is not a Navigation, and then no tabs are set up.
        val featureClass: KClass<*> = Navigation::class
        val feature = when (featureClass) {
            Navigation::class -> ConfigProvider.getFeatures(
                this
            )?.navigation ?: ConfigProvider.getConfig(this).features.navigation
            Analytics::class -> ConfigProvider.getFeatures(
                this
            )?.analytics ?: ConfigProvider.getConfig(this).features.analytics
            OfflineDownload::class -> ConfigProvider.getFeatures(
                this
            )?.offlineDownload ?: ConfigProvider.getConfig(this).features.offlineDownload
            Ads::class -> ConfigProvider.getFeatures(
                this
            )?.ads ?: ConfigProvider.getConfig(this).features.ads
            OpenService::class -> ConfigProvider.getFeatures(
                this
            )?.openService ?: ConfigProvider.getConfig(this).features.openService
            SocialLogin::class -> ConfigProvider.getFeatures(
                this
            )?.socialLogin ?: ConfigProvider.getConfig(this).features.socialLogin
            ParentalControl::class -> ConfigProvider.getFeatures(
                this
            )?.parentalControl ?: ConfigProvider.getConfig(this).features.parentalControl
            IAPRestoreButton::class -> ConfigProvider.getFeatures(
                this
            )?.iapRestoreButton ?: ConfigProvider.getConfig(this).features.iapRestoreButton
            TVODSeeAllButton::class -> ConfigProvider.getFeatures(
                this
            )?.tvodSeeAllButton ?: ConfigProvider.getConfig(this).features.tvodSeeAllButton
            Chromecast::class -> ConfigProvider.getFeatures(
                this
            )?.chromecast ?: ConfigProvider.getConfig(this).features.chromecast
            Settings::class -> ConfigProvider.getFeatures(
                this
            )?.settings ?: ConfigProvider.getConfig(this).features.settings
            Terms::class -> ConfigProvider.getFeatures(
                this
            )?.terms ?: ConfigProvider.getConfig(this).features.terms
            Faq::class -> ConfigProvider.getFeatures(
                this
            )?.faq ?: ConfigProvider.getConfig(this).features.faq
            SubscriptionFeature::class -> ConfigProvider.getFeatures(
                this
            )?.subscription ?: ConfigProvider.getConfig(this).features.subscription
            Watchlist::class -> ConfigProvider.getFeatures(
                this
            )?.watchList ?: ConfigProvider.getConfig(this).features.watchList
            Pip::class -> ConfigProvider.getFeatures(
                this
            )?.pip ?: ConfigProvider.getConfig(this).features.pip
            Share::class -> ConfigProvider.getFeatures(
                this
            )?.share ?: ConfigProvider.getConfig(this).features.share
            Array<Login>::class -> ConfigProvider.getFeatures(
                this
            )?.loginMethods ?: ConfigProvider.getConfig(this).features.loginMethods
            Array<Register>::class -> ConfigProvider.getFeatures(
                this
            )?.registerMethods ?: ConfigProvider.getConfig(this).features.registerMethods
            RelatedThumbnails::class -> ConfigProvider.getFeatures(
                this
            )?.relatedThumbnails ?: ConfigProvider.getConfig(this).features.relatedThumbnails
            Welcome::class -> ConfigProvider.getFeatures(
                this
            )?.welcome ?: ConfigProvider.getConfig(this).features.welcome
            Newsletter::class -> ConfigProvider.getFeatures(
                this
            )?.newsletter ?: ConfigProvider.getConfig(this).features.newsletter
            ViewableViewFeature::class -> ConfigProvider.getFeatures(
                this
            )?.viewableView ?: ConfigProvider.getConfig(this).features.viewableView
            Banner::class -> ConfigProvider.getFeatures(
                this
            )?.banner ?: ConfigProvider.getConfig(this).features.banner
            CustomEntitlementFeature::class -> ConfigProvider.getFeatures(
                this
            )?.customEntitlement ?: ConfigProvider.getConfig(this).features.customEntitlement
            PrivacyPolicy::class -> ConfigProvider.getFeatures(
                this
            )?.privacyPolicy ?: ConfigProvider.getConfig(this).features.privacyPolicy
            SeeAllCollectionDisplay::class -> ConfigProvider.getFeatures(
                this
            )?.seeAllCollectionDisplay ?: ConfigProvider.getConfig(this).features.seeAllCollectionDisplay
            SearchResultDisplay::class -> ConfigProvider.getFeatures(
                this
            )?.searchResultDisplay ?: ConfigProvider.getConfig(this).features.searchResultDisplay
            SearchResultFilter::class -> ConfigProvider.getFeatures(
                this
            )?.searchResultFilter ?: ConfigProvider.getConfig(this).features.searchResultFilter
            Platform::class -> ConfigProvider.getConfig(this).platforms?.android
            CollectionTitle::class -> ConfigProvider.getFeatures(
                this
            )?.collectionTitle ?: ConfigProvider.getConfig(this).features.collectionTitle
            PaymentFeature::class -> ConfigProvider.getFeatures(
                this
            )?.payment ?: ConfigProvider.getConfig(this).features.payment
            Font::class -> ConfigProvider.getFeatures(
                this
            )?.font ?: ConfigProvider.getConfig(this).features.font
            HideThumbnailChannelLogo::class -> ConfigProvider.getFeatures(
                this
            )?.hideThumbnailChannelLogo ?: ConfigProvider.getConfig(this).features.hideThumbnailChannelLogo
            Mms::class -> ConfigProvider.getFeatures(
                this
            )?.mms ?: ConfigProvider.getConfig(this).features.mms

            Mux::class -> ConfigProvider.getFeatures(
                this
            )?.mux ?: ConfigProvider.getConfig(this).features.mux
            else -> null
        } as? Navigation

        // On tablets, a deep-link extra routes through handleDeepLink. Without one, and on every
        // phone, tabs are built without a target. The cast throws ClassCastException if the extra
        // is some other Serializable.
        feature?.let { navigation ->
            if (DeviceInfo.isTablet(this)) {
                intent.getSerializableExtra("intent_data_deep_link")?.let { deeplink ->
                    handleDeepLink(deeplink as DeepLinkTarget, navigation)
                } ?: setupNavigation(navigation)
            } else {
                setupNavigation(navigation)
            }
        }

        val toolbar = binding.toolbarInclude.toolbar
        // From here on the toolbar serves as the support action bar, which showBackButton toggles.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // While this activity is in front, the hardware volume keys adjust the media stream.
        volumeControlStream = AudioManager.STREAM_MUSIC
        binding.toolbarInclude.loginButton.setup()
        binding.signupPrompt.updateVisibility()
        // The promo banner is resolved and shown only when FirebaseToggle reports it as enabled.
        if (FirebaseToggle.isEnabled()) {
            PromoBannerDialog(this).resolveAndShow()
        }
        // homeCreatedCallback() may return null, in which case nothing runs; otherwise the
        // callback is invoked with this activity.
        TabConfig.homeCreatedCallback()?.invoke(this)


        // Shows a plain dialog with the push title and body. The Watch button has no listener, so
        // tapping it only dismisses the dialog.
        fun showPushNotificationDialog(
            context: Context,
            pushNotificationTitle: String,
            pushNotificationBody: String
        ) {
            AlertDialog.Builder(context).setTitle(pushNotificationTitle)
                .setMessage(pushNotificationBody).setPositiveButton("Watch", null)
                .show()
        }

        // The push dialog appears only on tablets, only when hasPushNotification() is true (so no
        // deep link), and only when both title and body are present.
        if (DeviceInfo.isTablet(this)){
            intent?.extras?.apply {
                if (hasPushNotification()) {
                    // Because apply makes the extras Bundle the receiver, getString here is the
                    // Bundle's, while hasPushNotification() above still resolves to the activity
                    // method.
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

    /**
     * Clears pending posts on the handler field before teardown, then unregisters the in-app
     * update listener after super.onDestroy.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        inAppUpdate.unregisterListener()
    }


    /**
     * Only tablets react. Inside this method intent means the new intent parameter, which is not
     * stored as the activity's intent. setupNavigation, reached through handleDeepLink, therefore
     * still reads fromDownload from the intent that originally started the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (DeviceInfo.isTablet(this)){
            // Fixed to Navigation::class, so only the first branch is evaluated, exactly as in
            // onCreate.
            val featureClass: KClass<*> = Navigation::class
            val feature = when (featureClass) {
                Navigation::class -> ConfigProvider.getFeatures(
                    this
                )?.navigation ?: ConfigProvider.getConfig(this).features.navigation
                Analytics::class -> ConfigProvider.getFeatures(
                    this
                )?.analytics ?: ConfigProvider.getConfig(this).features.analytics
                OfflineDownload::class -> ConfigProvider.getFeatures(
                    this
                )?.offlineDownload ?: ConfigProvider.getConfig(this).features.offlineDownload
                Ads::class -> ConfigProvider.getFeatures(
                    this
                )?.ads ?: ConfigProvider.getConfig(this).features.ads
                OpenService::class -> ConfigProvider.getFeatures(
                    this
                )?.openService ?: ConfigProvider.getConfig(this).features.openService
                SocialLogin::class -> ConfigProvider.getFeatures(
                    this
                )?.socialLogin ?: ConfigProvider.getConfig(this).features.socialLogin
                ParentalControl::class -> ConfigProvider.getFeatures(
                    this
                )?.parentalControl ?: ConfigProvider.getConfig(this).features.parentalControl
                IAPRestoreButton::class -> ConfigProvider.getFeatures(
                    this
                )?.iapRestoreButton ?: ConfigProvider.getConfig(this).features.iapRestoreButton
                TVODSeeAllButton::class -> ConfigProvider.getFeatures(
                    this
                )?.tvodSeeAllButton ?: ConfigProvider.getConfig(this).features.tvodSeeAllButton
                Chromecast::class -> ConfigProvider.getFeatures(
                    this
                )?.chromecast ?: ConfigProvider.getConfig(this).features.chromecast
                Settings::class -> ConfigProvider.getFeatures(
                    this
                )?.settings ?: ConfigProvider.getConfig(this).features.settings
                Terms::class -> ConfigProvider.getFeatures(
                    this
                )?.terms ?: ConfigProvider.getConfig(this).features.terms
                Faq::class -> ConfigProvider.getFeatures(
                    this
                )?.faq ?: ConfigProvider.getConfig(this).features.faq
                SubscriptionFeature::class -> ConfigProvider.getFeatures(
                    this
                )?.subscription ?: ConfigProvider.getConfig(this).features.subscription
                Watchlist::class -> ConfigProvider.getFeatures(
                    this
                )?.watchList ?: ConfigProvider.getConfig(this).features.watchList
                Pip::class -> ConfigProvider.getFeatures(
                    this
                )?.pip ?: ConfigProvider.getConfig(this).features.pip
                Share::class -> ConfigProvider.getFeatures(
                    this
                )?.share ?: ConfigProvider.getConfig(this).features.share
                Array<Login>::class -> ConfigProvider.getFeatures(
                    this
                )?.loginMethods ?: ConfigProvider.getConfig(this).features.loginMethods
                Array<Register>::class -> ConfigProvider.getFeatures(
                    this
                )?.registerMethods ?: ConfigProvider.getConfig(this).features.registerMethods
                RelatedThumbnails::class -> ConfigProvider.getFeatures(
                    this
                )?.relatedThumbnails ?: ConfigProvider.getConfig(this).features.relatedThumbnails
                Welcome::class -> ConfigProvider.getFeatures(
                    this
                )?.welcome ?: ConfigProvider.getConfig(this).features.welcome
                Newsletter::class -> ConfigProvider.getFeatures(
                    this
                )?.newsletter ?: ConfigProvider.getConfig(this).features.newsletter
                ViewableViewFeature::class -> ConfigProvider.getFeatures(
                    this
                )?.viewableView ?: ConfigProvider.getConfig(this).features.viewableView
                Banner::class -> ConfigProvider.getFeatures(
                    this
                )?.banner ?: ConfigProvider.getConfig(this).features.banner
                CustomEntitlementFeature::class -> ConfigProvider.getFeatures(
                    this
                )?.customEntitlement ?: ConfigProvider.getConfig(this).features.customEntitlement
                PrivacyPolicy::class -> ConfigProvider.getFeatures(
                    this
                )?.privacyPolicy ?: ConfigProvider.getConfig(this).features.privacyPolicy
                SeeAllCollectionDisplay::class -> ConfigProvider.getFeatures(
                    this
                )?.seeAllCollectionDisplay ?: ConfigProvider.getConfig(this).features.seeAllCollectionDisplay
                SearchResultDisplay::class -> ConfigProvider.getFeatures(
                    this
                )?.searchResultDisplay ?: ConfigProvider.getConfig(this).features.searchResultDisplay
                SearchResultFilter::class -> ConfigProvider.getFeatures(
                    this
                )?.searchResultFilter ?: ConfigProvider.getConfig(this).features.searchResultFilter
                Platform::class -> ConfigProvider.getConfig(this).platforms?.android
                CollectionTitle::class -> ConfigProvider.getFeatures(
                    this
                )?.collectionTitle ?: ConfigProvider.getConfig(this).features.collectionTitle
                PaymentFeature::class -> ConfigProvider.getFeatures(
                    this
                )?.payment ?: ConfigProvider.getConfig(this).features.payment
                Font::class -> ConfigProvider.getFeatures(
                    this
                )?.font ?: ConfigProvider.getConfig(this).features.font
                HideThumbnailChannelLogo::class -> ConfigProvider.getFeatures(
                    this
                )?.hideThumbnailChannelLogo ?: ConfigProvider.getConfig(this).features.hideThumbnailChannelLogo
                Mms::class -> ConfigProvider.getFeatures(
                    this
                )?.mms ?: ConfigProvider.getConfig(this).features.mms

                Mux::class -> ConfigProvider.getFeatures(
                    this
                )?.mux ?: ConfigProvider.getConfig(this).features.mux
                else -> null
            } as? Navigation
            feature?.let {
                // A new intent without a deep-link extra leaves the current tabs untouched. One
                // with a deep-link extra rebuilds them, or on DYNAMIC_LINK starts an ACTION_VIEW
                // activity.
                intent.getSerializableExtra("intent_data_deep_link")?.let { deeplink ->
                    handleDeepLink(deeplink as DeepLinkTarget, feature)

                }
            }
        }
    }

    /**
     * Asks the in-app update manager to observe install state on every resume.
     */
    override fun onResume() {
        super.onResume()
        inAppUpdate.observeInstallState()
    }
}
