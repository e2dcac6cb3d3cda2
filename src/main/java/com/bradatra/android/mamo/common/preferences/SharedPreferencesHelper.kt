/*
 * Keeps app state in one private SharedPreferences file: the session and partner config as Gson
 * JSON, search history as a JSON list, asset ids as a string set, and flags and strings under
 * fixed keys. Every method opens the file through getPreferences, so all of them share one store
 * and one key space, and offer ids use caller-supplied keys in that same space. Writes use either
 * commit, which blocks until the data is on disk and returns success, or apply, which returns at
 * once. Only savePartnerConfig and clearPartnerConfig pass that result back. Getters supply their
 * own defaults when a key is missing, and the JSON readers depend on the format their matching
 * writers produce.
 */
package com.bradatra.android.mamo.common.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bradatra.android.mamo.api.model.PartnerConfig
import com.bradatra.api.service.signin.model.BradatraSession

object SharedPreferencesHelper {
    /**
     * Name of the single file every accessor here opens; MODE_PRIVATE in getPreferences keeps it
     * private to this app.
     */
    const val PREFS_NAME: String = "sharedPreferences"
    const val PARTNER_CONFIG_KEY: String = "partner.config.v1"

    const val SESSION_KEY: String = "session"
    const val INTEGRATION_KEY: String = "use.integration"
    const val SEARCH_HISTORY_KEY: String = "searchHistory"
    const val ADVERTISING_ID_KEY: String = "advertisingId"
    const val RESELLER_LOGO_KEY: String = "reseller_logo"
    const val IN_APP_REVIEW_KEY: String = "inapp_review"
    const val USER_ID_KEY: String = "user_id"
    const val AUTO_RENEWING_KEY: String = "auto_renewing"
    const val PREVIEW_SIZE_KEY: String = "preview_size"
    const val IS_CAST_CONNECTED_KEY: String = "is_cast_connected"
    const val DRM_SECURITY_LEVEL_KEY: String = "drm_security_level"
    const val ENHANCED_DRM_KEY: String = "enhanced_drm"

    /**
     * Called by every method below; the platform returns the same SharedPreferences instance for
     * the same name, so repeated calls do not reload the file.
     */
    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Removes only the session key; the user id, partner config and every other key stay until
     * their own clear methods run.
     */
    fun clearSession(context: Context) {
        getPreferences(context)
            .edit()
            .remove(SESSION_KEY)
            .commit()
    }

    /**
     * True whenever the key exists, without checking that getSession can parse the stored JSON.
     */
    fun hasSession(context: Context): Boolean {
        return getPreferences(context).contains(SESSION_KEY)
    }

    fun getSession(context: Context): BradatraSession? {
        val sessionJson = getPreferences(context).getString(SESSION_KEY, null)
        return if (sessionJson != null) {
            // A stored JSON string that Gson cannot parse into BradatraSession makes this throw
            // rather than return null.
            Gson().fromJson(sessionJson, BradatraSession::class.java)
        } else {
            null
        }
    }

    /**
     * The session is kept as Gson JSON; fields added to BradatraSession later read back with Gson
     * defaults from older stored values.
     */
    fun saveSession(context: Context, session: BradatraSession) {
        // commit writes to disk before returning, but its result is dropped here, so callers
        // cannot tell whether the write failed.
        getPreferences(context)
            .edit()
            .putString(SESSION_KEY, Gson().toJson(session))
            .commit()
    }

    fun setIntegrationUsed(context: Context, value: Boolean) {
        getPreferences(context)
            .edit()
            .putBoolean(INTEGRATION_KEY, value)
            .commit()
    }

    fun getIntegrationUsed(context: Context): Boolean {
        return getPreferences(context).getBoolean(INTEGRATION_KEY, false)
    }

    /**
     * Returns null when nothing was saved; stored JSON that Gson cannot parse into PartnerConfig
     * makes this throw, as in getSession.
     */
    fun getPartnerConfig(context: Context): PartnerConfig? {
        return getPreferences(context)
            .getString(
                PARTNER_CONFIG_KEY, null
            )?.let {
                Gson().fromJson(it, PartnerConfig::class.java)
            }
    }

    /**
     * Returns commit's result, so false means the write to disk failed.
     */
    fun savePartnerConfig(context: Context, partnerConfig: PartnerConfig): Boolean {
        return getPreferences(context)
            .edit()
            .putString(PARTNER_CONFIG_KEY, Gson().toJson(partnerConfig))
            .commit()
    }

    fun clearPartnerConfig(context: Context): Boolean {
        return getPreferences(context)
            .edit()
            .remove(PARTNER_CONFIG_KEY)
            .commit()
    }

    /**
     * The token itself is the preference key, so it sits beside the named keys in the same file,
     * and a later save with the same token replaces the offer id; apply updates memory at once and
     * writes to disk later.
     */
    fun saveOfferId(context: Context, token: String, offerID: String) {
        getPreferences(context).edit().putString(token, offerID).apply()
    }

    /**
     * Returns an empty string, not null, when nothing was saved for the token.
     */
    fun getOfferId(context: Context, token: String): String {
        return getPreferences(context).getString(token, "") ?: ""
    }

