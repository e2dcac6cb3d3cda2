/*
 * Requests an entitlement token for cast playback, with or without a parental pin, and routes the
 * outcome to a CastEventListener. The three public entry points all go through checkEntitlement.
 * It picks a feature config, sends the request on the IO scheduler and handles the result on the
 * main thread. Success goes to playCast or playBlockedStream, and both end in
 * view.checkEntitlementAndCast. Failures are classified and sent either to a caller-supplied
 * pin-error lambda or to view.showError. Every request, including pin resets, is kept in one
 * shared composite so unsubscribe() can cancel whatever is still running.
 */
package app.cast

import android.content.Context
import app.cast2.CastActiveTracks
import app.cast2.CastMetadata
import app.data.ErrorClassifier
import app.text.fetchEntitlement
import app.text.plusAssign
import app.theme.ConfigProvider
import app.util2.logDebug
import com.bradatra.android.mamo.api.DataManager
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
import com.bradatra.android.mamo.api.model.ViewableViewFeature
import com.bradatra.android.mamo.api.model.Watchlist
import com.bradatra.android.mamo.api.model.Welcome
import com.bradatra.android.mamo.common.chromecast.model.BlockedStreamMediaInfo
import com.bradatra.android.mamo.common.extensions.responseErrorCode
import com.bradatra.android.mamo.common.extensions.responseUserMessage
import com.bradatra.api.service.entitlement.EntitlementService
import com.bradatra.api.service.entitlement.model.EntitlementPinBody
import com.bradatra.api.service.entitlement.model.EntitlementResponse
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Fetches entitlement tokens for cast playback and hands them to the view. Also handles
 * parental-control pin-code resets.
 */
