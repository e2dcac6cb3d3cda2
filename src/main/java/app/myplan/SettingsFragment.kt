/*
 * Settings tab fragment that builds its screen from the settings item list. Each shown item adds
 * its own view followed by a separator. Items that require a session are left out when no session
 * is stored. The Factory companion gives the root navigation a fresh instance and reports the tab
 * bar as enabled.
 */
package app.myplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.SettingsBaseBinding
import app.res.values.BaseFragment
import app.resources2.LayoutIds
import app.settings.menu.getSettingsItems
import app.startup.DeepLinkTarget
import com.bradatra.android.mamo.api.model.TabItem
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import com.bradatra.android.mamo.ui.root.RootView
import com.bradatra.android.mamo.ui.settings.view.SettingsSeparatorView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

class SettingsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil
                .inflate(inflater, LayoutIds.fragment_settings_layout, container, false) as SettingsBaseBinding

        // Checked once per view creation, so a session gained or lost later changes the list only
        // when the view is rebuilt.
        val session = SharedPreferencesHelper
                .hasSession(requireContext())

        // items that require a session are only shown when one exists
        requireContext().getSettingsItems()
                .filter { !it.requiresSession() || session }
                .forEach {
                    binding.contentLayout.addView(it.createView(binding.root.context))
                    // A separator follows every item, the last one included.
                    binding.contentLayout.addView(SettingsSeparatorView(binding.root.context))
                }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The back button is hidden only when the host is a BottomNavigationActivity; other hosts
        // are left alone.
        if (context is BottomNavigationActivity) {
            (requireActivity() as BottomNavigationActivity).showBackButton(false)
        }
    }

    companion object Factory : RootView {
        /**
         * tabItem and args are ignored; each call returns a new fragment.
         */
        override fun newInstance(tabItem: TabItem, args: DeepLinkTarget?): Fragment {
            return SettingsFragment()
        }

        override fun isTabBarEnabled(): Boolean {
            return true
        }
    }
}
