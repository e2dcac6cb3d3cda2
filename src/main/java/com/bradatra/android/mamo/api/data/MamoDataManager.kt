/*
 * Assembles the service objects behind DataManager. On construction it calls the restServices
 * factory once for each REST-backed field and keeps the service that call returns, builds the
 * pioneer service directly, and stores the playback and query services passed in. Each getter
 * returns the stored object, so callers get the same instance on every call. Metadata requests go
 * through QueryServiceSource by default. It forwards every MetadataService call to the same
 * QueryService and returns that Observable unchanged, so the manager and the metadata source share
 * one query backend unless another MetadataService is supplied.
 */
package com.bradatra.android.mamo.api.data

import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.PioneerServiceSource
import com.bradatra.android.mamo.api.QueryService
import com.bradatra.android.mamo.api.model.BlockConnection
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.BuyOffer
import com.bradatra.android.mamo.api.model.Entitlements
import com.bradatra.android.mamo.api.model.MyListPayload
import com.bradatra.android.mamo.api.model.ResellerBranding
import com.bradatra.android.mamo.api.model.UserAccountPayload
import com.bradatra.android.mamo.api.model.UserChannelsConnection
import com.bradatra.android.mamo.api.model.ViewableConnection
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.api.clientapi.RestServices
import com.bradatra.api.service.ads.AdsService
import com.bradatra.api.service.config.RxConfigService
import com.bradatra.api.service.entitlement.EntitlementService
import com.bradatra.api.service.entitlement.ParentalControlService
import com.bradatra.api.service.iap.RxInAppPurchaseService
import com.bradatra.api.service.qrcode.RxQRCodeService
import com.bradatra.api.service.schedule.RxScheduleService
import com.bradatra.api.service.signin.RxSignInService
import com.bradatra.api.service.superscription.RxSuperscriptionService
import com.bradatra.api.service.user.UserService

import rx.Observable

/**
 * [MamoDataManager] implements [DataManager].
 */