class EntitlementPresenter(
    val view: CastEventListener,
    private val dataManager: DataManager,
) : PinPresenter {
    /**
     * Holds the subscriptions of both entitlement checks and pin resets, so one unsubscribe() call
     * reaches every request this presenter started.
     */
    private var subscriptions = CompositeSubscription()
    /**
     * Starts at 0 and is only read here. Whatever the property holds when a token arrives is
     * passed as registerTime in both play paths.
     */
    override var pinTimestamp: Long = 0

    /**
     * Sends the entered pin for the asset in castMetadata. On success the token goes through
     * playCast. On a retryable or ignored failure, the Boolean from checkEntitlement goes to
     * view.castMediaToDevice with the same metadata.
     */
    override fun requestPinThenPlay(context: Context, pinCode: String, castMetadata: CastMetadata) {
        checkEntitlement(context, pinCode, castMetadata.assetId, { playCast(it, castMetadata, context) }) {
            view.castMediaToDevice(it, castMetadata)
        }
    }

    /**
     * Same flow as requestPinThenPlay, but passing null as the pin makes checkEntitlement choose
     * the request without a pin body.
     */
    override fun playWithoutPin(context: Context, castMetadata: CastMetadata) {
        checkEntitlement(context, null, castMetadata.assetId, { playCast(it, castMetadata, context) }) {
            view.castMediaToDevice(it, castMetadata)
        }
    }

    /**
     * Checks the pin against a blocked stream's playableId. Success replays the stream through
     * playBlockedStream. A pin failure reopens the parental-control dialog with the Boolean flag
     * and the same stream info.
     */
    override fun verifyBlockedStreamPin(
        context: Context,
        pinCode: String,
        blockedStreamMediaInfo: BlockedStreamMediaInfo,
    ) {
        checkEntitlement(context, pinCode, blockedStreamMediaInfo.playableId, { playBlockedStream(it, blockedStreamMediaInfo, context) }) {
            view.showParentalControlDialog(it, blockedStreamMediaInfo)
        }
    }

    /**
     * The callback gets the successful response. onPincodeError gets true for a retryable error
     * and false for an ignored one, and neither lambda runs for other failures.
     */
    private fun checkEntitlement(
        context: Context,
        pinCode: String?,
        playableId: String,
        callback: (EntitlementResponse) -> Unit,
        onPincodeError: (Boolean) -> Unit,
    ) {
        // Prefers the cached features and falls back to the app config.
        val feature = when (CustomEntitlementFeature::class) {
            // The when subject is the constant CustomEntitlementFeature::class, and branches are
            // compared top to bottom against it. The match is therefore the customEntitlement
            // branch further down. The as? cast turns a null or a value of any other type into a
            // null feature, and the request is then sent with null.
            Navigation::class -> ConfigProvider.getFeatures(context)?.navigation ?: ConfigProvider.getConfig(context).features.navigation
            Analytics::class -> ConfigProvider.getFeatures(context)?.analytics ?: ConfigProvider.getConfig(context).features.analytics
            OfflineDownload::class -> ConfigProvider.getFeatures(context)?.offlineDownload ?: ConfigProvider.getConfig(context).features.offlineDownload
            Ads::class -> ConfigProvider.getFeatures(context)?.ads ?: ConfigProvider.getConfig(context).features.ads
            OpenService::class -> ConfigProvider.getFeatures(context)?.openService ?: ConfigProvider.getConfig(context).features.openService
            SocialLogin::class -> ConfigProvider.getFeatures(context)?.socialLogin ?: ConfigProvider.getConfig(context).features.socialLogin
            ParentalControl::class -> ConfigProvider.getFeatures(context)?.parentalControl ?: ConfigProvider.getConfig(context).features.parentalControl
            IAPRestoreButton::class -> ConfigProvider.getFeatures(context)?.iapRestoreButton ?: ConfigProvider.getConfig(context).features.iapRestoreButton
            TVODSeeAllButton::class -> ConfigProvider.getFeatures(context)?.tvodSeeAllButton ?: ConfigProvider.getConfig(context).features.tvodSeeAllButton
            Chromecast::class -> ConfigProvider.getFeatures(context)?.chromecast ?: ConfigProvider.getConfig(context).features.chromecast
            Settings::class -> ConfigProvider.getFeatures(context)?.settings ?: ConfigProvider.getConfig(context).features.settings
            Terms::class -> ConfigProvider.getFeatures(context)?.terms ?: ConfigProvider.getConfig(context).features.terms
            Faq::class -> ConfigProvider.getFeatures(context)?.faq ?: ConfigProvider.getConfig(context).features.faq
            SubscriptionFeature::class -> ConfigProvider.getFeatures(context)?.subscription ?: ConfigProvider.getConfig(context).features.subscription
            Watchlist::class -> ConfigProvider.getFeatures(context)?.watchList ?: ConfigProvider.getConfig(context).features.watchList
            Pip::class -> ConfigProvider.getFeatures(context)?.pip ?: ConfigProvider.getConfig(context).features.pip
            Share::class -> ConfigProvider.getFeatures(context)?.share ?: ConfigProvider.getConfig(context).features.share
            Array<Login>::class -> ConfigProvider.getFeatures(context)?.loginMethods ?: ConfigProvider.getConfig(context).features.loginMethods
            Array<Register>::class -> ConfigProvider.getFeatures(context)?.registerMethods ?: ConfigProvider.getConfig(context).features.registerMethods
            RelatedThumbnails::class -> ConfigProvider.getFeatures(context)?.relatedThumbnails ?: ConfigProvider.getConfig(context).features.relatedThumbnails
            Welcome::class -> ConfigProvider.getFeatures(context)?.welcome ?: ConfigProvider.getConfig(context).features.welcome
            Newsletter::class -> ConfigProvider.getFeatures(context)?.newsletter ?: ConfigProvider.getConfig(context).features.newsletter
            ViewableViewFeature::class -> ConfigProvider.getFeatures(context)?.viewableView ?: ConfigProvider.getConfig(context).features.viewableView
            Banner::class -> ConfigProvider.getFeatures(context)?.banner ?: ConfigProvider.getConfig(context).features.banner
            // Like most branches, this reads the cached features first. It uses the app config
            // only when the cached entry is null, so a null cached customEntitlement falls through
            // to config.features.customEntitlement.
            CustomEntitlementFeature::class -> ConfigProvider.getFeatures(context)?.customEntitlement ?: ConfigProvider.getConfig(context).features.customEntitlement
            PrivacyPolicy::class -> ConfigProvider.getFeatures(context)?.privacyPolicy ?: ConfigProvider.getConfig(context).features.privacyPolicy
            SeeAllCollectionDisplay::class -> ConfigProvider.getFeatures(context)?.seeAllCollectionDisplay ?: ConfigProvider.getConfig(context).features.seeAllCollectionDisplay
            SearchResultDisplay::class -> ConfigProvider.getFeatures(context)?.searchResultDisplay ?: ConfigProvider.getConfig(context).features.searchResultDisplay
            SearchResultFilter::class -> ConfigProvider.getFeatures(context)?.searchResultFilter ?: ConfigProvider.getConfig(context).features.searchResultFilter
            // Unlike the other branches, this ignores cached features and reads only the config's
            // Android platform entry, which may itself be null.
            Platform::class -> ConfigProvider.getConfig(context).platforms?.android
            CollectionTitle::class -> ConfigProvider.getFeatures(context)?.collectionTitle ?: ConfigProvider.getConfig(context).features.collectionTitle
            PaymentFeature::class -> ConfigProvider.getFeatures(context)?.payment ?: ConfigProvider.getConfig(context).features.payment
            Font::class -> ConfigProvider.getFeatures(context)?.font ?: ConfigProvider.getConfig(context).features.font
            HideThumbnailChannelLogo::class -> ConfigProvider.getFeatures(context)?.hideThumbnailChannelLogo ?: ConfigProvider.getConfig(context).features.hideThumbnailChannelLogo
            Mms::class -> ConfigProvider.getFeatures(context)?.mms ?: ConfigProvider.getConfig(context).features.mms
            Mux::class -> ConfigProvider.getFeatures(context)?.mux ?: ConfigProvider.getConfig(context).features.mux
            else -> null
        } as? CustomEntitlementFeature
        // Any non-null pin selects the overload that wraps it in EntitlementPinBody.
        val observable = if (pinCode != null) {
            dataManager.entitlementService.fetchEntitlement(feature, playableId, EntitlementPinBody(pinCode))
        } else {
            dataManager.entitlementService.fetchEntitlement(feature, playableId)
        }
        // The request runs on the IO scheduler, and both result handlers run on the Android main
        // thread, so they can call view methods directly.
        val subscription = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(it) }, { throwable ->
                val errorKind = ErrorClassifier.classify(throwable)
                // ServerErrorKind shows the response's error code and user message. The retryable
                // and ignored kinds go back to the caller as true and false.
                when (errorKind) {
                    is ErrorClassifier.ErrorKind.ServerErrorKind -> {
                        view.showError(throwable.responseErrorCode, throwable.responseUserMessage)
                    }
                    is ErrorClassifier.ErrorKind.RetryableErrorKind -> {
                        onPincodeError(true)
                    }
                    is ErrorClassifier.ErrorKind.IgnoredErrorKind -> {
                        onPincodeError(false)
                    }
                    else -> {
                        // Any other error kind only reaches the debug log, so the view is not told
                        // and the screen stays unchanged.
                        logDebug("Entitlement fail: $throwable")
                    }
                }
            })
        // Kept so that unsubscribe() can cancel a request that has not finished yet.
        subscriptions += subscription
    }

    /**
     * Builds new cast metadata from the blocked stream instead of taking the caller's: assetId
     * comes from playableId, and isLive is fixed to true.
     */
    private fun playBlockedStream(
        entitlementResponse: EntitlementResponse,
        data: BlockedStreamMediaInfo,
        context: Context,
    ) {
        // Passes the stream's initial text and audio track languages on to the cast device.
        val initialActiveTracks = CastActiveTracks(
            subtitleLanguage = data.initialTextTrackLanguage,
            audioLanguage = data.initialAudioTrackLanguage,
        )
        // The response token is the entitlement the view receives, paired with pinTimestamp as
        // registerTime and the stream's initial tracks.
        view.checkEntitlementAndCast(
            castMetadata = CastMetadata(
                assetId = data.playableId,
                isLive = true,
            ),
            entitlement = entitlementResponse.token,
            registerTime = pinTimestamp,
            activeTracks = initialActiveTracks,
        )
    }

    /**
     * Passes the caller's CastMetadata on unchanged, with null active tracks, unlike
     * playBlockedStream.
     */
    private fun playCast(
        response: EntitlementResponse,
        data: CastMetadata,
        context: Context,
    ) {
        view.checkEntitlementAndCast(data, response.token, pinTimestamp, null)
    }

    /**
     * Separate from the entitlement flow, but it uses the same IO/main-thread split. The view
     * learns only success or failure, and the error itself is discarded.
     */
    override fun resetPinCode(userId: String) {
        val subscription = dataManager.parentalControlService
            .resetPinCode(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onResetPinSuccess() }, { _ -> view.onResetPinFailure() })
        subscriptions += subscription
    }

    /**
     * Cancels every subscription collected in subscriptions. A request cancelled this way calls
     * neither its success nor its error handler, so the view gets no callback for it.
     */
    override fun unsubscribe() {
        subscriptions.unsubscribe()
    }
}
