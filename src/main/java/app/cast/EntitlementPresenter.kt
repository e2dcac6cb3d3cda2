package app.cast

import android.content.Context
import app.cast2.CastActiveTracks
import app.cast2.CastMetadata
import app.data.ErrorClassifier
import app.text.EntitlementRequests
import app.text.addSubscription
import app.theme.ConfigProvider
import app.util2.ErrorNotifier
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
import mp.MainScheduler
import wp.IoScheduler
import yp.SubscriptionBag

/**
 * Fetches entitlement tokens for cast playback and hands them to the view. Also handles
 * parental-control pin-code resets.
 */
class EntitlementPresenter(
    val view: CastEventListener,
    private val dataManager: DataManager,
) : PinPresenter {
    private var subscriptions = SubscriptionBag()
    /**
     * Starts at 0 and is forwarded unchanged to every checkEntitlementAndCast call from this
     * presenter.
     */
    override var pinTimestamp: Long = 0

    override fun requestPinThenPlay(context: Context, pinCode: String, castMetadata: CastMetadata) {
        // On success the token goes to playCast. On a pin error, the Boolean flag from
        // checkEntitlement is handed to castMediaToDevice unchanged.
        checkEntitlement(context, pinCode, castMetadata.assetId, { playCast(it, castMetadata, context) }) {
            view.castMediaToDevice(it, castMetadata)
        }
    }

    override fun playWithoutPin(context: Context, castMetadata: CastMetadata) {
        // This follows the same flow as the pin path but sends no pin body.
        checkEntitlement(context, null, castMetadata.assetId, { playCast(it, castMetadata, context) }) {
            view.castMediaToDevice(it, castMetadata)
        }
    }

    override fun verifyBlockedStreamPin(
        context: Context,
        pinCode: String,
        blockedStreamMediaInfo: BlockedStreamMediaInfo,
    ) {
        // The check is keyed by the blocked stream's playableId. On a pin error, the view re-shows
        // the blocked stream with the flag.
        checkEntitlement(context, pinCode, blockedStreamMediaInfo.playableId, { playBlockedStream(it, blockedStreamMediaInfo, context) }) {
            view.showBlockedStream(it, blockedStreamMediaInfo)
        }
    }

    private fun checkEntitlement(
        context: Context,
        pinCode: String?,
        playableId: String,
        callback: (EntitlementResponse) -> Unit,
        onPincodeError: (Boolean) -> Unit,
    ) {
        // Prefers the cached features and falls back to the app config.
        val feature = when (CustomEntitlementFeature::class) {
            // Branches are compared by KClass equality in order, and none of the branches before
            // the CustomEntitlementFeature one equals the subject.
            Navigation::class -> ConfigProvider.cachedFeatures(context)?.navigation ?: ConfigProvider.config(context).features.navigation
            Analytics::class -> ConfigProvider.cachedFeatures(context)?.analytics ?: ConfigProvider.config(context).features.analytics
            OfflineDownload::class -> ConfigProvider.cachedFeatures(context)?.offlineDownload ?: ConfigProvider.config(context).features.offlineDownload
            Ads::class -> ConfigProvider.cachedFeatures(context)?.ads ?: ConfigProvider.config(context).features.ads
            OpenService::class -> ConfigProvider.cachedFeatures(context)?.openService ?: ConfigProvider.config(context).features.openService
            SocialLogin::class -> ConfigProvider.cachedFeatures(context)?.socialLogin ?: ConfigProvider.config(context).features.socialLogin
            ParentalControl::class -> ConfigProvider.cachedFeatures(context)?.parentalControl ?: ConfigProvider.config(context).features.parentalControl
            IAPRestoreButton::class -> ConfigProvider.cachedFeatures(context)?.iapRestoreButton ?: ConfigProvider.config(context).features.iapRestoreButton
            TVODSeeAllButton::class -> ConfigProvider.cachedFeatures(context)?.tvodSeeAllButton ?: ConfigProvider.config(context).features.tvodSeeAllButton
            Chromecast::class -> ConfigProvider.cachedFeatures(context)?.chromecast ?: ConfigProvider.config(context).features.chromecast
            Settings::class -> ConfigProvider.cachedFeatures(context)?.settings ?: ConfigProvider.config(context).features.settings
            Terms::class -> ConfigProvider.cachedFeatures(context)?.terms ?: ConfigProvider.config(context).features.terms
            Faq::class -> ConfigProvider.cachedFeatures(context)?.faq ?: ConfigProvider.config(context).features.faq
            SubscriptionFeature::class -> ConfigProvider.cachedFeatures(context)?.subscription ?: ConfigProvider.config(context).features.subscription
            Watchlist::class -> ConfigProvider.cachedFeatures(context)?.watchList ?: ConfigProvider.config(context).features.watchList
            Pip::class -> ConfigProvider.cachedFeatures(context)?.pip ?: ConfigProvider.config(context).features.pip
            Share::class -> ConfigProvider.cachedFeatures(context)?.share ?: ConfigProvider.config(context).features.share
            Array<Login>::class -> ConfigProvider.cachedFeatures(context)?.loginMethods ?: ConfigProvider.config(context).features.loginMethods
            Array<Register>::class -> ConfigProvider.cachedFeatures(context)?.registerMethods ?: ConfigProvider.config(context).features.registerMethods
            RelatedThumbnails::class -> ConfigProvider.cachedFeatures(context)?.relatedThumbnails ?: ConfigProvider.config(context).features.relatedThumbnails
            Welcome::class -> ConfigProvider.cachedFeatures(context)?.welcome ?: ConfigProvider.config(context).features.welcome
            Newsletter::class -> ConfigProvider.cachedFeatures(context)?.newsletter ?: ConfigProvider.config(context).features.newsletter
            ViewableViewFeature::class -> ConfigProvider.cachedFeatures(context)?.viewableView ?: ConfigProvider.config(context).features.viewableView
            Banner::class -> ConfigProvider.cachedFeatures(context)?.banner ?: ConfigProvider.config(context).features.banner
            // The when subject is the constant CustomEntitlementFeature::class, so this is the
            // only branch that can match. The cached customEntitlement wins, and the app config
            // value is used only when the cached features or that field are null. The trailing as?
            // cast makes any non-matching value null, and null is passed on to the request as is.
            CustomEntitlementFeature::class -> ConfigProvider.cachedFeatures(context)?.customEntitlement ?: ConfigProvider.config(context).features.customEntitlement
            PrivacyPolicy::class -> ConfigProvider.cachedFeatures(context)?.privacyPolicy ?: ConfigProvider.config(context).features.privacyPolicy
            SeeAllCollectionDisplay::class -> ConfigProvider.cachedFeatures(context)?.seeAllCollectionDisplay ?: ConfigProvider.config(context).features.seeAllCollectionDisplay
            SearchResultDisplay::class -> ConfigProvider.cachedFeatures(context)?.searchResultDisplay ?: ConfigProvider.config(context).features.searchResultDisplay
            SearchResultFilter::class -> ConfigProvider.cachedFeatures(context)?.searchResultFilter ?: ConfigProvider.config(context).features.searchResultFilter
            Platform::class -> ConfigProvider.config(context).platforms?.android
            CollectionTitle::class -> ConfigProvider.cachedFeatures(context)?.collectionTitle ?: ConfigProvider.config(context).features.collectionTitle
            PaymentFeature::class -> ConfigProvider.cachedFeatures(context)?.payment ?: ConfigProvider.config(context).features.payment
            Font::class -> ConfigProvider.cachedFeatures(context)?.font ?: ConfigProvider.config(context).features.font
            HideThumbnailChannelLogo::class -> ConfigProvider.cachedFeatures(context)?.hideThumbnailChannelLogo ?: ConfigProvider.config(context).features.hideThumbnailChannelLogo
            Mms::class -> ConfigProvider.cachedFeatures(context)?.mms ?: ConfigProvider.config(context).features.mms
            Mux::class -> ConfigProvider.cachedFeatures(context)?.mux ?: ConfigProvider.config(context).features.mux
            else -> null
        } as? CustomEntitlementFeature
        // A null pinCode means no pin body is sent. An empty string is not null, so it is still
        // sent as a pin.
        val observable = if (pinCode != null) {
            EntitlementRequests.fetchEntitlement(dataManager.entitlementService, feature, playableId, EntitlementPinBody(pinCode))
        } else {
            EntitlementRequests.fetchEntitlement(dataManager.entitlementService, feature, playableId)
        }
        // The request is made on the IO scheduler, and both results and errors are delivered on
        // the main scheduler, so every view callback runs on the main thread.
        val subscription = observable
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe({ callback(it) }, { throwable ->
                val errorKind = ErrorClassifier.classify(throwable)
                // Server errors show the response code and user message. Retryable errors call
                // onPincodeError(true) and ignored ones call onPincodeError(false). Any other kind
                // is only logged, so the view gets no callback at all.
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
                        ErrorNotifier.logDebug(this, "Entitlement fail: $throwable")
                    }
                }
            })
        // Kept in the bag so that unsubscribe() disposes this request along with the others.
        // Otherwise its callbacks could still reach the view afterwards.
        subscriptions.addSubscription(subscription)
    }

    private fun playBlockedStream(
        entitlementResponse: EntitlementResponse,
        data: BlockedStreamMediaInfo,
        context: Context,
    ) {
        // Passes the stream's initial text and audio track languages on to the cast device.
        val initialActiveTracks = CastActiveTracks(
            subtitlesLanguage = data.initialTextTrackLanguage,
            audioLanguage = data.initialAudioTrackLanguage,
        )
        // The metadata is rebuilt from the playable id alone and is always marked live. Any other
        // fields of the blocked stream are not carried over.
        view.checkEntitlementAndCast(
            data = CastMetadata(
                assetId = data.playableId,
                isLive = true,
            ),
            token = entitlementResponse.token,
            pinTimestamp = pinTimestamp,
            initialActiveTracks = initialActiveTracks,
        )
    }

    private fun playCast(
        response: EntitlementResponse,
        data: CastMetadata,
        context: Context,
    ) {
        // No initial tracks are passed here, unlike the blocked-stream path.
        view.checkEntitlementAndCast(data, response.token, pinTimestamp, null)
    }

    override fun resetPinCode(userId: String) {
        // The view only learns success or failure, because the error itself is dropped.
        val subscription = dataManager.parentalControlService
            .resetPinCode(userId)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe({ view.onResetPinSuccess() }, { _ -> view.onResetPinFailure() })
        subscriptions.addSubscription(subscription)
    }

    override fun unsubscribe() {
        // Disposes every entitlement and pin-reset request added to the bag.
        subscriptions.unsubscribe()
    }
}
