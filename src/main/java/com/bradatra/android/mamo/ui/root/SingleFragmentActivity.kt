/*
 * Hosts one tab fragment, picked from the configured navigation tabs, under a data-bound toolbar
 * layout, and ties an InAppUpdateManager to the activity lifecycle. onCreate first decides whether
 * this instance is the root. The root shows the first visible tab plus a navigation icon that
 * starts a non-root copy, and that copy shows the last visible tab. The hosted fragment's tab-bar
 * flag then sets the toolbar's scroll flags and the container's bottom margin. The update manager
 * is created in onCreate, fed activity results, observed in onResume and unregistered in
 * onDestroy.
 */
package com.bradatra.android.mamo.ui.root

import android.content.Intent
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import androidx.databinding.DataBindingUtil
import app.cast.BaseCastActivity
import app.theme.ConfigProvider
import app.databinding.SignupOverlayBinding
import app.resources2.TabConfig
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.settings.menu.getTabFragment
import app.settings.menu.getVisibleTabs
import app.text.loadImage
import app.text.setVisible
import app.core.InAppUpdateManager
import branding.BrandingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 *  Contains a single Fragment.
 */

class SingleFragmentActivity : BaseCastActivity() {
    /**
     * Chromecast counts only when the config defines a chromecast entry, with getFeatures taking
     * precedence over getConfig, and a session is stored. `and` does not short-circuit, so
     * hasSession runs even when chromecast is null.
     */
    override fun hasChromecastFeature(): Boolean =
        with(ConfigProvider) {
            val chromecast = getFeatures(this@SingleFragmentActivity)?.chromecast
                ?: getConfig(this@SingleFragmentActivity).features.chromecast
            val chromecastEnabled = chromecast != null
            chromecastEnabled and SharedPreferencesHelper.hasSession(this@SingleFragmentActivity)
        }

    private val viewModel by viewModel<BrandingViewModel>()
    private lateinit var inAppUpdate: InAppUpdateManager

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        inAppUpdate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inAppUpdate = InAppUpdateManager(this)

        val binding = DataBindingUtil.setContentView<SignupOverlayBinding>(this, LayoutIds.activity_single_fragment)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val extras = intent.extras
        // Missing extras or a missing key both yield true, so a launch without the extra is
        // treated as root.
        val isRootActivity = when {
            extras != null && extras.containsKey(IS_ROOT_ACTIVITY) ->
                extras.getBoolean(IS_ROOT_ACTIVITY)
            else -> true
        }

        val tabs = with(ConfigProvider) {
            (getFeatures(this@SingleFragmentActivity)?.navigation
                ?: getConfig(this@SingleFragmentActivity).features.navigation)?.getVisibleTabs()
        }
        // Only the root shows the icon, and the instance it starts passes false, so that instance
        // hides its own icon.
        binding.toolbar.navigationIcon.setVisible(isRootActivity)
        binding.toolbar.navigationIcon.setOnClickListener {
            val intent = Intent(this, SingleFragmentActivity::class.java).apply {
                putExtra(IS_ROOT_ACTIVITY, false)
            }
            startActivity(intent)
        }
        binding.toolbar.navigationIcon.setColorFilter(
            ConfigProvider.getColorScheme(this)
                .primaryColor()
        )
        // The icon image comes from the last visible tab, the same tab a non-root instance
        // displays.
        tabs?.lastOrNull()?.iconUrl?.let {
            binding.toolbar.navigationIcon.loadImage(it, false)
        }

        // Displays the branding logo rather than the header logo if branding is available.
        viewModel.loadLogo()
        // A null logo falls back to the config's header PNG and clears the stored reseller logo. A
        // non-null logo is shown and stored.
        viewModel.logo.observe(this) { logo ->
            with(binding.toolbar.brandLogo) {
                if (logo == null) {
                    loadImage(ConfigProvider.getConfig(context).brand.headerLogo.png, false)
                    SharedPreferencesHelper.setResellerLogo(context, null)
                } else {
                    loadImage(logo, false)
                    SharedPreferencesHelper.setResellerLogo(context, logo)
                }
            }
        }
        // With tabs [A, B, C] the root shows A and the pushed copy shows C. With one tab both show
        // the same tab. Null or empty tabs leave fragment null, so nothing is added.
        val tabItem = if (isRootActivity) tabs?.firstOrNull() else tabs?.lastOrNull()
        val fragment = tabItem?.let {
            it.getTabFragment().let { rootView ->
                rootView.newInstance(tabItem, null)
            }
        }
        // After recreation the fragment manager restores its own fragment, so replacing only on
        // first creation avoids stacking a second one. The new instance is still used below for
        // its tab-bar flag.
        if (savedInstanceState == null) {
            fragment?.let {
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.fragmentContainerLayout, it).commit()
            }
        }

        // A fragment that is not a RootView, or no fragment at all, counts as having no tab bar.
        val isTabBarEnabled = (fragment as? RootView)?.isTabBarEnabled() ?: false
        val params = binding.toolbar.toolbar
            .layoutParams as AppBarLayout.LayoutParams
        // With a tab bar the toolbar scrolls away and snaps back on any upward scroll. Without one
        // it stays pinned.
        val scrollFlags = when (isTabBarEnabled) {
            true -> SCROLL_FLAG_SCROLL or SCROLL_FLAG_ENTER_ALWAYS or SCROLL_FLAG_SNAP
            false -> SCROLL_FLAG_NO_SCROLL
        }

        params.setScrollFlags(scrollFlags)
        // This runs on every global layout pass, so the margin follows the app bar's current
        // height.
        binding.toolbar.appBar
            .viewTreeObserver.addOnGlobalLayoutListener {
                updateBottomMargin(binding, isTabBarEnabled)
            }

        binding.signupPrompt.updateVisibility()
        TabConfig.homeCreatedCallback()?.invoke(this)
    }

    private fun updateBottomMargin(
        binding: SignupOverlayBinding,
        isTabBarEnabled: Boolean,
    ) {
        // Without a tab bar the bottom margin equals the app bar height, so a 56px bar gives 56px.
        // With a tab bar it is 0.
        with(binding.container.layoutParams as CoordinatorLayout.LayoutParams) {
            bottomMargin =
                if (isTabBarEnabled) 0 else binding.toolbar.appBar.height
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        inAppUpdate.unregisterListener()
    }

    override fun onResume() {
        super.onResume()
        inAppUpdate.observeInstallState()
    }

    companion object {
        /**
         * Intent extra read in onCreate and set to false by the navigation icon's launch.
         */
        private const val IS_ROOT_ACTIVITY = "is_root_activity"
    }
}