    /**
     * Starts from a copy of the stored set when it has entries, otherwise from a new set; adding
     * an id that is already present leaves the set as it was.
     */
    fun addAssetId(context: Context, assetId: String) {
        // The set returned by SharedPreferences must not be modified in place, so a copy is stored
        val assetIds = getAssetIds(context)?.takeIf { it.isNotEmpty() }?.let {
            getAssetIds(context)?.toHashSet()
        } ?: hashSetOf<String>()

        assetIds.add(assetId)
        getPreferences(context)
            .edit()
            .putStringSet("asset_id", assetIds)
            .apply()
    }

    fun getAssetIds(context: Context): MutableSet<String>? {
        return getPreferences(context).getStringSet("asset_id", null)
    }

    /**
     * Works on a copy so the set handed out by SharedPreferences is not changed. With nothing
     * stored, assets is null, and putStringSet with null acts as a remove of the key.
     */
    fun removeAssetId(context: Context, assetId: String) {
        val assets = getAssetIds(context)?.toHashSet()

        if (assets != null && assets.isNotEmpty() && assets.contains(assetId))
            assets.remove(assetId)

        getPreferences(context)
            .edit()
            .putStringSet("asset_id", assets)
            .apply()
    }

    fun setAssetTitle(context: Context, title: String) {
        getPreferences(context)
            .edit()
            .putString("asset_title", title)
            .apply()
    }

    fun getAssetTitle(context: Context): String? {
        return getPreferences(context).getString("asset_title", null)
    }

    /**
     * Defaults to true when the value was never set.
     */
    fun getAutoRenewing(context: Context): Boolean {
        return getPreferences(context).getBoolean(AUTO_RENEWING_KEY, true)
    }

    fun setAutoRenewing(context: Context, value: Boolean) {
        getPreferences(context)
            .edit()
            .putBoolean(AUTO_RENEWING_KEY, value)
            .apply()
    }

    fun getCastConnected(context: Context): Boolean {
        return getPreferences(context).getBoolean(IS_CAST_CONNECTED_KEY, false)
    }

    fun setCastConnected(context: Context, value: Boolean) {
        getPreferences(context)
            .edit()
            .putBoolean(IS_CAST_CONNECTED_KEY, value)
            .apply()
    }

    fun getEnhancedDrm(context: Context): Boolean {
        return getPreferences(context).getBoolean(ENHANCED_DRM_KEY, false)
    }

    fun setEnhancedDrm(context: Context, value: Boolean) {
        getPreferences(context)
            .edit()
            .putBoolean(ENHANCED_DRM_KEY, value)
            .apply()
    }

    fun setAdvertisingId(context: Context, id: String) {
        getPreferences(context)
            .edit()
            .putString(ADVERTISING_ID_KEY, id)
            .apply()
    }

    /**
     * Falls back to "L1" when no level was saved.
     */
    fun getDrmSecurityLevel(context: Context): String {
        return getPreferences(context).getString(DRM_SECURITY_LEVEL_KEY, null) ?: "L1"
    }

    fun setDrmSecurityLevel(context: Context, securityLevel: String) {
        getPreferences(context)
            .edit()
            .putString(DRM_SECURITY_LEVEL_KEY, securityLevel)
            .apply()
    }

    fun getUserId(context: Context): String? {
        return getPreferences(context).getString(USER_ID_KEY, null)
    }

    fun clearUserId(context: Context) {
        getPreferences(context)
            .edit()
            .remove(USER_ID_KEY)
            .commit()
    }

    fun saveUserId(context: Context, userId: String) {
        getPreferences(context)
            .edit()
            .putString(USER_ID_KEY, userId)
            .commit()
    }

    /**
     * A null logo acts as a remove under the Editor contract, so getResellerLogo returns null
     * afterwards.
     */
    fun setResellerLogo(context: Context, logo: String?) {
        getPreferences(context)
            .edit()
            .putString(RESELLER_LOGO_KEY, logo)
            .apply()
    }

    fun getResellerLogo(context: Context): String? {
        return getPreferences(context).getString(RESELLER_LOGO_KEY, null)
    }

    /**
     * Blank or whitespace-only queries are ignored; matching is exact, so a query that differs
     * only in case counts as a new term.
     */
    fun addSearchHistory(context: Context, query: String) {
        if (query.isBlank()) {
            return
        }

        val searchHistory = getSearchHistory(context).toMutableList()

        // A repeated query is taken out and re-added at the front, so it moves up instead of
        // appearing twice: with history [a, b, c], adding b gives [b, a, c].
        if (searchHistory.contains(query)) {
            searchHistory.remove(query)
        }

        // The list is kept newest first, so take(7) drops the oldest: adding h to [g, f, e, d, c,
        // b, a] saves [h, g, f, e, d, c, b].
        searchHistory.add(0, query)
        // Save the last added 7 terms to the search history
        getPreferences(context)
            .edit()
            .putString(SEARCH_HISTORY_KEY, Gson().toJson(searchHistory.take(7)))
            .commit()
    }

    /**
     * Parses the JSON list written by addSearchHistory; the anonymous TypeToken subclass carries
     * the List<String> element type that Gson needs. A missing key gives an empty list.
     */
    fun getSearchHistory(context: Context): List<String> {
        return getPreferences(context).getString(SEARCH_HISTORY_KEY, null)?.let {
            Gson().fromJson(
                it,
                object :
                    TypeToken<List<String>>() {}.type
            )
        } ?: emptyList()
    }

    fun clearSearchHistory(context: Context) {
        getPreferences(context)
            .edit()
            .remove(SEARCH_HISTORY_KEY)
            .commit()
    }
}