internal class MamoDataManager(
    restServices: () -> RestServices,
    private val queryService: QueryService,
    private val playbackService: PlaybackService,
    private val metaDataService: MetadataService = QueryServiceSource(queryService)
) : DataManager {

    /**
     * The restServices factory is invoked here and again for each REST field below. It therefore
     * runs during construction and must already be able to supply services when MamoDataManager is
     * created.
     */
    private val adsService: AdsService = restServices.invoke().adsService

    private val signInService: RxSignInService = restServices.invoke().rxSignInService

    private val qrCodeService: RxQRCodeService = restServices.invoke().rxQRCodeService

    private val inaAppPurchaseService: RxInAppPurchaseService = restServices.invoke().rxInaAppPurchaseService

    private val superscriptionService: RxSuperscriptionService = restServices.invoke().rxSuperscriptionService

    private val userService: UserService = restServices.invoke().userService

    private val parentalControlService: ParentalControlService = restServices.invoke().parentalControlService

    private val entitlementService: EntitlementService = restServices.invoke().entitlementService

    private val configService: RxConfigService = restServices.invoke().rxConfigService

    /**
     * Unlike its neighbours, this service is not read from restServices but created directly, so
     * each manager gets its own PioneerServiceSource.
     */
    private val pioneerService: PioneerService = PioneerServiceSource()

    private val scheduleService: RxScheduleService = restServices.invoke().rxScheduleService

    // DataManager is a Java interface, so its getters are overridden as functions.
    override fun getPlaybackService() = playbackService
    /**
     * Returns whatever MetadataService was passed in, or the QueryServiceSource default built over
     * the same queryService.
     */
    override fun getMetaDataService() = metaDataService
    override fun getAdsService() = adsService
    override fun getSignInService() = signInService
    override fun getQrCodeService() = qrCodeService
    override fun getInaAppPurchaseService() = inaAppPurchaseService
    override fun getSuperscriptionService() = superscriptionService
    override fun getUserService() = userService
    override fun getParentalControlService() = parentalControlService
    override fun getEntitlementService() = entitlementService
    override fun getConfigService() = configService
    override fun getPioneerService() = pioneerService
    override fun getScheduleService() = scheduleService

    /**
     * Nested rather than inner, so it holds no reference to the manager and can be built from any
     * QueryService alone. It adds no caching, retries or mapping, so emissions and errors come
     * straight from the query layer.
     */
    class QueryServiceSource(private val queryService: QueryService) : MetadataService {

        override fun getEntitlements(): Observable<Entitlements> {
            return queryService.entitlements()
        }

        override fun getResellerBranding(): Observable<ResellerBranding> {
            return queryService.resellerBranding()
        }

        /**
         * Overrides cannot redeclare default values, so callers that omit checkVersion get false
         * from the MetadataService declaration.
         */
        override fun getStartPage(
            bradatraId: String,
            checkVersion: Boolean,
            version: Int?,
            eTag: String?
        ): Observable<BlockConnection> {
            // The query receives only the id, version and eTag; checkVersion does not reach it
            // here.
            return queryService.getStartPageBlocks(bradatraId, version, eTag)
        }

        override fun getCollection(
            bradatraId: String,
            checkVersion: Boolean?,
            version: Int?,
            eTag: String?
        ): Observable<BlockInterface.CollectionBlockInterface> {
            // Unlike the start page, checkVersion is forwarded, and it may be null, as may version
            // and eTag. For example, getCollection(id) arrives here as (id, null, null, null)
            // through the interface defaults.
            return queryService.getCollection(bradatraId, checkVersion, version, eTag)
        }

        /**
         * The interface defaults after to null, so search(q, t, 20) forwards a null after to the
         * query.
         */
        override fun search(query: String, type: String, first: Int, after: String?): Observable<ViewableConnection> {
            return queryService.search(query, type, first, after)
        }

        override fun getChannelWithBroadcastById(channelId: String, broadcastId: String): Observable<ViewableInterface> {
            return queryService.getChannelWithBroadcastById(channelId, broadcastId)
        }

        override fun getUserChannels(compact: Boolean): Observable<UserChannelsConnection> {
            return queryService.getUserChannels(compact)
        }

        /**
         * dayOffset and endTime may be null; only date is required, and all three pass through as
         * given.
         */
        override fun getEpgData(
            dayOffset: Int?,
            endTime: String?,
            date: String
        ): Observable<UserChannelsConnection> {
            return queryService.getEpgData(dayOffset, endTime, date)
        }

        /**
         * Add and remove each return the query layer's MyListPayload; no list state is kept
         * locally, so the payload is the only record of the result.
         */
        override fun addToMyList(viewableId: String): Observable<MyListPayload> {
            return queryService.addToMyList(viewableId)
        }

        override fun removeFromMyList(viewableId: String): Observable<MyListPayload> {
            return queryService.removeFromMyList(viewableId)
        }

        override fun getZapChannels(): Observable<UserChannelsConnection> {
            return queryService.getZapChannels()
        }

        override fun getZapChannelsCollection(collectionId: String): Observable<ViewableConnection> {
            return queryService.getZapChannelsCollection(collectionId)
        }

        override fun getViewable(bradatraId: String): Observable<ViewableInterface> {
            return queryService.getViewable(bradatraId)
        }

        /**
         * This overload forwards timespan, which may be null. The one-argument getViewable above
         * calls a separate query method rather than passing null through here.
         */
        override fun getViewable(bradatraId: String, timespan: String?): Observable<ViewableInterface> {
            return queryService.getViewable(bradatraId, timespan)
        }

        override fun getDayScheduleViewable(bradatraId: String, date: String): Observable<ViewableInterface> {
            return queryService.getDayScheduleViewable(bradatraId, date)
        }

        /**
         * The interface defaults containerOfferId to null, so buyOffer(id) forwards (id, null).
         */
        override fun buyOffer(offerId: String, containerOfferId: String?): Observable<BuyOffer> {
            return queryService.buyOffer(offerId, containerOfferId)
        }

        /**
         * The mutation id is passed through untouched, and any failure surfaces as an error on the
         * returned Observable.
         */
        override fun deleteUserAccount(clientMutationId: String): Observable<UserAccountPayload> {
            return queryService.deleteUserAccount(clientMutationId)
        }
    }
}
