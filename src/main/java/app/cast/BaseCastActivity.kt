/*
 * Base activity that adds Chromecast casting to every subclass. In onCreate it builds a
 * DemographicReporter as castManager and an EntitlementPresenter as pinPresenter, but only when
 * ServicesCheck passes and the configuration supplies a Chromecast feature. Otherwise both stay
 * null and the cast methods do nothing through their safe calls. Connection callbacks from
 * castManager refresh the options menu, keep a connected flag in SharedPreferencesHelper and call
 * the open hooks onCastConnecting, onCastConnected and onCastingError. Requests that need a
 * parental PIN go through showPinPrompt, which passes the entered PIN to pinPresenter. castManager
 * is paused in onPause and resumed in onResume, and subclasses override startCasting and the
 * hooks.
 */
package app.cast

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.base2.ThemedActivity
import app.cast2.CastActiveTracks
import app.cast2.CastMetadata
import app.cast2.PersistedMediaInfo
import app.launcher.openNavigation
import app.localization.getStringByResourceId
import app.player2.ActionParameters
import app.playback.PlaybackOptionResolver
import app.res.values.StringResourceIds
import app.resources2.CastButtonIds
import app.resources2.StringIds
import app.resources2.ViewIds
import app.text.fromHtmlText
import app.text.showErrorDialog
import app.theme.ConfigProvider
import app.util2.ErrorNotifier
import app.nielsen.NielsenInitThread
import app.nielsen.NielsenSdkManager
import com.google.android.gms.cast.framework.CastButtonFactory
import com.bradatra.android.mamo.MamoApplication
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
import com.bradatra.android.mamo.api.model.Terms
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.ViewableViewFeature
import com.bradatra.android.mamo.api.model.Watchlist
import com.bradatra.android.mamo.api.model.Welcome
import com.bradatra.android.mamo.common.chromecast.model.BlockedStreamMediaInfo
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import extensions.dataManager
import playback.PlayableType
import services.ServicesCheck
import bradatra.sdk.EventStream
import ui.parentalcontrol.dialog.PinCodeDialog

/**
 * Implements CastEventListener, so castMediaToDevice, showParentalControlDialog, showError, the
 * reset-PIN results and checkEntitlementAndCast are entry points the cast side calls back into,
 * while the open fun members are the extension points for subclasses.
 */
