/*
 * Shows every TVOD offer handed over in the intent as a vertical list, or a not-entitled
 * description when no list was passed. onCreate does all the work in one pass. It binds the
 * layout, sets up the toolbar with an up arrow and no title, and loads the reseller logo or falls
 * back to the brand header logo. It then fills the static texts and finally chooses between the
 * offer list and the description.
 */
package com.bradatra.android.mamo.ui.settings

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import app.theme.ConfigProvider
import app.databinding.SettingsTvodBaseBinding
import app.resources2.LayoutIds
import app.localization.getStringByResourceId
import app.myplan.OfferViewItem
import app.myplan.OffersAdapter
import app.res.values.StringResourceIds
import app.text.loadImage
import app.text.setVisible

class SettingTVodActivity : BaseActivity() {

    private lateinit var binding: SettingsTvodBaseBinding

    /**
     * Reached only when the intent carries no offer list. The description view is made visible
     * here and filled with the same not-entitled text that SettingsIapView shows when the
     * entitlement edges are empty.
     */
    private fun showNotEntitledDescription() {
        binding.descriptionText.setVisible(true)
        binding.descriptionText.text = getStringByResourceId(
            StringResourceIds.settings_description_iap_not_entitled
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before anything else in onCreate, because every later step
        // reads views through it.
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_setting_tvod)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        setupTransparentToolbar(binding.toolbarContainer, binding.root, binding.toolbar.toolbar)

        val logo: ImageView = binding.toolbar.brandLogo

        // Prefer the reseller logo, fall back to the brand header logo
        SharedPreferencesHelper.getResellerLogo(logo.context)?.let {
            logo.loadImage(url = it, false)
        } ?: run {
            logo.loadImage(ConfigProvider.getConfig(logo.context).brand.headerLogo.png, false)
        }

        binding.subtitleText.text = getStringByResourceId(
            StringResourceIds.settings_tvod_activity_title
        )

        binding.titleText.text = getStringByResourceId(
            StringResourceIds.settings_tvod_activity_lable_start
        )
        binding.actionText.text = getStringByResourceId(
            StringResourceIds.settings_tvod_activity_lable_end
        )

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        val toolbarLogo: ImageView = binding.toolbar.brandLogo

        toolbarLogo.loadImage(
            SharedPreferencesHelper.getResellerLogo(toolbarLogo.context)
                ?: ConfigProvider.getConfig(toolbarLogo.context).brand.headerLogo.png,
            false
        )

        // The key must match the one openTvodList in SettingsIapView writes. A missing extra
        // yields null and falls through to the not-entitled description. An empty list still gets
        // an adapter and just shows no rows.
        intent.getParcelableArrayListExtra<OfferViewItem>("tvod_offer_items")?.let { tvodOffers ->
            val tvodList = tvodOffers.toList()
            val recyclerView = binding.recycler
            // The full list arrives here. SettingsIapView shows only the first five offers and
            // passes all of them when "see all" is tapped, so 8 offers there become 8 rows here.
            recyclerView.adapter = OffersAdapter(tvodList, true)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        } ?: run { showNotEntitledDescription() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled on the action bar is handled as a plain back press rather than
            // a separate navigation target.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object
}
