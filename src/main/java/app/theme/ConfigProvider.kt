/*
 * Reads the partner config from saved preferences and falls back to the bundled raw JSON, parsed
 * with Gson.
 */
package app.theme

import android.content.Context
import com.bradatra.android.mamo.R
import com.bradatra.android.mamo.api.model.Features
import com.bradatra.android.mamo.api.model.PartnerConfig
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.google.gson.Gson

/**
 * Serves the partner config: the one last fetched from the backend and saved, or else the one the
 * app ships (res/raw/partner_config.json). Saving a config with SharedPreferencesHelper sets what
 * is served from then on, apiBaseURL included.
 */
object ConfigProvider {

    /**
     * Without a saved config, the raw file is opened and parsed anew on every call; use closes the
     * reader.
     */
    fun getConfig(context: Context): PartnerConfig =
        SharedPreferencesHelper.getPartnerConfig(context)
            ?: context.resources.openRawResource(R.raw.partner_config).reader().use {
                Gson().fromJson(it, PartnerConfig::class.java)
            }

    /** The features of the partner config last fetched and saved; null before the first. */
    fun getFeatures(context: Context): Features? = SharedPreferencesHelper.getPartnerConfig(context)?.features

    /**
     * Builds a new ColorScheme on each call, so it reflects whichever config getConfig serves at
     * that moment.
     */
    fun getColorScheme(context: Context) = ColorScheme(getConfig(context).brand)
}
