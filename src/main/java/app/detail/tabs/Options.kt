/*
 * Bundles the settings that ViewableRows passes to every tab builder along with a viewable:
 * feature configs, login and register methods, platform, theme, login state and payment.
 */
package app.detail.tabs

import com.bradatra.android.mamo.api.model.Login
import com.bradatra.android.mamo.api.model.OfflineDownload
import com.bradatra.android.mamo.api.model.PaymentFeature
import com.bradatra.android.mamo.api.model.Platform
import com.bradatra.android.mamo.api.model.Register
import com.bradatra.android.mamo.api.model.Share
import com.bradatra.android.mamo.api.model.ViewableViewFeature
import com.bradatra.android.mamo.api.model.Watchlist
import app.theme.ColorScheme

/**
 * Every property is fixed at construction except playableId, which is a var and can be reassigned
 * later; the nullable ones may be absent.
 */
internal data class ViewOptions(
    val share: Share?,
    val watchlist: Watchlist?,
    val offlineDownload: OfflineDownload?,
    val loginMethods: Array<Login>?,
    val registerMethods: Array<Register>?,
    val platform: Platform?,
    val partnerTheme: ColorScheme,
    val isUserLoggedIn: Boolean,
    var playableId: String?,
    val viewableViewFeature: ViewableViewFeature?,
    val payment: PaymentFeature?
)