abstract class BaseCastActivity : ThemedActivity(),
    CastEventListener {
    /**
     * Null until onCreate assigns it, and it stays null for the activity's life when the services
     * check fails or no Chromecast feature is configured. Every use goes through ?. or a null
     * check, so a null manager reads as DISCONNECTED and a missing media info.
     */
    private var castManager: DemographicReporter? = null
    /**
     * Assigned in the same onCreate branch, right after castManager, so after onCreate both are
     * null or both are set. Besides handling PINs, its pinTimestamp holds the cast position used
     * by seekCastTo and getCastPosition.
     */
    private var pinPresenter: PinPresenter? = null
    /**
     * Set only in onCreateOptionsMenu, when hasChromecastFeature() is true. Otherwise it keeps
     * whatever value it had before, which is null if the cast button was never set up.
     */
    var mediaRouteMenuItem: MenuItem? = null
    /**
     * Holds the last PinCodeDialog created, so showPinPrompt can refuse to open a second one while
     * this one is still showing.
     */
    private var parentalDialog: PinCodeDialog? = null

    /**
     * Written only through setCastInfo and read only through getCastInfo. The cast callbacks in
     * this class neither set nor clear it.
     */
    private var castInfo: CastActiveTracks? = null

    /**
     * Opened from the reset link of the PinCodeDialog built in showPinPrompt. If there is no
     * stored session, or the session has no email, nothing is shown and no reset is requested.
     */
    private fun showResetPinDialog() {
        val userSession = SharedPreferencesHelper.getSession(this)
        val email = userSession?.email
        if (email != null) {
            // The confirmation message is formatted with the user's email and then parsed as HTML.
            // The negative button has no listener, so it only closes the dialog.
            AlertDialog.Builder(this)
                .setTitle(getStringByResourceId(StringResourceIds.reset_pin_code))
                .setMessage(getStringByResourceId(StringResourceIds.reset_pin_code_confirm, email).fromHtmlText())
                .setNegativeButton(getStringByResourceId(StringResourceIds.reset_pin_code_cancel), null)
                .setPositiveButton(getStringByResourceId(StringResourceIds.reset_pin_code_send)) { dialog, which ->
                    val session = SharedPreferencesHelper.getSession(this@BaseCastActivity)
                    // The session is read again when the button is pressed, not taken from the
                    // check above, so the userId is current at click time. If that session or its
                    // userId is null, the click closes the dialog without sending anything.
                    val userId = session?.userId
                    // pinPresenter is null when casting was never set up in onCreate, and then the
                    // request is skipped as well.
                    if (userId != null) pinPresenter?.resetPinCode(userId)
                }.show()
        }
    }

    /**
     * True for every state except DISCONNECTED, so CONNECTING or any other state counts as
     * connected. The identity check !== is enough because connection states are compared as
     * constants. With no castManager the result is false.
     */
    fun isCastConnected() : Boolean {
        return castManager != null && castManager?.getConnectionState() !== DemographicReporter.ConnectionState.DISCONNECTED
    }

    /**
     * Asks for a PIN first, then passes the typed PIN and the metadata to requestPinThenPlay. If a
     * PIN dialog is already showing, showPinPrompt ignores this call and nothing is requested.
     */
    override fun castMediaToDevice(forceEnterPin: Boolean, castMetadata: CastMetadata) {
        showPinPrompt(forceEnterPin) {
            pinPresenter?.requestPinThenPlay(applicationContext, it, castMetadata)
        }
    }

    /**
     * Shows a short toast with the success text for a PIN reset requested from showResetPinDialog.
     */
    override fun onResetPinSuccess() {
        Toast.makeText(this, getStringByResourceId(StringResourceIds.reset_pin_code_success), Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the failure text the same way as the success case, as a short toast.
     */
    override fun onResetPinFailure() {
        Toast.makeText(this, getStringByResourceId(StringResourceIds.reset_pin_code_failure), Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns null when castManager was never created; otherwise it returns whatever castManager
     * has stored as persisted media info.
     */
    fun getCastMediaInfo() : PersistedMediaInfo? {
        return castManager?.getPersistedMediaInfo()
    }

    /**
     * Returns true when no OpenService setting can be found. The value comes from the when below,
     * and it is unavailable whenever that value is null.
     */
    override fun isOpenServiceUnavailable(): Boolean {
        // The when subject is the fixed literal OpenService::class, so the branches are compared
        // in order and the one whose class literal equals it supplies the value. The rest of this
        // table is never selected by this call.
        return when (OpenService::class) {
            Navigation::class -> (ConfigProvider.getFeatures(this)?.navigation ?: ConfigProvider.getConfig(this).features.navigation) as? OpenService
            Analytics::class -> (ConfigProvider.getFeatures(this)?.analytics ?: ConfigProvider.getConfig(this).features.analytics) as? OpenService
            OfflineDownload::class -> (ConfigProvider.getFeatures(this)?.offlineDownload ?: ConfigProvider.getConfig(this).features.offlineDownload) as? OpenService
            Ads::class -> (ConfigProvider.getFeatures(this)?.ads ?: ConfigProvider.getConfig(this).features.ads) as? OpenService
            // Selected branch: the openService entry from getFeatures wins. The one from
            // getConfig().features is used only when getFeatures returns null or its openService
            // is null. A value that is not an OpenService becomes null through as? and so counts
            // as unavailable.
            OpenService::class -> (ConfigProvider.getFeatures(this)?.openService ?: ConfigProvider.getConfig(this).features.openService) as? OpenService
            SocialLogin::class -> (ConfigProvider.getFeatures(this)?.socialLogin ?: ConfigProvider.getConfig(this).features.socialLogin) as? OpenService
            ParentalControl::class -> (ConfigProvider.getFeatures(this)?.parentalControl ?: ConfigProvider.getConfig(this).features.parentalControl) as? OpenService
            IAPRestoreButton::class -> (ConfigProvider.getFeatures(this)?.iapRestoreButton ?: ConfigProvider.getConfig(this).features.iapRestoreButton) as? OpenService
            TVODSeeAllButton::class -> (ConfigProvider.getFeatures(this)?.tvodSeeAllButton ?: ConfigProvider.getConfig(this).features.tvodSeeAllButton) as? OpenService
            Chromecast::class -> (ConfigProvider.getFeatures(this)?.chromecast ?: ConfigProvider.getConfig(this).features.chromecast) as? OpenService
            Settings::class -> (ConfigProvider.getFeatures(this)?.settings ?: ConfigProvider.getConfig(this).features.settings) as? OpenService
            Terms::class -> (ConfigProvider.getFeatures(this)?.terms ?: ConfigProvider.getConfig(this).features.terms) as? OpenService
            Faq::class -> (ConfigProvider.getFeatures(this)?.faq ?: ConfigProvider.getConfig(this).features.faq) as? OpenService
            SubscriptionFeature::class -> (ConfigProvider.getFeatures(this)?.subscription ?: ConfigProvider.getConfig(this).features.subscription) as? OpenService
            Watchlist::class -> (ConfigProvider.getFeatures(this)?.watchList ?: ConfigProvider.getConfig(this).features.watchList) as? OpenService
            Pip::class -> (ConfigProvider.getFeatures(this)?.pip ?: ConfigProvider.getConfig(this).features.pip) as? OpenService
            Share::class -> (ConfigProvider.getFeatures(this)?.share ?: ConfigProvider.getConfig(this).features.share) as? OpenService
            Array<Login>::class -> (ConfigProvider.getFeatures(this)?.loginMethods ?: ConfigProvider.getConfig(this).features.loginMethods) as? OpenService
            Array<Register>::class -> (ConfigProvider.getFeatures(this)?.registerMethods ?: ConfigProvider.getConfig(this).features.registerMethods) as? OpenService
            RelatedThumbnails::class -> (ConfigProvider.getFeatures(this)?.relatedThumbnails ?: ConfigProvider.getConfig(this).features.relatedThumbnails) as? OpenService
            Welcome::class -> (ConfigProvider.getFeatures(this)?.welcome ?: ConfigProvider.getConfig(this).features.welcome) as? OpenService
            Newsletter::class -> (ConfigProvider.getFeatures(this)?.newsletter ?: ConfigProvider.getConfig(this).features.newsletter) as? OpenService
            ViewableViewFeature::class -> (ConfigProvider.getFeatures(this)?.viewableView ?: ConfigProvider.getConfig(this).features.viewableView) as? OpenService
            Banner::class -> (ConfigProvider.getFeatures(this)?.banner ?: ConfigProvider.getConfig(this).features.banner) as? OpenService
            CustomEntitlementFeature::class -> (ConfigProvider.getFeatures(this)?.customEntitlement ?: ConfigProvider.getConfig(this).features.customEntitlement) as? OpenService
            PrivacyPolicy::class -> (ConfigProvider.getFeatures(this)?.privacyPolicy ?: ConfigProvider.getConfig(this).features.privacyPolicy) as? OpenService
            SeeAllCollectionDisplay::class -> (ConfigProvider.getFeatures(this)?.seeAllCollectionDisplay ?: ConfigProvider.getConfig(this).features.seeAllCollectionDisplay) as? OpenService
            SearchResultDisplay::class -> (ConfigProvider.getFeatures(this)?.searchResultDisplay ?: ConfigProvider.getConfig(this).features.searchResultDisplay) as? OpenService
            SearchResultFilter::class -> (ConfigProvider.getFeatures(this)?.searchResultFilter ?: ConfigProvider.getConfig(this).features.searchResultFilter) as? OpenService
            // The only branch that reads getConfig().platforms?.android instead of a features
            // entry, and it has no getFeatures override.
            Platform::class -> ConfigProvider.getConfig(this).platforms?.android as? OpenService
            CollectionTitle::class -> (ConfigProvider.getFeatures(this)?.collectionTitle ?: ConfigProvider.getConfig(this).features.collectionTitle) as? OpenService
            PaymentFeature::class -> (ConfigProvider.getFeatures(this)?.payment ?: ConfigProvider.getConfig(this).features.payment) as? OpenService
            Font::class -> (ConfigProvider.getFeatures(this)?.font ?: ConfigProvider.getConfig(this).features.font) as? OpenService
            HideThumbnailChannelLogo::class -> (ConfigProvider.getFeatures(this)?.hideThumbnailChannelLogo ?: ConfigProvider.getConfig(this).features.hideThumbnailChannelLogo) as? OpenService
            Mms::class -> (ConfigProvider.getFeatures(this)?.mms ?: ConfigProvider.getConfig(this).features.mms) as? OpenService
            Mux::class -> (ConfigProvider.getFeatures(this)?.mux ?: ConfigProvider.getConfig(this).features.mux) as? OpenService
            else -> null
        } == null
    }

    /**
     * The title is built from status.toString(), so a null status shows as the text "null" inside
     * the title. The general failure text, formatted with status, is used only when message is
     * null.
     */
    override fun showError(status: Int?, message: String?) {
        showErrorDialog(
            getStringByResourceId(StringResourceIds.error_dialog_title, status.toString()),
            message ?: String.format(getStringByResourceId(StringResourceIds.error_failed_general), status)
        )
    }

    /**
     * castManager also receives this method as its parental-control callback in onCreate. Either
     * way, the typed PIN goes with the blocked stream info to verifyBlockedStreamPin. Nothing
     * happens if a PIN dialog is already open.
     */
    override fun showParentalControlDialog(forceEnterPin: Boolean, blockedStreamMediaInfo: BlockedStreamMediaInfo) {
        showPinPrompt(forceEnterPin) {
            pinPresenter?.verifyBlockedStreamPin(applicationContext, it, blockedStreamMediaInfo)
        }
    }

    /**
     * Falls back to DISCONNECTED when castManager is null, which matches isCastConnected()
     * returning false in that case.
     */
    fun getCastState() : DemographicReporter.ConnectionState {
        return castManager?.getConnectionState() ?: DemographicReporter.ConnectionState.DISCONNECTED
    }

    /**
     * Returns the last value passed to setCastInfo, or null if it was never set.
     */
    fun getCastInfo(): CastActiveTracks? {
        return castInfo
    }

    /**
     * Reads the value seekCastTo stores in the presenter's pinTimestamp. For example,
     * seekCastTo(90000) followed by getCastPosition() gives 90000 unless the presenter changed it
     * in between. It returns 0 when there is no presenter or the timestamp is null.
     */
    fun getCastPosition(): Long {
        return pinPresenter?.pinTimestamp ?: 0
    }

    /**
     * Whether the configuration provides a Chromecast feature.
     */
    open fun hasChromecastFeature() : Boolean {
       // The subject is the literal Chromecast::class, so the chromecast branch gives the answer.
       // It is true when a chromecast entry is found in getFeatures or, failing that, in
       // getConfig().features. onCreate repeats this lookup instead of calling this method, so an
       // override here changes whether the cast button is inflated but not whether castManager is
       // created.
       return when (Chromecast::class) {
            Navigation::class -> (ConfigProvider.getFeatures(this)?.navigation ?: ConfigProvider.getConfig(this).features.navigation) as? Chromecast
            Analytics::class -> (ConfigProvider.getFeatures(this)?.analytics ?: ConfigProvider.getConfig(this).features.analytics) as? Chromecast
            OfflineDownload::class -> (ConfigProvider.getFeatures(this)?.offlineDownload ?: ConfigProvider.getConfig(this).features.offlineDownload) as? Chromecast
            Ads::class -> (ConfigProvider.getFeatures(this)?.ads ?: ConfigProvider.getConfig(this).features.ads) as? Chromecast
            OpenService::class -> (ConfigProvider.getFeatures(this)?.openService ?: ConfigProvider.getConfig(this).features.openService) as? Chromecast
            SocialLogin::class -> (ConfigProvider.getFeatures(this)?.socialLogin ?: ConfigProvider.getConfig(this).features.socialLogin) as? Chromecast
            ParentalControl::class -> (ConfigProvider.getFeatures(this)?.parentalControl ?: ConfigProvider.getConfig(this).features.parentalControl) as? Chromecast
            IAPRestoreButton::class -> (ConfigProvider.getFeatures(this)?.iapRestoreButton ?: ConfigProvider.getConfig(this).features.iapRestoreButton) as? Chromecast
            TVODSeeAllButton::class -> (ConfigProvider.getFeatures(this)?.tvodSeeAllButton ?: ConfigProvider.getConfig(this).features.tvodSeeAllButton) as? Chromecast
            // Selected branch: the feature-level chromecast entry takes precedence over the config
            // entry. as? turns any non-Chromecast value into null, and that makes the method
            // return false.
            Chromecast::class -> (ConfigProvider.getFeatures(this)?.chromecast ?: ConfigProvider.getConfig(this).features.chromecast) as? Chromecast
            Settings::class -> (ConfigProvider.getFeatures(this)?.settings ?: ConfigProvider.getConfig(this).features.settings) as? Chromecast
            Terms::class -> (ConfigProvider.getFeatures(this)?.terms ?: ConfigProvider.getConfig(this).features.terms) as? Chromecast
            Faq::class -> (ConfigProvider.getFeatures(this)?.faq ?: ConfigProvider.getConfig(this).features.faq) as? Chromecast
            SubscriptionFeature::class -> (ConfigProvider.getFeatures(this)?.subscription ?: ConfigProvider.getConfig(this).features.subscription) as? Chromecast
            Watchlist::class -> (ConfigProvider.getFeatures(this)?.watchList ?: ConfigProvider.getConfig(this).features.watchList) as? Chromecast
            Pip::class -> (ConfigProvider.getFeatures(this)?.pip ?: ConfigProvider.getConfig(this).features.pip) as? Chromecast
            Share::class -> (ConfigProvider.getFeatures(this)?.share ?: ConfigProvider.getConfig(this).features.share) as? Chromecast
            Array<Login>::class -> (ConfigProvider.getFeatures(this)?.loginMethods ?: ConfigProvider.getConfig(this).features.loginMethods) as? Chromecast
            Array<Register>::class -> (ConfigProvider.getFeatures(this)?.registerMethods ?: ConfigProvider.getConfig(this).features.registerMethods) as? Chromecast
            RelatedThumbnails::class -> (ConfigProvider.getFeatures(this)?.relatedThumbnails ?: ConfigProvider.getConfig(this).features.relatedThumbnails) as? Chromecast
            Welcome::class -> (ConfigProvider.getFeatures(this)?.welcome ?: ConfigProvider.getConfig(this).features.welcome) as? Chromecast
            Newsletter::class -> (ConfigProvider.getFeatures(this)?.newsletter ?: ConfigProvider.getConfig(this).features.newsletter) as? Chromecast
            ViewableViewFeature::class -> (ConfigProvider.getFeatures(this)?.viewableView ?: ConfigProvider.getConfig(this).features.viewableView) as? Chromecast
            Banner::class -> (ConfigProvider.getFeatures(this)?.banner ?: ConfigProvider.getConfig(this).features.banner) as? Chromecast
            CustomEntitlementFeature::class -> (ConfigProvider.getFeatures(this)?.customEntitlement ?: ConfigProvider.getConfig(this).features.customEntitlement) as? Chromecast
            PrivacyPolicy::class -> (ConfigProvider.getFeatures(this)?.privacyPolicy ?: ConfigProvider.getConfig(this).features.privacyPolicy) as? Chromecast
            SeeAllCollectionDisplay::class -> (ConfigProvider.getFeatures(this)?.seeAllCollectionDisplay ?: ConfigProvider.getConfig(this).features.seeAllCollectionDisplay) as? Chromecast
            SearchResultDisplay::class -> (ConfigProvider.getFeatures(this)?.searchResultDisplay ?: ConfigProvider.getConfig(this).features.searchResultDisplay) as? Chromecast
            SearchResultFilter::class -> (ConfigProvider.getFeatures(this)?.searchResultFilter ?: ConfigProvider.getConfig(this).features.searchResultFilter) as? Chromecast
            Platform::class -> ConfigProvider.getConfig(this).platforms?.android as? Chromecast
            CollectionTitle::class -> (ConfigProvider.getFeatures(this)?.collectionTitle ?: ConfigProvider.getConfig(this).features.collectionTitle) as? Chromecast
            PaymentFeature::class -> (ConfigProvider.getFeatures(this)?.payment ?: ConfigProvider.getConfig(this).features.payment) as? Chromecast
            Font::class -> (ConfigProvider.getFeatures(this)?.font ?: ConfigProvider.getConfig(this).features.font) as? Chromecast
            HideThumbnailChannelLogo::class -> (ConfigProvider.getFeatures(this)?.hideThumbnailChannelLogo ?: ConfigProvider.getConfig(this).features.hideThumbnailChannelLogo) as? Chromecast
            Mms::class -> (ConfigProvider.getFeatures(this)?.mms ?: ConfigProvider.getConfig(this).features.mms) as? Chromecast
            Mux::class -> (ConfigProvider.getFeatures(this)?.mux ?: ConfigProvider.getConfig(this).features.mux) as? Chromecast
            else -> null
        } != null
    }

    /**
     * Empty by default. The status callback in onCreate calls it for any state other than
     * CONNECTING, CONNECTED or DISCONNECTED, and castManager is also handed it as its error
     * callback.
     */
    open fun onCastingError() {
    }

    /**
     * Empty by default. It is called after the cast-connected preference has been set to true, so
     * an override already sees the flag as set.
     */
    open fun onCastConnected() {
    }

    /**
     * Empty by default. It is called on CONNECTING, before any preference change for that status.
     */
    open fun onCastConnecting() {
    }

    /**
     * The default plays the metadata through the presenter without a PIN check and ignores
     * registerTime and activeTracks. Subclasses that need those values must override this method,
     * and castViewable calls it with 0 and null.
     */
    open fun startCasting(
        castMetadata: CastMetadata,
        registerTime: Long,
        activeTracks: CastActiveTracks?
    ) {
        pinPresenter?.playWithoutPin(applicationContext, castMetadata)
    }

    /**
     * Turns a viewable into CastMetadata and starts casting through the overridable startCasting.
     */
    fun castViewable(viewable: ViewableInterface, playerProperties: ActionParameters) {
        val resolved = PlaybackOptionResolver.createDetails(this, viewable)
        // When PlaybackOptionResolver cannot create details, the method returns without casting
        // and without reporting an error.
        if (resolved != null) {
            // An id given in playerProperties takes priority over the resolved playableId. The
            // resolved smallImage fills both image arguments. The last argument is true only for a
            // LIVE_CHANNEL playable type.
            val metadata = CastMetadata(
                playerProperties.playableId ?: resolved.playableId,
                resolved.bradatraId,
                resolved.title,
                resolved.description,
                resolved.smallImage,
                resolved.smallImage,
                playerProperties.playableType == PlayableType.LIVE_CHANNEL
            )

            // registerTime 0 and no active tracks are passed here, so the default startCasting
            // plays from the presenter without a PIN prompt.
            startCasting(metadata, 0, null);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here leaves castManager and pinPresenter null, so every later cast call in
        // this class is a no-op for this activity instance.
        if (!ServicesCheck.isAvailable(this)) {
            return
        }
        // Same feature lookup as hasChromecastFeature(), evaluated here directly
        val chromecast = when (Chromecast::class) {
            Navigation::class -> (ConfigProvider.getFeatures(this)?.navigation ?: ConfigProvider.getConfig(this).features.navigation) as? Chromecast
            Analytics::class -> (ConfigProvider.getFeatures(this)?.analytics ?: ConfigProvider.getConfig(this).features.analytics) as? Chromecast
            OfflineDownload::class -> (ConfigProvider.getFeatures(this)?.offlineDownload ?: ConfigProvider.getConfig(this).features.offlineDownload) as? Chromecast
            Ads::class -> (ConfigProvider.getFeatures(this)?.ads ?: ConfigProvider.getConfig(this).features.ads) as? Chromecast
            OpenService::class -> (ConfigProvider.getFeatures(this)?.openService ?: ConfigProvider.getConfig(this).features.openService) as? Chromecast
            SocialLogin::class -> (ConfigProvider.getFeatures(this)?.socialLogin ?: ConfigProvider.getConfig(this).features.socialLogin) as? Chromecast
            ParentalControl::class -> (ConfigProvider.getFeatures(this)?.parentalControl ?: ConfigProvider.getConfig(this).features.parentalControl) as? Chromecast
            IAPRestoreButton::class -> (ConfigProvider.getFeatures(this)?.iapRestoreButton ?: ConfigProvider.getConfig(this).features.iapRestoreButton) as? Chromecast
            TVODSeeAllButton::class -> (ConfigProvider.getFeatures(this)?.tvodSeeAllButton ?: ConfigProvider.getConfig(this).features.tvodSeeAllButton) as? Chromecast
            // Selected branch, the same chromecast lookup with feature-level settings first, then
            // the config's features.
            Chromecast::class -> (ConfigProvider.getFeatures(this)?.chromecast ?: ConfigProvider.getConfig(this).features.chromecast) as? Chromecast
            Settings::class -> (ConfigProvider.getFeatures(this)?.settings ?: ConfigProvider.getConfig(this).features.settings) as? Chromecast
            Terms::class -> (ConfigProvider.getFeatures(this)?.terms ?: ConfigProvider.getConfig(this).features.terms) as? Chromecast
            Faq::class -> (ConfigProvider.getFeatures(this)?.faq ?: ConfigProvider.getConfig(this).features.faq) as? Chromecast
            SubscriptionFeature::class -> (ConfigProvider.getFeatures(this)?.subscription ?: ConfigProvider.getConfig(this).features.subscription) as? Chromecast
            Watchlist::class -> (ConfigProvider.getFeatures(this)?.watchList ?: ConfigProvider.getConfig(this).features.watchList) as? Chromecast
            Pip::class -> (ConfigProvider.getFeatures(this)?.pip ?: ConfigProvider.getConfig(this).features.pip) as? Chromecast
            Share::class -> (ConfigProvider.getFeatures(this)?.share ?: ConfigProvider.getConfig(this).features.share) as? Chromecast
            Array<Login>::class -> (ConfigProvider.getFeatures(this)?.loginMethods ?: ConfigProvider.getConfig(this).features.loginMethods) as? Chromecast
            Array<Register>::class -> (ConfigProvider.getFeatures(this)?.registerMethods ?: ConfigProvider.getConfig(this).features.registerMethods) as? Chromecast
            RelatedThumbnails::class -> (ConfigProvider.getFeatures(this)?.relatedThumbnails ?: ConfigProvider.getConfig(this).features.relatedThumbnails) as? Chromecast
            Welcome::class -> (ConfigProvider.getFeatures(this)?.welcome ?: ConfigProvider.getConfig(this).features.welcome) as? Chromecast
            Newsletter::class -> (ConfigProvider.getFeatures(this)?.newsletter ?: ConfigProvider.getConfig(this).features.newsletter) as? Chromecast
            ViewableViewFeature::class -> (ConfigProvider.getFeatures(this)?.viewableView ?: ConfigProvider.getConfig(this).features.viewableView) as? Chromecast
            Banner::class -> (ConfigProvider.getFeatures(this)?.banner ?: ConfigProvider.getConfig(this).features.banner) as? Chromecast
            CustomEntitlementFeature::class -> (ConfigProvider.getFeatures(this)?.customEntitlement ?: ConfigProvider.getConfig(this).features.customEntitlement) as? Chromecast
            PrivacyPolicy::class -> (ConfigProvider.getFeatures(this)?.privacyPolicy ?: ConfigProvider.getConfig(this).features.privacyPolicy) as? Chromecast
            SeeAllCollectionDisplay::class -> (ConfigProvider.getFeatures(this)?.seeAllCollectionDisplay ?: ConfigProvider.getConfig(this).features.seeAllCollectionDisplay) as? Chromecast
            SearchResultDisplay::class -> (ConfigProvider.getFeatures(this)?.searchResultDisplay ?: ConfigProvider.getConfig(this).features.searchResultDisplay) as? Chromecast
            SearchResultFilter::class -> (ConfigProvider.getFeatures(this)?.searchResultFilter ?: ConfigProvider.getConfig(this).features.searchResultFilter) as? Chromecast
            Platform::class -> ConfigProvider.getConfig(this).platforms?.android as? Chromecast
            CollectionTitle::class -> (ConfigProvider.getFeatures(this)?.collectionTitle ?: ConfigProvider.getConfig(this).features.collectionTitle) as? Chromecast
            PaymentFeature::class -> (ConfigProvider.getFeatures(this)?.payment ?: ConfigProvider.getConfig(this).features.payment) as? Chromecast
            Font::class -> (ConfigProvider.getFeatures(this)?.font ?: ConfigProvider.getConfig(this).features.font) as? Chromecast
            HideThumbnailChannelLogo::class -> (ConfigProvider.getFeatures(this)?.hideThumbnailChannelLogo ?: ConfigProvider.getConfig(this).features.hideThumbnailChannelLogo) as? Chromecast
            Mms::class -> (ConfigProvider.getFeatures(this)?.mms ?: ConfigProvider.getConfig(this).features.mms) as? Chromecast
            Mux::class -> (ConfigProvider.getFeatures(this)?.mux ?: ConfigProvider.getConfig(this).features.mux) as? Chromecast
            else -> null
        }
        // Casting objects are created only when a Chromecast setting is present, and otherwise the
        // activity runs with casting turned off.
        if (chromecast != null) {
            // castManager is constructed with the cast namespace string and four callbacks:
            // connection status changes, numeric state codes, errors (onCastingError) and blocked
            // streams (showParentalControlDialog).
            castManager = DemographicReporter(
                this,
                getStringByResourceId(StringIds.cast_namespace),
                { status ->
                    ErrorNotifier.logError(this, "Chromecast state changed: $status")
                    // Rebuilds the options menu so onCreateOptionsMenu runs again after each
                    // status change.
                    invalidateOptionsMenu()
                    // Every status is forwarded to EventStream before the hooks below run.
                    EventStream.register(status)

                    // Only CONNECTED and DISCONNECTED change the stored flag. CONNECTING calls its
                    // hook without changing the flag, and any other status goes to onCastingError.
                    when (status) {
                        DemographicReporter.ConnectionState.CONNECTING -> onCastConnecting()
                        DemographicReporter.ConnectionState.CONNECTED -> {
                            // The application context from MamoApplication is used for the
                            // preference, not this activity. The flag is written before
                            // onCastConnected, so showPinPrompt and overrides read the new value.
                            SharedPreferencesHelper.setCastConnected(MamoApplication.appContext, true)
                            onCastConnected()
                        }
                        // Disconnecting clears the flag but calls no hook, so subclasses get no
                        // direct callback for it here.
                        DemographicReporter.ConnectionState.DISCONNECTED -> SharedPreferencesHelper.setCastConnected(MamoApplication.appContext, false)
                        else -> onCastingError()
                    }
                },
                { state ->
                    // State codes 1 and 2 clear the stored connection flag, 4 sets it
                    when (state) {
                        // Any other code leaves the stored flag as it was.
                        1, 2 -> {
                            SharedPreferencesHelper.setCastConnected(MamoApplication.appContext, false)
                        }
                        4 -> {
                            SharedPreferencesHelper.setCastConnected(MamoApplication.appContext, true)
                        }
                    }

                },
                this::onCastingError,
                this::showParentalControlDialog
            )

            // Created right after castManager, and only inside this branch, with the data manager
            // from the dataManager() extension.
            pinPresenter = EntitlementPresenter(this, dataManager())
        }
    }

    /**
     * Always returns true, so the menu is shown whether or not the cast button was added.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Goes through the open hasChromecastFeature(), so a subclass override decides whether the
        // cast button appears.
        if (hasChromecastFeature()) {
            val inflater = menuInflater
            inflater.inflate(CastButtonIds.cast_media_button, menu)
            // The cast framework binds its route button to the item with
            // ViewIds.media_route_menu_item, so that item must be in the menu resource inflated on
            // the line above.
            mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, ViewIds.media_route_menu_item)
        }

        // The superclass still gets to add its items, but its return value is ignored.
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * The home/up button opens navigation and is reported as handled. Every other item goes to the
     * superclass, and its answer is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result: Boolean = true
        when (item.itemId) {
            android.R.id.home -> openNavigation()
            else -> result = super.onOptionsItemSelected(item)
        }

        return result
    }

    /**
     * Casting work is paused and the presenter unsubscribed before super.onPause(), and both calls
     * are skipped when casting was never set up.
     */
    override fun onPause() {
        castManager?.pause()
        pinPresenter?.unsubscribe()

        super.onPause()
    }

    /**
     * The services check runs again before resuming. When onCreate returned early, castManager is
     * null and resume() is skipped anyway.
     */
    override fun onResume() {
        super.onResume()

        if (ServicesCheck.isAvailable(this)) {
            castManager?.resume()
        }
    }

    /**
     * Stores the value for getCastInfo. Nothing else in this class reads it.
     */
    fun setCastInfo(castInfo: CastActiveTracks?) {
        this.castInfo = castInfo
    }

    /**
     * Only records the time in pinTimestamp, the value getCastPosition returns. Nothing here sends
     * it to the device, and with no presenter the time is dropped.
     */
    fun seekCastTo(time: Long) {
        pinPresenter?.pinTimestamp = time
    }

    /**
     * Shows a PIN dialog and passes the typed PIN to callback. PinCodeDialog receives
     * forceEnterPin unchanged.
     */
    fun showPinPrompt(forceEnterPin: Boolean, callback : (String) -> Unit) {
        // A new dialog is created only when none exists or the previous one is no longer showing.
        // While one is open, this call and its callback are dropped.
        if (parentalDialog == null || parentalDialog?.isShowing == false) {
            var messageString: String
            // The cast-specific message is used when castManager reports a non-disconnected state
            // or the stored flag says connected. The stored flag covers cases where castManager is
            // null or has not reported a state yet.
            if (isCastConnected() || SharedPreferencesHelper.getCastConnected(applicationContext)) {
                messageString = getStringByResourceId(StringResourceIds.cast_parental_control_dialog_message)
            } else {
                messageString = getStringByResourceId(StringResourceIds.enter_pin_code)
            }

            // The first lambda passes the PIN to the caller's callback. The second opens
            // showResetPinDialog, the only way into the reset flow.
            parentalDialog = PinCodeDialog(this, messageString, forceEnterPin, { pin ->
                callback(pin)
            },
                {
                    showResetPinDialog()
                }
            )

            // Shows the dialog just stored in parentalDialog, which lets the guard above see it as
            // showing.
            parentalDialog?.show()
        }
    }

    /**
     * Starts the entitlement-checked cast by handing everything to a NielsenInitThread. This
     * method returns as soon as that thread's start() has been called, and nothing here waits for
     * it or reads a result.
     */
    override fun checkEntitlementAndCast(
        castMetadata: CastMetadata,
        entitlement: String,
        registerTime: Long,
        activeTracks: CastActiveTracks?
    ) {
        val session = SharedPreferencesHelper.getSession(this);
        // Throws IllegalStateException with this message when no session is stored, so this path
        // can only run for a signed-in user.
        checkNotNull(session) { "User session is null" };

        // A new SDK instance from NielsenSdkManager is created on each call, not cached on the
        // activity.
        val nielsenSdk = NielsenSdkManager(this).createSdk();
        // castManager is passed even when it is null, together with the session token, the
        // entitlement string, registerTime and the active tracks, which startCasting's default
        // version ignores.
        NielsenInitThread(
            nielsenSdk,
            this,
            castManager,
            castMetadata,
            entitlement,
            session.token,
            registerTime,
            activeTracks,
        ).start();
    }
}
