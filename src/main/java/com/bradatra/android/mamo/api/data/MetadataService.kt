package com.bradatra.android.mamo.api.data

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

import rx.Observable

/**
 * [MetadataService] provides metadata such as viewables, collections, channels and the start page.
 */
interface MetadataService {

    /**
     * Implementations return cold or hot Observables as their source does. Callers must subscribe
     * to trigger the request.
     */
    fun getEntitlements(): Observable<Entitlements>

    fun getResellerBranding(): Observable<ResellerBranding>

    /**
     * checkVersion has a default but comes before version and eTag, which have none. Callers that
     * skip it must pass version and eTag by name, for example getStartPage(id, version = null,
     * eTag = null).
     */
    fun getStartPage(
        bradatraId: String,
        checkVersion: Boolean = false,
        version: Int?,
        eTag: String?
    ): Observable<BlockConnection>

    /**
     * Every parameter after bradatraId is optional, so getCollection(id) is a valid call that sends
     * nulls for the rest.
     */
    fun getCollection(
        bradatraId: String,
        checkVersion: Boolean? = null,
        version: Int? = null,
        eTag: String? = null
    ): Observable<BlockInterface.CollectionBlockInterface>

    /**
     * after defaults to null, so a call without it asks for results from the start.
     */
    fun search(
        query: String,
        type: String,
        first: Int,
        after: String? = null
    ): Observable<ViewableConnection>

    fun getChannelWithBroadcastById(
        channelId: String,
        broadcastId: String
    ): Observable<ViewableInterface>

    fun getUserChannels(compact: Boolean): Observable<UserChannelsConnection>

    /**
     * dayOffset and endTime may be null, but date is always required.
     */
    fun getEpgData(
        dayOffset: Int?,
        endTime: String?,
        date: String
    ): Observable<UserChannelsConnection>

    fun addToMyList(viewableId: String): Observable<MyListPayload>

    fun removeFromMyList(viewableId: String): Observable<MyListPayload>

    fun getZapChannels(): Observable<UserChannelsConnection>

    fun getZapChannelsCollection(collectionId: String): Observable<ViewableConnection>

    /**
     * The overload that takes a timespan is separate rather than a default argument, so
     * implementations must provide both.
     */
    fun getViewable(bradatraId: String): Observable<ViewableInterface>

    fun getViewable(bradatraId: String, timespan: String?): Observable<ViewableInterface>

    fun getDayScheduleViewable(bradatraId: String, date: String): Observable<ViewableInterface>

    /**
     * Buys the product with the specified [offerId], within the context of the [containerOfferId] (optional).
     *
     * @param offerId The id of the product to buy.
     * @param containerOfferId The id of the product which contains the product to buy.
     * @return [BuyOffer] if successful, fails otherwise.
     */
    fun buyOffer(offerId: String, containerOfferId: String? = null): Observable<BuyOffer>

    /**
     * Deletes the user account connected to the token signing the request.
     *
     * @param clientMutationId client identifier for this deletion request.
     * @return [UserAccountPayload] if successful, fails otherwise.
     */
    fun deleteUserAccount(clientMutationId: String): Observable<UserAccountPayload>

}
