/*
 * Sends GraphQL queries and mutations for viewables, collections, channels, search, entitlements
 * and account actions, and turns each reply into an RxJava 1 Observable of a model object. Each
 * public method builds its query text, in most cases filling in the companion's key names through
 * Kotlin string templates, and calls sendQuery. sendQuery posts the text with an optional
 * QueryVariables map and parses the reply with the shared GSON. Most methods then unpack the
 * parsed QueryResponse as (data, errors), fail the stream through throwExceptionIfError when
 * errors is present, and pick one node under viewer, often dropping edges whose node is null.
 * Besides the parsed objects that some methods edit in place, the only mutable state is
 * mRestServices and the replaceable instance.
 */
package com.bradatra.android.mamo.api

import android.util.Log

import com.google.gson.Gson
import com.bradatra.android.mamo.api.internal.MamoGsonFactory
import com.bradatra.android.mamo.api.model.BlockConnection
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.BuyOffer
import com.bradatra.android.mamo.api.model.Entitlements
import com.bradatra.android.mamo.api.model.MyListPayload
import com.bradatra.android.mamo.api.model.QueryException
import com.bradatra.android.mamo.api.model.QueryResponse
import com.bradatra.android.mamo.api.model.ResellerBranding
import com.bradatra.android.mamo.api.model.UserAccountPayload
import com.bradatra.android.mamo.api.model.UserChannelsConnection
import com.bradatra.android.mamo.api.model.ViewableConnection
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.api.clientapi.RestServices
import com.bradatra.api.service.query.model.QueryBody

import com.bradatra.api.service.query.model.QueryVariables

import bradatra.core.BradatraSdk

import rx.Observable

/**
 * Keeps no per-request state. Each call builds its own QueryVariables and Observable, and the only
 * instance field, mRestServices, is read again by every request.
 */
class QueryService {
    /**
     * Shared by all QueryService objects: the key names that become part of query text, the Gson
     * that parses every reply, and the instance reference.
     */
    companion object {
        private val TAG = QueryService::class.java.simpleName
        /**
         * Each key is both a GraphQL variable name and, in several queries, an argument name, so
         * its text is part of the wire format. In these templates $$KEY_BRADATRA_ID yields the
         * variable reference $bradatraId, and $KEY_BRADATRA_ID yields the bare name bradatraId. So
         * viewable($KEY_BRADATRA_ID:$$KEY_BRADATRA_ID) is sent as viewable(bradatraId:$bradatraId).
         * Changing a value here changes every query that uses it, and the new name must still
         * match the server schema.
         */
        private const val KEY_VIEWABLE_ID = "viewableId"
        /**
         * buyOffer uses it both as the variable $offerId and as the input field name offerId, so
         * the sent text reads buyOffer( input:{ offerId:$offerId, ... }).
         */
        private const val KEY_OFFER_ID = "offerId"
        /**
         * Its value clientMutationId is used in two roles. addToMyList, removeFromMyList and
         * buyOffer write it as an input field set to the literal "". deleteUserAccount uses it as
         * the name of its only variable and also as its input field. Changing the value alters all
         * four mutations at once.
         */
        private const val KEY_USER_ID = "clientMutationId"
        /**
         * Cursor argument for paged connections. getCollection, getEpgData and getStartPageBlocks
         * use it as both the argument name and the variable name, for example after: $after. Each
         * method decides for itself when to add it to the variables.
         */
        private const val KEY_AFTER = "after"
        /**
         * Page size. In getStartPageBlocks a single $first value feeds both blocks(first:) and the
         * viewables(first:) of most collection types, so one number limits two levels of the
         * result.
         */
        private const val KEY_FIRST = "first"
        /**
         * Only getCollection uses this key. It is declared Boolean, and getCollection sends it
         * only when the caller passes true. Other queries that want the same behaviour write
         * fetchMax: true as a literal argument instead.
         */
        private const val KEY_FETCH_MAX = "fetchMax"
        /**
         * Used only by getChannelWithBroadcastById, as both the argument and the variable of
         * broadcastById on the Channel fragment.
         */
        private const val KEY_BROADCAST_ID = "broadcastId"
        private const val KEY_FULL_DATA = "fetchAllData"
        /**
         * Declared as ID! wherever it is a variable. The viewable, block and view lookups all take
         * it, so every lookup by identifier in this class flows through this name.
         */
        private const val KEY_BRADATRA_ID = "bradatraId"
        /**
         * Optional String passed to Channel.broadcasts(day:). getViewable and
         * getDayScheduleViewable add it only when it is non-null, while getEpgData always adds it.
         */
        private const val KEY_DATE = "date"
        /**
         * The four search keys are used only by search. There the argument names are fixed text
         * (query:, first:, after:, kinds:), and only the variable names come from these keys. So
         * KEY_SEARCH_LIMIT becomes $limit passed to first:, KEY_SEARCH_NEXT becomes $next passed
         * to after:, and KEY_SEARCH_KIND becomes $kind passed to kinds:.
         */
        private const val KEY_SEARCH_QUERY = "query"
        private const val KEY_SEARCH_LIMIT = "limit"
        private const val KEY_SEARCH_NEXT = "next"
        private const val KEY_SEARCH_KIND = "kind"
        private const val KEY_PROVIDER_NAME = "providerName"
        /**
         * buyOffer declares this variable as String! and passes returnUrl.orEmpty(). A null
         * argument is therefore sent as an empty string, not as null.
         */
        private const val KEY_RETURN_URL = "returnUrl"
        /**
         * The one Gson instance that parses every reply in sendQuery. Later type checks in this
         * class, such as is ViewableInterface.Show and the casts to CollectionBlockInterface or
         * UserChannelsConnection, can only succeed for the concrete types this instance builds
         * from the JSON. A change to its configuration can therefore break those checks across
         * every method.
         */
        internal val GSON: Gson = MamoGsonFactory.getDefaultGson()
        /**
         * Public message text, which callers outside this class reach as
         * QueryService.EMPTY_COLLECTION.
         */
        const val EMPTY_COLLECTION = "List is empty."

        /**
         * A shared QueryService reachable from the companion. Because it is a var it can be
         * reassigned, and any code that already copied the old reference keeps using the old
         * object.
         */
        var instance: QueryService = QueryService()
    }

    /**
     * While this is null, getRestServicesOrDefault returns BradatraSdk.getDefaultRestServices()
     * instead. The field is private, so it can only be set from inside this class.
     */
    private var mRestServices: RestServices? = null
    /**
     * Called on every sendQuery, with no caching, so the SDK default is looked up again for each
     * request. A changed default is picked up by the next query. The result is nullable, and
     * sendQuery applies !! to it.
     */
    private fun getRestServicesOrDefault() = mRestServices ?: BradatraSdk.getDefaultRestServices()

    /**
     * The shared send-and-parse step used by every public method. T is reified, so clazz defaults
     * to T's class. For example, sendQuery<QueryResponse>(q, v) posts QueryBody(q, v, null) and
     * maps each emitted reply through GSON.fromJson(reply, QueryResponse::class.java). variables
     * defaults to null, which entitlements and resellerBranding rely on by passing only the query
     * text. Because the function is inline, its body is copied into each caller.
     */
    private inline fun <reified T : Any> sendQuery(
        query: String,
        variables: QueryVariables? = null,
        clazz: Class<T> = T::class.java
    ): Observable<T> {
        // If both mRestServices and the SDK default are null, the !! throws NullPointerException
        // here. It is thrown synchronously from the public method before any Observable exists, so
        // it does not arrive through onError. A JSON parse failure inside the map does arrive as
        // onError, because RxJava 1 map passes exceptions thrown by its function to the
        // subscriber.
        return getRestServicesOrDefault()!!.rxQueryService
            .postQuery(QueryBody(query, variables, null))
            .map(fun(string): T = GSON.fromJson(string, clazz))
    }

    //region getViewable
    fun getViewable(bradatraId: String?): Observable<ViewableInterface> = getViewable(bradatraId, null)

    /**
     * Fetches one viewable with full detail. The query declares bradatraId as ID!, so a value is
     * expected. date is optional and feeds Channel.broadcasts(day:). Any GraphQL errors fail the
     * stream even when data came back, and a missing viewable fails with "Viewable not found". A
     * Show is passed through getShowViewables so its episodes point back to it.
     */
    fun getViewable(bradatraId: String?, date: String?): Observable<ViewableInterface> {
        // The one-argument getViewable delegates here with date = null. The run block only groups
        // building the variables and sending the request; it adds no behaviour of its own.
        return run {
            val variables = QueryVariables().apply {
                // bradatraId is put as given, null included.
                put(KEY_BRADATRA_ID, bradatraId)
                // When date is null the key is left out, so $date has no value and a Channel's
                // broadcasts(day:) receives none. Any other date string is sent unchanged, with no
                // format check here.
                date?.let { put(KEY_DATE, it) }
            }
            // The query is a raw string, so its line breaks and indentation are sent as written,
            // and GraphQL ignores that whitespace. GraphQL validation requires every fragment
            // defined in the document to be used, and every spread to be defined. Removing a
            // spread such as ... trailer therefore means removing its fragment as well, or the
            // server rejects the whole document. Fragment names are local to this string:
            // viewableInfo, channel, playable and others are redefined with different fields in
            // other methods.
            sendQuery<QueryResponse>(
                """query getViewable($$KEY_BRADATRA_ID:ID!, $$KEY_DATE: String){ 
    viewer {
        isAuthenticated
        viewable($KEY_BRADATRA_ID:$$KEY_BRADATRA_ID){ 
            __typename 
            ... viewableInfo 
            ... channel 
            ... program 
            ... movie 
            ... show 
            ... episode
            ... trailer
        }
    }
} 

fragment viewableInfo on ViewableInterface { 
    id 
    bradatraId 
    title 
    description 
    image
    poster: image(type: "poster") 
}

fragment channel on Channel{
    ...viewableInfo
    logoDark:image(type:"logo-dark")
    logoLight:image(type:"logo-light")
    logoDefault:image 
    playable{ 
        ... playable 
    }
    genres 
    inMyList 
    broadcasts(day: $$KEY_DATE){ 
        ... broadcastInfo 
    } 
    offers : offers{ 
        ... offers 
    }
    broadcastsFromLive(size: 2) { 
        ... broadcastInfo 
    } 
    entitlement {
        ... entitlement
    }
    collections {
        ...ViewableSixteenNineCollection
        ...ViewablePosterCollection
    }
    webview
}

fragment program on Program{
    ...viewableInfo 
    ... videoViewable 
    durationHuman 
    genres 
    inMyList
    webview
    defaultPlayable{ 
        ... playable
    }
    offers : offers{ 
        ... offers 
    }
    entitlement {
        ... entitlement
    }
    tagsToRender {
        ...tag
    }
    related{
        ... relatedViewable
    }
    collections {
        ...ViewableSixteenNineCollection
        ...ViewablePosterCollection
    }
    linkedViewables {
        ... trailer
    }
}

fragment relatedViewable on ViewableInterface {
    __typename
    id 
    bradatraId
    poster: image(type: "poster") 
    headerImage:image(type:"sixteen-nine")
    title
    ... on Episode {
        show {
            poster: image(type: "poster")
        }
        defaultPlayable{ 
            ... playable 
        }
        entitlement {
            ... entitlement
        }
    }
    ... on Show {
        entitlement {
            ... entitlement
        }
    }
    ... on Movie {
        defaultPlayable{ 
            ... playable 
        }
        entitlement {
            ... entitlement
        }
    }
    ... on Program {
        defaultPlayable{ 
            ... playable 
        }
        entitlement {
            ... entitlement
        }
    }
}

fragment movie on Movie{
    ... videoViewable 
    ...viewableInfo 
    genres 
    durationHuman 
    productionYear 
    trailer
    inMyList 
    webview
    defaultPlayable{ 
        ... playable 
    } 
    offers : offers { 
        ... offers 
    }
    providedBy {
        logo
        brand
    }
    entitlement {
        ... entitlement
    }
    tagsToRender {
        ...tag
    }
    related{
        ... relatedViewable
    }
    collections {
        ...ViewableSixteenNineCollection
        ...ViewablePosterCollection
    }
    linkedViewables {
        ... trailer
    }
}

fragment episode on Episode{
    ... simpleEpisode
    show {
        ... viewableInfo
        ... show
    }
    related{
        ... relatedViewable
    }
}

fragment simpleEpisode on Episode{
    ... videoViewable
    ... viewableInfo 
    genres 
    durationHuman 
    episodeNumber 
    seasonNumber 
    shortDescription 
    webview 
    defaultPlayable{ 
        ... playable 
    } 
    offers : offers { 
        ... offers 
    }
    providedBy {
        logo
        brand
    }
    entitlement {
        ... entitlement
    }
    linkedViewables {
        ... trailer
    }
}

fragment show on Show{ 
    ... videoViewable 
    ...viewableInfo 
    genres 
    productionYear 
    inMyList 
    webview 
    trailer
    seasons{
        seasonNumber
        episodes{
            ... simpleEpisode
        }
    }
    selectedEpisode {
        ... on Episode {
            ... viewableInfo 
            defaultPlayable { 
                ... playable 
            } 
            entitlement {
                ... entitlement
            }
        }
    }
    offers : offers {
        ... offers 
    }
    providedBy {
        logo
        brand
    } 
    tagsToRender {
        ...tag
    }
    related{
        ... relatedViewable
    }
    collections {
        ...ViewableSixteenNineCollection
        ...ViewablePosterCollection
    }
    entitlement {
        ... entitlement
    }
}

fragment trailer on Trailer {
    __typename 
    bradatraId
    title 
    description
    entitlement {
        ... entitlement
    }
    defaultPlayable {
        ... playable
    }
}

fragment videoViewable on ViewableInterface { 
    headerImage:image(type:"sixteen-nine")
}

fragment playable on Playable { 
    id 
    kind 
    ... on BroadcastPlayable{ 
        id 
        catchup{ 
            from 
            to 
        } 
        channel { 
            logoDark:image(type:"logo-dark") 
            logoLight:image(type:"logo-light")
            logoDefault:image 
        }
        watchOffset 
    } 
    kind 
    ... on ChannelPlayable{ 
        mms 
        mmsOrigCode  
        duration 
        rights{ 
            ... rights 
        }
    } 
    kind 
    ... on VodPlayable{
        offlineAvailable 
        watchOffset 
        duration 
    } 
    ... on LiveEventPlayable {
        startTimeUtc
        catchupStop
    } 
}

fragment broadcastInfo on Broadcast{
    id 
    title 
    description 
    start 
    stop
    image
    rights{
        ... rights
    }
    catchup{
        from
        to
    }
    liveAvailable 
    sixteenNineImage:image(type:"sixteen-nine")
}

fragment rights on Rights { 
    pause 
    rewind
    fastForward
    adsFastForward
    adsPause
    adsRewind
}

fragment offers on OfferInterfaceType {
    __typename
    id
    ... on BuyType {
        priceInCents 
        currency
        purchaseAvailableUntil
        decorationText
        buttonText
    } 
    ... on RentType {
        priceInCents 
        currency 
        purchaseAvailableUntil 
        decorationText 
        buttonText 
        entitlementDurationSec
    } 
    ... on SubscribeType {
        priceInCents 
        currency 
        purchaseAvailableUntil 
        decorationText 
        buttonText
    }
    ... on ThirdPartyType {
        subtype
        title
        providerName
        externalOfferId
        entitlementDurationSec
    }
}

fragment entitlement on EntitlementInterfaceType { 
    __typename
    offerId 
    purchasedAt
    ... on EntitlementRentType {
        entitledUntil
        expiresInSeconds
    }
    ... on EntitlementPassType {
        entitledUntil
        expiresInSeconds
    }
    ... on EntitlementThirdPartyType {
        __typename
        entitledUntil
        purchasedAt
        expiresInSeconds
        offer {
            __typename
            id
            title
            ...thirdPartyOfferFields
        }
    }
    offer {
        __typename 
        title 
    }
}

fragment tag on ViewableTagToRender {
    title
    translationKey
    searchable
    values
}

fragment thirdPartyOfferFields on ThirdPartyType {
    __typename
    subtype
    externalOfferId
    providerName
    entitlementDurationSec
    purchaseAvailableUntil
}

fragment ViewablePosterCollection on PosterCollection {
    __typename
    bradatraId
    title
    viewables {
        edges {
            node {
                ... CollectionViewViewableFragment
                ... collectionViewable
            }
        }
    }
}

fragment ViewableSixteenNineCollection on SixteenNineCollection {
    __typename
    bradatraId
    title
    viewables {
        __typename 
        edges {
            node {
                ... CollectionViewViewableFragment 
                ... collectionViewable 
             }
        }
    }
}

fragment CollectionViewViewableFragment on ViewableInterface {
    __typename
    id
    bradatraId
    title
    poster: image(type: "poster")
    banner: image(type: "sixteen-nine")
}

fragment collectionViewable on ViewableInterface {
    __typename
    id
    bradatraId
    poster: image(type: "poster")
    headerImage:image(type:"sixteen-nine")
    title
    ... on Episode {
        show {
            poster: image(type: "poster")
        }
        defaultPlayable{ 
            ... playable 
        }
        entitlement {
            ... entitlement
        }
    }
    ... on Show {
        entitlement {
            ... entitlement
        }
    }
    ... on Movie {
        defaultPlayable{ 
            ... playable 
        }
        entitlement {
            ... entitlement
        }
    }
    ... on Program {
        defaultPlayable{ 
            ... playable 
        }
        entitlement {
            ... entitlement
        }
    }
} 
""",
                variables
            )
                .map { (data, errors) ->
                    throwExceptionIfError(errors, "Error when fetching viewable")
                    (data?.viewer?.viewable ?: throw QueryException("Viewable not found")).let { viewable ->
                        if (viewable is ViewableInterface.Show) getShowViewables(viewable) else viewable
                    }
                }
        }
    }
    //endregion

    //region search
    @JvmOverloads
    fun search(query: String?, kind: String?, limit: Int?, next: String? = null): Observable<ViewableConnection> {
        // Operation variables: query, limit and kind are declared non-null (String!, Int!,
        // String!), while the Kotlin parameters are nullable and are passed through unchanged.
        // @JvmOverloads gives Java callers a three-argument form in which next is null. The
        // fragments here are lighter than in getViewable. Entitlement selects only __typename,
        // show selects only the episodeNumber of each episode, and channel has no playable or
        // broadcasts. Callers that need full detail must fetch the item again.
        return sendQuery<QueryResponse>(
            """query search($$KEY_SEARCH_QUERY: String!, $$KEY_SEARCH_LIMIT: Int!, $$KEY_SEARCH_NEXT: String, $$KEY_SEARCH_KIND: String!) {
    viewer {
        isAuthenticated
        search(query: $$KEY_SEARCH_QUERY, first: $$KEY_SEARCH_LIMIT, after: $$KEY_SEARCH_NEXT, kinds: $$KEY_SEARCH_KIND) {
            pageInfo {
                ... pageInfo
            }
            edges {
                node {
                    ...channel
                    ...show
                    ...program
                    ...movie
                }
            }
        }
    }
}

fragment pageInfo on PageInfo {
    hasNextPage
    hasPreviousPage
    startCursor
    endCursor
}

fragment viewableInfo on ViewableInterface {
  __typename
  id
  bradatraId
  title
  description
  image
  poster: image(type: "poster")
  coverImage: image(type: "sixteen-nine")
}

fragment movie on Movie {
  ...viewableInfo
  genres
  durationHuman
  productionYear
    defaultPlayable{ ... playable }
entitlement {
        ... entitlement
    }
}

fragment show on Show {
  ...viewableInfo
  genres
  seasons {
    seasonNumber
    episodes {
      episodeNumber
    }
  }
  entitlement {
      ... entitlement
  }
  productionYear
}

fragment channel on Channel {
  ...viewableInfo
  logoDark: image(type: "logo-dark")
  logoLight: image(type: "logo-light")
    logoDefault:image 
  entitlement {
      ... entitlement
  }
}

fragment program on Program {
  ...viewableInfo
defaultPlayable{ ... playable }
entitlement {
        ... entitlement
    }
}

fragment playable on Playable { 
    id 
    kind 
    ... on BroadcastPlayable{ 
        channel { 
            logoDark:image(type:"logo-dark") 
            logoDefault:image 
        }
        catchup{ 
            from 
        to 
        } 
        watchOffset 
        duration 
    } 
    ... on LiveEventPlayable {
        startTimeUtc
        catchupStop
    } 
    ... on VodPlayable{ 
    watchOffset 
    duration 

    } 
}

fragment entitlement on EntitlementInterfaceType { 
    __typename 
} 
""",
            QueryVariables().apply {
                // All four keys are added unconditionally, nulls included. Unlike getViewable,
                // null values are not skipped here.
                put(KEY_SEARCH_QUERY, query)
                put(KEY_SEARCH_LIMIT, limit)
                put(KEY_SEARCH_KIND, kind)
                put(KEY_SEARCH_NEXT, next)
            }).map { (data, errors) ->
            throwExceptionIfError(errors, "Error performing search")
            // The map destructures QueryResponse by component order into data and errors, so
            // reordering its properties would swap them. When data, viewer or search is null, the
            // map yields null. RxJava 1 passes that null to onNext instead of failing, so
            // subscribers must handle a null ViewableConnection. getViewable, by contrast, throws
            // "Viewable not found" in that case.
            data?.viewer?.search
        }
    }
    //endregion

    //region getShowViewables
    private fun getShowViewables(vi: ViewableInterface): ViewableInterface.Show {
        // Only getViewable calls this, after an is-check, so the cast succeeds there. It walks
        // every season and every episode and sets episode.show to this Show, then does the same
        // for selectedEpisode. The !! on seasons and on each season's episodes throws
        // NullPointerException when either is null. Inside getViewable's map, that fails the
        // stream instead of returning the show.
        return (vi as ViewableInterface.Show).apply {
            // After this loop the object graph is cyclic: Show, then seasons, then episodes, then
            // show, back to the same Show. Any recursive walk over it, such as reflective
            // serialization or deep comparison, must stop at Episode.show or it will not
            // terminate.
            seasons!!.forEach { season ->
                season.episodes!!.forEach { episode ->
                    episode.show = this
                }
            }
            // selectedEpisode is parsed as its own object, separate from the episodes inside
            // seasons, so it needs its own back-reference. The ?. call leaves a Show that has no
            // selected episode as it is.
            selectedEpisode?.show = this
        }
    }
    //endregion

    private fun throwExceptionIfError(errors: String?, message: String) {
        // Any non-null errors value throws, whether or not data also arrived. The QueryException
        // carries both the caller's message and the errors value. Callers run this first in their
        // map, so partial data is never returned alongside errors.
        errors?.let { throw QueryException(message, errors) }
    }

    //region addToMyList
    fun addToMyList(viewableId: String): Observable<MyListPayload> {
        // The reply is parsed directly into MyListPayload, with no (data, errors) unpacking and no
        // throwExceptionIfError. This method therefore adds no check for GraphQL errors, and what
        // the payload holds depends on how MyListPayload maps the reply JSON. The sent text reads:
        // mutation addToMyList($viewableId:String!){ addToMyList( input:{ viewableId:$viewableId
        // clientMutationId:""}) { viewableId } }. GraphQL treats commas as optional, so a space
        // between the two input fields is enough.
        return sendQuery<MyListPayload>(
            "mutation addToMyList($$KEY_VIEWABLE_ID:String!){ addToMyList( input:{ viewableId:$$KEY_VIEWABLE_ID " +
                "$KEY_USER_ID:\"\"}) { viewableId } } ",
            QueryVariables().apply { put(KEY_VIEWABLE_ID, viewableId) }
        )
    }
    //endregion

    //region buyOffer
    fun buyOffer(offerId: String, returnUrl: String?): Observable<BuyOffer> {
        // The sent mutation reads buyOffer( input:{ offerId:$offerId, clientMutationId:"",
        // returnUrl:$returnUrl}) { redirectUrl }. The map returns data?.buyOffer, so a missing
        // payload is emitted as null rather than as an error.
        return sendQuery<QueryResponse>(
            "mutation buyOffer($$KEY_OFFER_ID:String!, $$KEY_RETURN_URL:String!){ buyOffer( " +
                "input:{ $KEY_OFFER_ID:$$KEY_OFFER_ID, $KEY_USER_ID:\"\", $KEY_RETURN_URL:$$KEY_RETURN_URL}) { redirectUrl } } ",
            QueryVariables().apply {
                // offerId is non-null in Kotlin, which matches its String! declaration.
                put(KEY_OFFER_ID, offerId)
                put(KEY_RETURN_URL, returnUrl.orEmpty())
            }
        ).map { (data, errors) ->
            throwExceptionIfError(errors, "Error fetching buy offer!")
            data?.buyOffer
        }
    }
    //endregion

    //region deleteUserAccount
    fun deleteUserAccount(clientMutationId: String): Observable<UserAccountPayload> {
        // Here clientMutationId is both the only variable and the only input field. The sent text
        // is mutation deleteUserAccount($clientMutationId:String!){ deleteUserAccount( input: {
        // clientMutationId: $clientMutationId}) { clientMutationId } }. As with the My List
        // mutations, the reply is parsed directly into UserAccountPayload, with no error check in
        // this method.
        return sendQuery<UserAccountPayload>(
            "mutation deleteUserAccount($$KEY_USER_ID:String!){ deleteUserAccount( input: " +
                "{ $KEY_USER_ID: $$KEY_USER_ID}) { clientMutationId } } ",
            QueryVariables().apply { put(KEY_USER_ID, clientMutationId) }
        )
    }
    //endregion

    //region entitlements
    fun entitlements(): Observable<Entitlements> {
        // There are no variables, so variables keeps its default null and QueryBody receives null
        // for them. The pieces are joined with +, and most carry their own leading spaces, which
        // keeps tokens such as offerId and __typename apart. A new piece added without surrounding
        // whitespace would fuse two names into one. Offer details come from three fragments
        // selected by offer type: subscribe (with recurring and trial periods), pass, and third
        // party.
        return sendQuery<QueryResponse>(
            "query getEntitlements{" +
                "     viewer {" +
                "         entitlements {" +
                "             edges {" +
                "                 node {" +
                "                     offerId " +
                "                     __typename" +
                "                     purchasedAt" +
                "                     offer {" +
                "                         title" +
                "                         __typename" +
                "                         ...subscribeOfferFields" +
                "                         ...passOfferFields" +
                "                         ...thirdPartyOfferFields" +
                "                     }" +
                "                     ... on EntitlementPassType {" +
                "                         entitledUntil " +
                "                         expiresInSeconds" +
                "                     }" +
                "                     ... on EntitlementRentType {" +
                "                         expiresInSeconds" +
                "                     }" +
                "                     ... on EntitlementThirdPartyType {" +
                "                         entitledUntil " +
                "                         expiresInSeconds" +
                "                     }" +
                "                 }" +
                "             }" +
                "         }" +
                "     }" +
                " }" +
                " fragment thirdPartyOfferFields on ThirdPartyType {" +
                "     __typename" +
                "     subtype" +
                "     externalOfferId" +
                "     providerName" +
                "     purchaseAvailableUntil" +
                " } " +

                " fragment subscribeOfferFields on SubscribeType {" +
                "     __typename" +
                "     priceInCents" +
                "     currency" +
                "     purchaseAvailableUntil" +
                "     recurringPeriod {" +
                "         length" +
                "         unit" +
                "     }" +
                "     trialPeriod {" +
                "         length" +
                "         unit" +
                "     }" +
                "     buttonText" +
                " } " +

                " fragment passOfferFields on PassType {" +
                "     __typename" +
                "     priceInCents" +
                "     currency" +
                "     purchaseAvailableUntil" +
                "     buttonText" +
                " } "
        ).map { (data, errors) ->
            throwExceptionIfError(errors, "Error fetching Entitlements")
            // As in search, a missing entitlements connection is emitted as null, not as an error.
            data?.viewer?.entitlements
        }
    }
    //endregion

    //region getChannelWithBroadcastById
    fun getChannelWithBroadcastById(bradatraId: String?, broadcastId: String?): Observable<ViewableInterface> {
        // The Channel fragment here asks for one broadcast through broadcastById(broadcastId:
        // $broadcastId) rather than a day's list, together with the channel playable. A viewable
        // that is not a Channel comes back with only id, title and __typename. The result is
        // data?.viewer?.viewable unchanged. There is no not-found error as in getViewable, so a
        // missing viewable is emitted as null.
        return sendQuery<QueryResponse>(
            "query getChannelWithBroacastById($$KEY_BRADATRA_ID:ID!, $$KEY_BROADCAST_ID:String!){ viewer { isAuthenticated " +
                "viewable($KEY_BRADATRA_ID: $$KEY_BRADATRA_ID) { id title __typename " +
                "... channel " +
                "} " +
                "} " +
                "} " +

                " fragment channel on Channel{" +
                " logoDark:image(type:\"logo-dark\")" +
                " logoLight:image(type:\"logo-light\")" +
                " logoDefault:image " +
                " inMyList" +
                " broadcastById($KEY_BROADCAST_ID: $$KEY_BROADCAST_ID) { " +
                "... broadcastInfo " +
                "} " +
                " playable{ " +
                "... playable " +
                "}" +
                "}" +

                " fragment broadcastInfo on Broadcast{" +
                " id " +
                " title " +
                " description " +
                " start " +
                " stop" +
                " image" +
                " catchup {" +
                " from" +
                " to" +
                " }" +
                " rights{" +
                " ... rights" +
                " }" +
                " liveAvailable " +
                "}" +

                " fragment rights on Rights { " +
                " pause " +
                " rewind" +
                " fastForward" +
                " adsFastForward" +
                " adsPause" +
                " adsRewind" +
                "}" +

                " fragment playable on Playable { " +
                " id " +
                " kind " +
                " ... on ChannelPlayable{" +
                " mms" +
                " mmsOrigCode " +
                " duration" +
                " } " +
                " }",
            QueryVariables().apply {
                // bradatraId and broadcastId are put as given, null included. The query declares
                // them ID! and String!.
                put(KEY_BRADATRA_ID, bradatraId)
                put(KEY_BROADCAST_ID, broadcastId)
            }).map { (data, errors) ->
            throwExceptionIfError(errors, "Error when fetching Channel with broadcast id")
            data?.viewer?.viewable
        }
    }
    //endregion

    //region getCollection
    fun getCollection(
        bradatraId: String,
        fetchMax: Boolean? = null,
        first: Int? = null,
        after: String? = null
    ): Observable<BlockInterface.CollectionBlockInterface> {
        // All nine collection fragments pass the same three variables to viewables(first:, after:,
        // fetchMax:), so paging behaves the same whichever collection type the block turns out to
        // be. Nodes can be movies, programs, channels, shows or episodes. The entitlement fragment
        // here selects only __typename, so callers learn whether an entitlement exists but not its
        // details.
        return sendQuery<QueryResponse>(
            "query getCollection($$KEY_BRADATRA_ID:ID!, $$KEY_FIRST:Int, $$KEY_FETCH_MAX:Boolean, $$KEY_AFTER:String){ " +
                "    viewer { " +
                "        isAuthenticated " +
                "        block(bradatraId: $$KEY_BRADATRA_ID) { " +
                "            __typename" +
                "            ... BookmarksCollection " +
                "            ... ContinueWatchingCollection " +
                "            ... EntitledContentCollection " +
                "            ... FavouriteChannelsCollection " +
                "            ... FeaturedCarouselCollection " +
                "            ... FeaturedCollection " +
                "            ... LiveChannelsCollection " +
                "            ... PosterCollection " +
                "            ... SixteenNineCollection " +
                "        } " +
                "    } " +
                "}  " +

                " fragment BookmarksCollection on BookmarksCollection {" +
                "    id  " +
                "    bradatraId  " +
                "    title  " +
                "    description  " +
                "    collectionUI  " +
                "    image  " +
                "    viewables($KEY_FIRST: $$KEY_FIRST, $KEY_AFTER: $$KEY_AFTER, $KEY_FETCH_MAX: $$KEY_FETCH_MAX) {  " +
                "        pageInfo {  " +
                "            ... pageInfo  " +
                "        }  " +
                "        edges {  " +
                "            node {  " +
                "                ... movie  " +
                "                ... program  " +
                "                ... channel  " +
                "                ... show  " +
                "                ... episode  " +
                "            }  " +
                "        }  " +
                "    }  " +
                "}  " +

                " fragment ContinueWatchingCollection on ContinueWatchingCollection {  " +
                "    id  " +
                "    bradatraId  " +
                "    title  " +
                "    description  " +
                "    collectionUI  " +
                "    image  " +
                "    viewables($KEY_FIRST: $$KEY_FIRST, $KEY_AFTER: $$KEY_AFTER, $KEY_FETCH_MAX: $$KEY_FETCH_MAX) {  " +
                "        pageInfo {  " +
                "            ... pageInfo  " +
                "        }  " +
                "        edges {  " +
                "            node {  " +
                "                __typename  " +
                "                ... movie  " +
                "                ... program  " +
                "                ... channel  " +
                "                ... show  " +
                "                ... episode  " +
                "            }  " +
                "        }  " +
                "    }  " +
                "}  " +

                " fragment EntitledContentCollection on EntitledContentCollection {  " +
                "    id  " +
                "    bradatraId  " +
                "    title  " +
                "    description  " +
                "    collectionUI  " +
                "    image  " +
                "    viewables($KEY_FIRST: $$KEY_FIRST, $KEY_AFTER: $$KEY_AFTER, $KEY_FETCH_MAX: $$KEY_FETCH_MAX) {  " +
                "        pageInfo {  " +
                "            ... pageInfo  " +
                "        }  " +
                "        edges {  " +
                "            node {  " +
                "                __typename  " +
                "                ... movie  " +
                "                ... program  " +
                "                ... channel  " +
                "                ... show  " +
                "                ... episode  " +
                "            }  " +
                "        }  " +
                "    }  " +
                "}  " +

                " fragment FavouriteChannelsCollection on FavouriteChannelsCollection {  " +
                "    id  " +
                "    bradatraId  " +
                "    title  " +
                "    description  " +
                "    collectionUI  " +
                "    image  " +
                "    viewables($KEY_FIRST: $$KEY_FIRST, $KEY_AFTER: $$KEY_AFTER, $KEY_FETCH_MAX: $$KEY_FETCH_MAX) {  " +
                "        pageInfo {  " +
                "            ... pageInfo  " +
                "        }  " +
                "        edges {  " +
                "            node {  " +
                "                __typename  " +
                "                ... movie  " +
                "                ... program  " +
                "                ... channel  " +
                "                ... show  " +
                "                ... episode  " +
                "            }  " +
                "        }  " +
                "    }  " +
                "}  " +

                " fragment FeaturedCarouselCollection on FeaturedCarouselCollection  {  " +
                "    id  " +
                "    bradatraId  " +
                "    title  " +
                "    description  " +
                "    collectionUI  " +
                "    image  " +
                "    viewables($KEY_FIRST: $$KEY_FIRST, $KEY_AFTER: $$KEY_AFTER, $KEY_FETCH_MAX: $$KEY_FETCH_MAX) {  " +
                "        pageInfo {  " +
                "            ... pageInfo  " +
                "        }  " +
                "        edges {  " +
                "            node {  " +
                "                __typename  " +
                "                ... movie  " +
                "                ... program  " +
                "                ... channel  " +
                "                ... show  " +
                "                ... episode  " +
                "            }  " +
                "        }  " +
                "    }  " +
                "}  " +

                " fragment FeaturedCollection on FeaturedCollection  {  " +
                "    id  " +
                "    bradatraId  " +
                "    title  " +
                "    description  " +
                "    collectionUI  " +
                "    image  " +
                "    viewables($KEY_FIRST: $$KEY_FIRST, $KEY_AFTER: $$KEY_AFTER, $KEY_FETCH_MAX: $$KEY_FETCH_MAX) {  " +
                "        pageInfo {  " +
                "            ... pageInfo  " +
                "        }  " +
                "        edges {  " +
                "            node {  " +
                "                __typename  " +
                "                ... movie  " +
                "                ... program  " +
                "                ... channel  " +
                "                ... show  " +
                "                ... episode  " +
                "            }  " +
                "        }  " +
                "    }  " +
                "}  " +

                " fragment LiveChannelsCollection  on LiveChannelsCollection   {  " +
                "    id  " +
                "    bradatraId  " +
                "    title  " +
                "    description  " +
                "    collectionUI  " +
                "    image  " +
                "    viewables($KEY_FIRST: $$KEY_FIRST, $KEY_AFTER: $$KEY_AFTER, $KEY_FETCH_MAX: $$KEY_FETCH_MAX) {  " +
                "        pageInfo {  " +
                "            ... pageInfo  " +
                "        }  " +
                "        edges {  " +
                "            node {  " +
                "                __typename  " +
                "                ... movie  " +
                "                ... program  " +
                "                ... channel  " +
                "                ... show  " +
                "                ... episode  " +
                "            }  " +
                "        }  " +
                "    }  " +
                "}  " +

                " fragment PosterCollection  on PosterCollection   {  " +
                "    id  " +
                "    bradatraId  " +
                "    title  " +
                "    description  " +
                "    collectionUI  " +
                "    image  " +
                "    viewables($KEY_FIRST: $$KEY_FIRST, $KEY_AFTER: $$KEY_AFTER, $KEY_FETCH_MAX: $$KEY_FETCH_MAX) {  " +
                "        pageInfo {  " +
                "            ... pageInfo  " +
                "        }  " +
                "        edges {  " +
                "            node {  " +
                "                __typename  " +
                "                ... movie  " +
                "                ... program  " +
                "                ... channel  " +
                "                ... show  " +
                "                ... episode  " +
                "            }  " +
                "        }  " +
                "    }  " +
                "}  " +

                " fragment SixteenNineCollection on SixteenNineCollection {  " +
                "    id  " +
                "    bradatraId  " +
                "    title  " +
                "    description  " +
                "    collectionUI  " +
                "    image  " +
                "    viewables($KEY_FIRST: $$KEY_FIRST, $KEY_AFTER: $$KEY_AFTER, $KEY_FETCH_MAX: $$KEY_FETCH_MAX) {  " +
                "        pageInfo {  " +
                "            ... pageInfo  " +
                "        }  " +
                "        edges {  " +
                "            node {  " +
                "                __typename  " +
                "                ... movie  " +
                "                ... program  " +
                "                ... channel  " +
                "                ... show  " +
                "                ... episode  " +
                "            }  " +
                "        }  " +
                "    }  " +
                "}  " +

                " fragment viewableInterface on ViewableInterface {  " +
                "    __typename  " +
                "    id  " +
                "    bradatraId  " +
                "    title  " +
                "    image  " +
                "    description  " +
                "    poster: image(type: \"poster\") " +
                "}  " +

                " fragment videoViewable on ViewableInterface {  " +
                "    headerImage:image(type:\"sixteen-nine\") " +
                "}  " +

                " fragment channel on Channel{  " +
                "    ... viewableInterface  " +
                "    logoDark:image(type:\"logo-dark\") " +
                "    logoLight:image(type:\"logo-light\") " +
                "    logoDefault:image " +
                "    genres  " +
                "    playable{  " +
                "        ... playable  " +
                "    }  " +
                "    tagsToRender {  " +
                "        ...tag  " +
                "    }  " +
                "    inMyList " +
                "    broadcastsFromLive(size: 2) {  " +
                "        ... broadcastInfo  " +
                "    } " +
                "    offers {  " +
                "        ... offers  " +
                "    } " +
                "    entitlement {  " +
                "        ... entitlement  " +
                "    }  " +
                "}  " +

                " fragment program on Program{  " +
                "    ... viewableInterface  " +
                "    ... videoViewable  " +
                "    durationHuman  " +
                "    genres  " +
                "    tagsToRender {  " +
                "        ...tag  " +
                "    }  " +
                "    defaultPlayable{  " +
                "        ... playable  " +
                "    } " +
                "    offers {  " +
                "        ... offers  " +
                "    } " +
                "    entitlement {  " +
                "        ... entitlement  " +
                "    }  " +
                "}  " +

                " fragment movie on Movie{  " +
                "    ... viewableInterface  " +
                "    ... videoViewable  " +
                "    genres  " +
                "    durationHuman  " +
                "    productionYear  " +
                "    tagsToRender {  " +
                "        ...tag  " +
                "    }  " +
                "    defaultPlayable{  " +
                "        ... playable  " +
                "    } " +
                "    entitlement {  " +
                "        ... entitlement  " +
                "    }  " +
                "}  " +

                " fragment episode on Episode{  " +
                "    ... viewableInterface  " +
                "    ... videoViewable  " +
                "    tagsToRender {  " +
                "        ...tag " +
                "    }  " +
                "    genres  " +
                "    episodeNumber  " +
                "    seasonNumber  " +
                "    shortDescription  " +
                "    defaultPlayable{ " +
                "        ... playable " +
                "    }  " +
                "    offers { " +
                "        ...offers  " +
                "    } " +
                "    show {  " +
                "        bradatraId  " +
                "        title " +
                "        headerImage:image(type:\"sixteen-nine\") " +
                "        poster: image(type: \"poster\") " +
                "        productionYear " +
                "        genres  " +
                "    } " +
                "    entitlement {  " +
                "        ... entitlement  " +
                "    }  " +
                "}  " +

                " fragment show on Show{  " +
                "    ... viewableInterface  " +
                "    ... videoViewable  " +
                "    tagsToRender {  " +
                "        ...tag " +
                "    }  " +
                "    genres  " +
                "    productionYear  " +
                "    selectedEpisode{  " +
                "        ... episode  " +
                "    }  " +
                "    offers { " +
                "        ... offers  " +
                "    } " +
                "    entitlement {  " +
                "        ... entitlement  " +
                "    }  " +
                "}  " +

                " fragment playable on Playable {  " +
                "    id  " +
                "    kind  " +
                "    ... on BroadcastPlayable{  " +
                "        id  " +
                "        catchup{  " +
                "            from  " +
                "            to  " +
                "        }  " +
                "        channel {  " +
                "            logoDark:image(type:\"logo-dark\") " +
                "            logoLight:image(type:\"logo-light\") " +
                "            logoDefault:image  " +
                "        }  " +
                "        watchOffset  " +
                "        duration  " +
                "    }  " +

                "    ... on VodPlayable{  " +
                "        offlineAvailable  " +
                "        watchOffset  " +
                "        duration  " +
                "    }  " +
                "    ... on LiveEventPlayable {  " +
                "        startTimeUtc  " +
                "        catchupStop  " +
                "    }  " +
                "}  " +

                " fragment broadcastInfo on Broadcast{  " +
                "    id  " +
                "    title  " +
                "    start  " +
                "    stop  " +
                "    image  " +
                "    rights{  " +
                "        ... rights  " +
                "    }  " +
                "    sixteenNineImage:image(type:\"sixteen-nine\") " +
                "    liveAvailable  " +
                "}  " +

                " fragment offers on OfferInterfaceType {  " +
                "    __typename  " +
                "    id  " +
                "    ... on BuyType {  " +
                "        priceInCents  " +
                "        currency  " +
                "        purchaseAvailableUntil  " +
                "        decorationText  " +
                "        buttonText  " +
                "    } " +
                "    ... on RentType {  " +
                "        priceInCents  " +
                "        currency  " +
                "        purchaseAvailableUntil  " +
                "        decorationText  " +
                "        buttonText  " +
                "        entitlementDurationSec  " +
                "    }  " +

                "    ... on SubscribeType {  " +
                "        priceInCents  " +
                "        currency  " +
                "        purchaseAvailableUntil  " +
                "        decorationText  " +
                "        buttonText  " +
                "    }  " +
                " } " +

                " fragment entitlement on EntitlementInterfaceType {  " +
                "    __typename  " +
                "}  " +

                " fragment tag on ViewableTagToRender {  " +
                "    title  " +
                "    translationKey  " +
                "    searchable  " +
                "    values  " +
                "}  " +

                " fragment pageInfo on PageInfo {  " +
                "    hasNextPage  " +
                "    hasPreviousPage  " +
                "    startCursor  " +
                "    endCursor  " +
                "}  " +

                " fragment rights on Rights {  " +
                "    pause  " +
                "    rewind  " +
                "    fastForward  " +
                "    adsFastForward  " +
                "    adsPause  " +
                "    adsRewind  " +
                "}  ",
            QueryVariables().apply {
                // bradatraId is non-null in Kotlin, which matches its ID! declaration.
                put(KEY_BRADATRA_ID, bradatraId)
                // Comparing true == fetchMax handles the nullable Boolean, so null and false both
                // take the else branch. getCollection("c", fetchMax = true, first = 20) sends
                // {bradatraId: "c", fetchMax: true}, and first is dropped. getCollection("c",
                // first = 20, after = "x") sends {bradatraId: "c", first: 20, after: "x"}.
                // fetchMax is never sent as false.
                if (true == fetchMax) {
                    put(KEY_FETCH_MAX, fetchMax)
                } else {
                    // first and after are added only when non-null. A bare getCollection("c")
                    // sends bradatraId alone, and $first and $after have no value in the viewables
                    // arguments.
                    first?.let { put(KEY_FIRST, it) }
                    after?.let { put(KEY_AFTER, it) }
                }
            }).map { (data, errors) ->
            throwExceptionIfError(errors, "Error when fetching collection with id: $bradatraId")
            // The as cast has a non-null target type. A null data, viewer or block throws, and so
            // does a block that is not a CollectionBlockInterface. Inside map, either case fails
            // the stream.
            val collection = (data?.viewer?.block as BlockInterface.CollectionBlockInterface)
            // Edits the parsed connection in place. edges?.filter leaves a null list as null;
            // otherwise it keeps only edges that are non-null and have a non-null node, so [A,
            // null, an edge with a null node] becomes [A]. Only edges is reassigned. The page info
            // the query selected stays as the server sent it, so its cursors still refer to the
            // unfiltered page.
            collection.viewables.let { item ->
                item.edges = item.edges?.filter { it?.node != null }
                // The whole collection is returned, including its title, image and UI fields, not
                // just viewables.
                collection
            }
        }
    }
    //endregion

    //region getDayScheduleViewable
    fun getDayScheduleViewable(bradatraId: String?, date: String?): Observable<ViewableInterface> {
        // Shares the operation name getViewable with getViewable() but asks for less. It selects
        // basic info plus, for a Channel, the day's broadcasts, and for a Show, directors, cast,
        // rating (aliased pg), countries and all seasons with their episodes. It selects no
        // offers, entitlements or related content, and it does not call getShowViewables. Each
        // episode's show therefore holds only what simpleShow selects, which is season numbers,
        // not a link back to the parent Show.
        return sendQuery<QueryResponse>(
            "query getViewable($$KEY_BRADATRA_ID:ID!, $$KEY_DATE: String){ " +
                "   viewer { " +
                "       viewable($KEY_BRADATRA_ID:$$KEY_BRADATRA_ID){ " +
                "           ... viewableInfo " +
                "           ... channel " +
                "           ... show " +
                "           } " +
                "   } " +
                "}  " +

                " fragment viewableInfo on ViewableInterface { " +
                "   __typename " +
                "   id " +
                "   bradatraId " +
                "   title " +
                "   description " +
                "   image " +
                "}  " +
                " fragment channel on Channel{ " +
                "   broadcasts(day: $$KEY_DATE){  " +
                "       ... broadcastInfo " +
                "   } " +
                "}  " +
                " fragment simpleEpisode on Episode{ " +
                "   ... viewableInfo " +
                "   defaultPlayable{  " +
                "       ... playable  " +
                "   } " +
                "   show { " +
                "       ... simpleShow " +
                "   } " +
                "}  " +
                " fragment simpleShow on Show { " +
                "   seasons{  " +
                "       seasonNumber  " +
                "   } " +
                "}  " +
                " fragment show on Show{ " +
                "   genres " +
                "   directors " +
                "   countries: countriesOfOrigin " +
                "   cast " +
                "   pg: rating " +
                "   productionYear " +
                "   inMyList " +
                "   trailer " +
                "   seasons{  " +
                "       seasonNumber  " +
                "       episodes{  " +
                "           ... simpleEpisode " +
                "       } " +
                "   } " +
                "}  " +
                " fragment playable on Playable { " +
                "   id " +
                "   kind " +
                "   ... on BroadcastPlayable{ " +
                "       id " +
                "       catchup{ " +
                "           from " +
                "           to " +
                "       } " +
                "       channel { " +
                "           logoDark:image(type:\"logo-dark\")  " +
                "           logoLight:image(type:\"logo-light\") " +
                "           logoDefault:image  " +
                "       } " +
                "       watchOffset  " +
                "   }  " +
                "   kind " +
                "   ... on ChannelPlayable{  " +
                "       mms " +
                "       mmsOrigCode  " +
                "       duration " +
                "   }  " +
                "   kind " +
                "   ... on VodPlayable{ " +
                "       offlineAvailable  " +
                "       watchOffset  " +
                "       duration  " +
                "   } " +
                "}  " +
                " fragment broadcastInfo on Broadcast{ " +
                "   id " +
                "   title " +
                "   description " +
                "   start " +
                "   stop " +
                "   image " +
                "   catchup{ " +
                "       from " +
                "       to " +
                "   } " +
                "   liveAvailable " +
                "}  ",
            QueryVariables().apply {
                // bradatraId goes in as given, null included, against an ID! declaration.
                put(KEY_BRADATRA_ID, bradatraId)
                // date is left out when null, as in getViewable, so broadcasts(day:) receives no
                // value.
                date?.let { put(KEY_DATE, date) }
            }).map { (data, errors) ->
            throwExceptionIfError(errors, "Error when fetching viewable")
            // Errors take precedence. A reply with no errors but no viewable fails with "Viewable
            // not found", so this method never emits null.
            data?.viewer?.viewable ?: throw QueryException("Viewable not found")
        }
    }
    //endregion

    //region getEpgData
    fun getEpgData(first: Int?, after: String?, date: String?): Observable<UserChannelsConnection> {
        // channels takes first and after, so the programme guide is paged by channel. Each channel
        // brings its broadcasts for $date, its playable, the next two broadcasts from live, and
        // its entitlement __typename. The broadcastInfo rights select only pause, rewind and
        // fastForward, while the ChannelPlayable rights use the full rights fragment, including
        // the ads flags.
        return sendQuery<QueryResponse>(
            "query getEpgData($$KEY_FIRST:Int, $$KEY_AFTER:String, $$KEY_DATE: String){ " +
                "   viewer { " +
                "       isAuthenticated " +
                "       channels($KEY_FIRST: $$KEY_FIRST, $KEY_AFTER: $$KEY_AFTER) { " +
                "           pageInfo { " +
                "               ... pageInfo " +
                "           } " +
                "           edges { " +
                "               node{ " +
                "                   ... channel " +
                "               } " +
                "           } " +
                "       } " +
                "   } " +
                "}  " +

                " fragment pageInfo on PageInfo { " +
                "   hasNextPage " +
                "   hasPreviousPage " +
                "   startCursor " +
                "   endCursor " +
                "}  " +

                " fragment channel on Channel{ " +
                "   __typename " +
                "   id " +
                "   bradatraId " +
                "   image " +
                "   title " +
                "   logoDark:image(type:\"logo-dark\") " +
                "   logoLight:image(type:\"logo-light\") " +
                "   logoDefault:image " +
                "   playable{  " +
                "       ... playable " +
                "   } " +
                "   broadcasts(day: $$KEY_DATE){  " +
                "       ... broadcastInfo " +
                "   } " +
                "   broadcastsFromLive(size: 2) { " +
                "       ... broadcastInfo " +
                "       } " +
                "       entitlement { " +
                "           ... entitlement " +
                "       } " +
                "}  " +

                " fragment broadcastInfo on Broadcast{ " +
                "   id " +
                "   title " +
                "   start " +
                "   stop " +
                "   description " +
                "   image " +
                "       catchup { from to } " +
                "   rights { pause rewind fastForward } " +
                "   liveAvailable " +
                "}  " +

                " fragment playable on Playable { " +
                "   id " +
                "   kind " +
                "   ... on BroadcastPlayable{ " +
                "       id " +
                "       catchup{ " +
                "           from " +
                "           to " +
                "       } " +
                "   }  " +
                "   kind " +
                "   ... on ChannelPlayable{  " +
                "       mms " +
                "       mmsOrigCode  " +
                "       duration  " +
                "       rights { " +
                "           ... rights " +
                "       } " +
                "   } " +
                "   kind " +
                "   ... on VodPlayable{ " +
                "       offlineAvailable " +
                "   } " +
                "}  " +

                " fragment rights on Rights { " +
                "   pause " +
                "   rewind " +
                "   fastForward " +
                "   adsFastForward " +
                "   adsPause " +
                "   adsRewind " +
                "}  " +
                " fragment entitlement on EntitlementInterfaceType { " +
                "   __typename " +
                "}  ",
            QueryVariables().apply {
                // All three keys are added unconditionally, nulls included. getViewable and
                // getCollection, by contrast, skip optional values that are null.
                put(KEY_FIRST, first)
                put(KEY_AFTER, after)
                put(KEY_DATE, date)
            }).map { (data, errors) ->
            throwExceptionIfError(errors, "Error when fetching epg data")
            (data?.viewer?.channels as UserChannelsConnection).let { item ->
                item.edges = item.edges?.filter { it?.node != null }
                // The cast to UserChannelsConnection has a non-null target type, so a missing
                // channels connection fails the stream. edges is filtered in place so that each
                // remaining edge has a node, and the same connection object is returned with its
                // page info untouched.
                item
            }
        }
    }
    //endregion

    //region getStartPageBlocks
    fun getStartPageBlocks(
        bradatraId: String,
        first: Int?,
        after: String?
    ): Observable<BlockConnection> {
        // One $first value limits both the number of blocks and the viewables of each collection
        // except LiveChannelsCollection and LinkCollection. For example, first = 10 asks for up to
        // 10 blocks, each holding up to 10 viewables. $after applies only to blocks(after:), so
        // collections inside a later page of blocks get no viewables cursor.
        // LiveChannelsCollection viewables and LinkCollection links ask for fetchMax: true instead
        // of first. PromoBlock carries call-to-action fields and no nested connection.
        return sendQuery<QueryResponse>(
            "query getStartPage($$KEY_BRADATRA_ID:ID!, $$KEY_FIRST:Int, $$KEY_AFTER:String) { " +
                "    viewer { " +
                "        isAuthenticated " +
                "        view(bradatraId: $$KEY_BRADATRA_ID) { " +
                "            blocks($KEY_FIRST: $$KEY_FIRST, $KEY_AFTER:$$KEY_AFTER) { " +
                "                pageInfo { " +
                "                    hasNextPage " +
                "                    hasPreviousPage " +
                "                    startCursor " +
                "                    endCursor " +
                "                } " +
                "                edges { " +
                "                    cursor " +
                "                    node { " +
                "                        __typename " +
                "                        ... BookmarksCollection " +
                "                        ... ContinueWatchingCollection " +
                "                        ... EntitledContentCollection " +
                "                        ... FavouriteChannelsCollection " +
                "                        ... FeaturedCarouselCollection " +
                "                        ... FeaturedCollection " +
                "                        ... LinkCollection " +
                "                        ... LiveChannelsCollection " +
                "                        ... PosterCollection " +
                "                        ... SixteenNineCollection " +
                "                        ... PromoBlock " +
                "                    } " +
                "                } " +
                "            } " +
                "        } " +
                "    } " +
                "} " +

                " fragment BookmarksCollection on BookmarksCollection { " +
                "    id " +
                "    bradatraId " +
                "    title " +
                "    description " +
                "    collectionUI " +
                "    image " +
                "    viewables($KEY_FIRST: $$KEY_FIRST) { " +
                "        pageInfo { " +
                "            hasNextPage " +
                "            hasPreviousPage  " +
                "            startCursor " +
                "            endCursor " +
                "        } " +
                "        edges { " +
                "            node { " +
                "                __typename " +
                "                ... movie " +
                "                ... program " +
                "                ... channel " +
                "                ... show " +
                "                ... episode " +
                "            } " +
                "        } " +
                "    } " +
                "} " +

                " fragment ContinueWatchingCollection on ContinueWatchingCollection { " +
                "    id " +
                "    bradatraId " +
                "    title " +
                "    description " +
                "    collectionUI " +
                "    image " +
                "    viewables($KEY_FIRST: $$KEY_FIRST) { " +
                "        pageInfo { " +
                "            hasNextPage " +
                "            hasPreviousPage  " +
                "            startCursor " +
                "            endCursor " +
                "        } " +
                "        edges { " +
                "            node { " +
                "                __typename " +
                "                ... movie " +
                "                ... program " +
                "                ... channel " +
                "                ... show " +
                "                ... episode " +
                "            } " +
                "        } " +
                "    } " +
                "} " +

                " fragment EntitledContentCollection on EntitledContentCollection { " +
                "    id " +
                "    bradatraId " +
                "    title " +
                "    description " +
                "    collectionUI " +
                "    image " +
                "    viewables($KEY_FIRST: $$KEY_FIRST) { " +
                "        pageInfo { " +
                "            hasNextPage " +
                "            hasPreviousPage  " +
                "            startCursor " +
                "            endCursor " +
                "        } " +
                "        edges { " +
                "            node { " +
                "                __typename " +
                "                ... movie " +
                "                ... program " +
                "                ... channel " +
                "                ... show " +
                "                ... episode " +
                "            } " +
                "        } " +
                "    } " +
                "} " +

                " fragment FavouriteChannelsCollection on FavouriteChannelsCollection { " +
                "    id " +
                "    bradatraId " +
                "    title " +
                "    description " +
                "    collectionUI " +
                "    image " +
                "    viewables($KEY_FIRST: $$KEY_FIRST) { " +
                "        pageInfo { " +
                "            hasNextPage " +
                "            hasPreviousPage  " +
                "            startCursor " +
                "            endCursor " +
                "        } " +
                "        edges { " +
                "            node { " +
                "                __typename " +
                "                ... movie " +
                "                ... program " +
                "                ... channel " +
                "                ... show " +
                "                ... episode " +
                "            } " +
                "        } " +
                "    } " +
                "} " +

                " fragment FeaturedCarouselCollection on FeaturedCarouselCollection  { " +
                "    id " +
                "    bradatraId " +
                "    title " +
                "    description " +
                "    collectionUI " +
                "    image " +
                "    viewables($KEY_FIRST: $$KEY_FIRST) { " +
                "        pageInfo { " +
                "            hasNextPage " +
                "            hasPreviousPage  " +
                "            startCursor " +
                "            endCursor " +
                "        } " +
                "        edges { " +
                "            node { " +
                "                __typename " +
                "                ... movie " +
                "                ... program " +
                "                ... channel " +
                "                ... show " +
                "                ... episode " +
                "            } " +
                "        } " +
                "    } " +
                "} " +

                " fragment FeaturedCollection on FeaturedCollection  { " +
                "    id " +
                "    bradatraId " +
                "    title " +
                "    description " +
                "    collectionUI " +
                "    image " +
                "    viewables($KEY_FIRST: $$KEY_FIRST) { " +
                "        pageInfo { " +
                "            hasNextPage " +
                "            hasPreviousPage  " +
                "            startCursor " +
                "            endCursor " +
                "        } " +
                "        edges { " +
                "            node { " +
                "                __typename " +
                "                ... movie " +
                "                ... program " +
                "                ... channel " +
                "                ... show " +
                "                ... episode " +
                "            } " +
                "        } " +
                "    } " +
                "} " +

                " fragment LinkCollection on LinkCollection { " +
                "    id " +
                "    bradatraId " +
                "    title " +
                "    collectionUI " +
                "    links(fetchMax: true) { " +
                "        pageInfo { " +
                "            hasNextPage " +
                "            hasPreviousPage  " +
                "            startCursor " +
                "            endCursor " +
                "        } " +
                "        edges { " +
                "            node { " +
                "                __typename " +
                "                ...viewLink " +
                "                ...collectionLink " +
                "            } " +
                "        } " +
                "    } " +
                "} " +

                " fragment LiveChannelsCollection  on LiveChannelsCollection   { " +
                "    id " +
                "    bradatraId " +
                "    title " +
                "    description " +
                "    collectionUI " +
                "    image " +
                "    viewables(fetchMax: true) { " +
                "        pageInfo { " +
                "            hasNextPage " +
                "            hasPreviousPage  " +
                "            startCursor " +
                "            endCursor " +
                "        } " +
                "        edges { " +
                "            node { " +
                "                __typename " +
                "                ... movie " +
                "                ... program " +
                "                ... channel " +
                "                ... show " +
                "                ... episode " +
                "            } " +
                "        } " +
                "    } " +
                "} " +

                " fragment PosterCollection  on PosterCollection   { " +
                "    id " +
                "    bradatraId " +
                "    title " +
                "    description " +
                "    collectionUI " +
                "    image " +
                "    viewables($KEY_FIRST: $$KEY_FIRST) { " +
                "        pageInfo { " +
                "            hasNextPage " +
                "            hasPreviousPage  " +
                "            startCursor " +
                "            endCursor " +
                "        } " +
                "        edges { " +
                "            node { " +
                "                __typename " +
                "                ... movie " +
                "                ... program " +
                "                ... channel " +
                "                ... show " +
                "                ... episode " +
                "            } " +
                "        } " +
                "    } " +
                "} " +

                " fragment PromoBlock on PromoBlock { " +
                "    id " +
                "    bradatraId " +
                "    title " +
                "    description " +
                "    blockUI " +
                "    image " +
                "    ctaValueType " +
                "    ctaValue " +
                "    ctaLabel " +
                "    ctaTarget " +
                "} " +

                " fragment SixteenNineCollection on SixteenNineCollection { " +
                "    id " +
                "    bradatraId " +
                "    title " +
                "    description " +
                "    collectionUI " +
                "    image " +
                "    viewables($KEY_FIRST: $$KEY_FIRST) { " +
                "        pageInfo { " +
                "            hasNextPage " +
                "            hasPreviousPage  " +
                "            startCursor " +
                "            endCursor " +
                "        } " +
                "        edges { " +
                "            node { " +
                "                __typename " +
                "                ... movie " +
                "                ... program " +
                "                ... channel " +
                "                ... show " +
                "                ... episode " +
                "            } " +
                "        } " +
                "    } " +
                "} " +

                " fragment viewableInterface on ViewableInterface { " +
                "    __typename " +
                "    id " +
                "    bradatraId " +
                "    title " +
                "    image " +
                "    description " +
                "    poster: image(type: \"poster\") " +
                "    posterFeatured: image(type: \"poster-featured\") " +
                "} " +

                " fragment videoViewable on ViewableInterface { " +
                "    headerImage:image(type:\"sixteen-nine\") " +
                "} " +

                " fragment movie on Movie{ " +
                "    ... viewableInterface " +
                "    ... videoViewable " +
                "    genres " +
                "    durationHuman " +
                "    productionYear " +
                "    defaultPlayable{ " +
                "        ... playable " +
                "    } " +
                "    offers { " +
                "        ... offers " +
                "    } " +
                "    entitlement { " +
                "        ... entitlement " +
                "    } " +
                "    tagsToRender { " +
                "        ...tag " +
                "    } " +
                "} " +

                " fragment channel on Channel{ " +
                "    ... viewableInterface " +
                "    logoDark:image(type:\"logo-dark\") " +
                "    logoLight:image(type:\"logo-light\") " +
                "    logoDefault:image " +
                "    genres " +
                "    playable{ " +
                "        ... playable " +
                "    } " +
                "    inMyList " +
                "    broadcastsFromLive(size: 2) { " +
                "        ... broadcastInfo " +
                "    } " +
                "    offers { " +
                "        ... offers " +
                "    } " +
                "    entitlement { " +
                "        ... entitlement " +
                "    } " +
                "} " +

                " fragment program on Program{ " +
                "    ... viewableInterface " +
                "    ... videoViewable " +
                "    durationHuman " +
                "    genres " +
                "    defaultPlayable{ " +
                "        ... playable " +
                "    } " +
                "    offers { " +
                "        ... offers " +
                "    } " +
                "    entitlement { " +
                "        ... entitlement " +
                "    } " +
                "    tagsToRender { " +
                "        ...tag " +
                "    } " +
                "} " +

                " fragment episode on Episode{ " +
                "    ... viewableInterface " +
                "    ... videoViewable " +
                "    tagsToRender { " +
                "        ...tag " +
                "    } " +
                "    genres " +
                "    episodeNumber " +
                "    seasonNumber " +
                "    shortDescription " +
                "    defaultPlayable{ " +
                "        ... playable " +
                "    } " +
                "    offers { " +
                "        ...offers " +
                "    } " +
                "    show { " +
                "        bradatraId " +
                "        title " +
                "        headerImage:image(type:\"sixteen-nine\") " +
                "        poster: image(type: \"poster\") " +
                "        productionYear " +
                "        genres " +
                "    } " +
                "    entitlement { " +
                "        ... entitlement " +
                "    } " +
                "} " +

                " fragment show on Show{ " +
                "    ... viewableInterface " +
                "    ... videoViewable " +
                "    tagsToRender { " +
                "        ...tag " +
                "    } " +
                "    genres " +
                "    productionYear " +
                "    selectedEpisode{ " +
                "        ... episode " +
                "    } " +
                "    offers { " +
                "        ... offers " +
                "    } " +
                "    entitlement { " +
                "        ... entitlement " +
                "    } " +
                "    seasons { " +
                "        episodes { " +
                "            id " +
                "        } " +
                "    } " +
                "    tagsToRender { " +
                "        ...tag " +
                "    } " +
                "} " +

                " fragment viewLink on ViewLink{ " +
                "    id " +
                "    bradatraId " +
                "    title " +
                "    description " +
                "    image " +
                "} " +

                " fragment collectionLink on CollectionLink{ " +
                "    id " +
                "    bradatraId " +
                "    title " +
                "    description " +
                "    image " +
                "} " +

                " fragment entitlement on EntitlementInterfaceType { " +
                "    __typename " +
                "    offerId " +
                "} " +

                " fragment playable on Playable { " +
                "    id " +
                "    kind " +
                "    ... on BroadcastPlayable{ " +
                "        id " +
                "        catchup{ " +
                "            from " +
                "            to " +
                "        } " +
                "        channel { " +
                "            logoDark:image(type:\"logo-dark\") " +
                "            logoLight:image(type:\"logo-light\") " +
                "            logoDefault:image " +
                "        } " +
                "        watchOffset " +
                "        duration " +
                "    } " +

                "    ... on VodPlayable{ " +
                "        offlineAvailable " +
                "        watchOffset " +
                "        duration " +
                "    } " +
                "    ... on LiveEventPlayable { " +
                "        startTimeUtc " +
                "        catchupStop " +
                "    } " +
                "} " +

                " fragment broadcastInfo on Broadcast{ " +
                "    id " +
                "    title " +
                "    start " +
                "    stop " +
                "    image " +
                "    rights{ " +
                "        ... rights " +
                "    } " +
                "    sixteenNineImage:image(type:\"sixteen-nine\") " +
                "    posterFeatured: image(type: \"poster-featured\") " +
                "    poster: image(type: \"poster\") " +
                "    liveAvailable " +
                "} " +

                " fragment rights on Rights { " +
                "    pause " +
                "    rewind " +
                "    fastForward " +
                "    adsFastForward " +
                "    adsPause " +
                "    adsRewind " +
                "} " +

                " fragment offers on OfferInterfaceType { " +
                "    __typename " +
                "    id " +
                "    ... on BuyType { " +
                "        priceInCents " +
                "        currency " +
                "        purchaseAvailableUntil " +
                "        decorationText " +
                "        buttonText " +
                "    } " +
                "    ... on RentType { " +
                "        priceInCents " +
                "        currency " +
                "        purchaseAvailableUntil " +
                "        decorationText " +
                "        buttonText " +
                "        entitlementDurationSec " +
                "    } " +

                "    ... on SubscribeType { " +
                "        priceInCents " +
                "        currency " +
                "        purchaseAvailableUntil " +
                "        decorationText " +
                "        buttonText " +
                "    } " +
                " } " +

                " fragment tag on ViewableTagToRender { " +
                "    title " +
                "    translationKey " +
                "    searchable " +
                "    values " +
                "} ",
            QueryVariables().apply {
                // bradatraId is always sent. first and after are sent only when non-null.
                put(KEY_BRADATRA_ID, bradatraId)
                // With first null, $first has no value, and that applies to blocks(first:) and
                // every viewables(first: $first) alike.
                first?.let { put(KEY_FIRST, it) }
                after?.let { put(KEY_AFTER, it) }
            }).map { (data, errors) ->
            throwExceptionIfError(errors, "Error when fetching root collection")
            (data?.viewer?.dataView?.blocks as BlockConnection).let { item ->
                item.edges = item.edges?.filter { it.node != null }?.let { list ->
                    list.forEach {
                        // Each remaining block has its nested edges filtered in place: viewables
                        // for collection blocks, links for LinkCollection. Any other block type
                        // only logs "this view is not supported" and stays in the list unchanged.
                        // The log does not remove the block.
                        when (val node = it.node) {
                            is BlockInterface.CollectionBlockInterface -> node.viewables.let { c ->
                                c.edges = c.edges?.filter { edge ->
                                    edge?.node != null
                                }
                            }
                            is BlockInterface.LinkCollection -> node.links.let { c ->
                                c.edges = c.edges?.filter { edge ->
                                    edge.node != null
                                }
                            }
                            else -> Log.e(javaClass.simpleName, "this view is not supported")
                        }
                    }
                    // forEach edits the blocks in place and returns Unit, so the list itself is
                    // returned here to become the new edges.
                    list
                }
                // The connection is returned with its filtered edges. When edges was null it stays
                // null, because of the ?.let.
                item
            }
        }
    }
    //endregion

    //region getUserChannels
    fun getUserChannels(fetchAllData: Boolean): Observable<UserChannelsConnection> {
        // channels is called with no first or after, so this reads a single page with no cursor.
        // When fetchAllData is false, @include drops broadcastsFromLive from the request, and the
        // parsed channels carry no broadcast data. Nodes are read through viewableInfo, with
        // Channel-only fields in an inline fragment. Entitlement selects only __typename.
        return sendQuery<QueryResponse>(
            "query getUserChannels($$KEY_FULL_DATA:Boolean!){ " +
                "   viewer { " +
                "       isAuthenticated " +
                "       channels { " +
                "           pageInfo { " +
                "               hasNextPage " +
                "               hasPreviousPage " +
                "               startCursor " +
                "               endCursor " +
                "           } " +
                "           edges { " +
                "               node { " +
                "                   ... viewableInfo " +
                "                   ... on Channel{  " +
                "                       logoDark:image(type:\"logo-dark\") " +
                "                       logoLight:image(type:\"logo-light\") " +
                "                       logoDefault:image  " +
                "                       playable{   " +
                "                           ... playable   " +
                "                       }   " +
                "                       inMyList  " +
                "                       broadcastsFromLive(size: 2) @include(if: $$KEY_FULL_DATA) { " +
                "                           ... broadcastInfo   " +
                "                       } " +
                "                       entitlement { " +
                "                           ... entitlement " +
                "                       } " +
                "                   }  " +
                "               }  " +
                "           } " +
                "       } " +
                "   } " +
                "}  " +

                " fragment viewableInfo on ViewableInterface {  " +
                "   __typename " +
                "   id " +
                "   bradatraId " +
                "   title " +
                "   description " +
                "   image " +
                "}  " +

                " fragment playable on Playable {  " +
                "   id " +
                "   kind " +
                "   ... on ChannelPlayable{   " +
                "       mms  " +
                "       mmsOrigCode   " +
                "       duration  " +
                "       rights{   " +
                "           ... rights   " +
                "       }  " +
                "   }  " +
                "}  " +
                " fragment broadcastInfo on Broadcast{  " +
                "   id  " +
                "   title  " +
                "   description  " +
                "   start  " +
                "   stop  " +
                "   image " +
                "   rights { " +
                "       ... rights " +
                "   } " +
                "   liveAvailable  " +
                "}  " +
                " fragment rights on Rights {   " +
                "   pause   " +
                "   rewind  " +
                "   fastForward  " +
                "   adsFastForward  " +
                "   adsPause  " +
                "   adsRewind  " +
                "}  " +

                " fragment entitlement on EntitlementInterfaceType { " +
                "   __typename " +
                "}  ",
            QueryVariables().apply { put(KEY_FULL_DATA, fetchAllData) }
        ).map { (data, errors) ->
            throwExceptionIfError(errors, "Error when fetching user channels")
            (data?.viewer?.channels as UserChannelsConnection).let { item ->
                item.edges = item.edges?.filter { it?.node != null }
                // Same in-place edge filter as getEpgData. The cast above fails the stream when
                // channels is missing.
                item
            }
        }
    }
    //endregion

    //region getZapChannels
    fun getZapChannels(): Observable<UserChannelsConnection> {
        // Passes an empty QueryVariables rather than null, since the operation declares no
        // variables. broadcasts has no day argument, unlike getEpgData. Most pieces start with
        // spaces, and that whitespace is all that separates tokens such as hasNextPage and
        // hasPreviousPage. A piece added without it would fuse two names into one.
        return sendQuery<QueryResponse>(
            "query getChannelZapList{" +
                "   viewer {" +
                "       isAuthenticated" +
                "       channels {" +
                "           pageInfo {" +
                "               ... pageInfo" +
                "           }" +
                "           edges {" +
                "               node{" +
                "                   ... channel" +
                "               }" +
                "           }" +
                "       }" +
                "   }" +
                "} " +

                " fragment pageInfo on PageInfo {" +
                "   hasNextPage" +
                "   hasPreviousPage" +
                "   startCursor" +
                "   endCursor" +
                "} " +

                " fragment channel on Channel{" +
                "   __typename" +
                "   bradatraId" +
                "   title" +
                "   logoDark:image(type:\"logo-dark\")" +
                "   logoLight:image(type:\"logo-light\")" +
                "   logoDefault:image" +
                "   image" +
                "   playable{" +
                "       ... playable" +
                "   }" +
                "   broadcasts{" +
                "       ... broadcastInfo" +
                "   }" +
                "} " +

                " fragment broadcastInfo on Broadcast{" +
                "   id" +
                "   title" +
                "   start" +
                "   stop" +
                "   description" +
                "   image" +
                "       catchup {" +
                "           from" +
                "           to" +
                "       }" +
                "   rights{" +
                "       ... rights" +
                "   }" +
                "   liveAvailable" +
                "} " +

                " fragment playable on Playable {" +
                "   id" +
                "   kind" +
                "   ... on BroadcastPlayable{" +
                "       id" +
                "       catchup{" +
                "           from" +
                "           to" +
                "       }" +
                "   } " +
                "   kind" +
                "   ... on ChannelPlayable{" +
                "       duration" +
                "       mms" +
                "       mmsOrigCode" +
                "       rights {" +
                "           ... rights" +
                "           }" +
                "       }" +
                "   kind" +
                "   ... on VodPlayable{" +
                "       offlineAvailable" +
                "       }" +
                "   }" +

                " fragment rights on Rights {" +
                "   pause" +
                "   rewind" +
                "   fastForward" +
                "   adsFastForward" +
                "   adsPause" +
                "   adsRewind" +
                "}",
            QueryVariables()
        ).map { (data, errors) ->
            throwExceptionIfError(errors, "Error when fetching zap channels")
            (data?.viewer?.channels as UserChannelsConnection).let { item ->
                item.edges = item.edges?.filter { it?.node != null }
                // The filtered connection is returned with its page info as the server sent it.
                item
            }
        }
    }
    //endregion

    //region getZapChannelsCollection
    fun getZapChannelsCollection(bradatraId: String?): Observable<ViewableConnection> {
        // Reads the channels of a LiveChannelsCollection block, all of them, through fetchMax:
        // true. Only the viewables connection is returned. The title and bradatraId selected on the
        // block are dropped.
        return sendQuery<QueryResponse>(
            "query getChannelZapCollection($$KEY_BRADATRA_ID: ID!) { " +
                "    viewer { " +
                "        isAuthenticated " +
                "        block(bradatraId: $$KEY_BRADATRA_ID) { " +
                "            __typename " +
                "            ... LiveChannelsCollection " +
                "        } " +
                "    } " +
                "} " +

                " fragment LiveChannelsCollection  on LiveChannelsCollection   { " +
                "    title " +
                "    bradatraId " +
                "    viewables(fetchMax: true) { " +
                "        edges { " +
                "            node { " +
                "                __typename " +
                "                ...channel " +
                "            } " +
                "        } " +
                "    } " +
                "} " +

                " fragment channel on Channel { " +
                "    __typename " +
                "    bradatraId " +
                "    title " +
                "    logoDark: image(type: \"logo-dark\") " +
                "    logoLight: image(type: \"logo-light\") " +
                "    logoDefault:image " +
                "    image " +
                "    playable { " +
                "        ...playable " +
                "    } " +
                "    broadcasts { " +
                "        ...broadcastInfo " +
                "    } " +
                "} " +

                " fragment broadcastInfo on Broadcast { " +
                "    id " +
                "    title " +
                "    start " +
                "    stop " +
                "    description " +
                "    image " +
                "    catchup { " +
                "        from " +
                "        to " +
                "    } " +
                "    rights{ " +
                "        ... rights " +
                "    } " +
                "    liveAvailable " +
                "} " +

                " fragment playable on Playable { " +
                "    id " +
                "    kind " +
                "    ... on BroadcastPlayable { " +
                "        id " +
                "        catchup { " +
                "            from " +
                "            to " +
                "        } " +
                "    } " +
                "    kind " +
                "    ... on ChannelPlayable { " +
                "        duration " +
                "        mms " +
                "        mmsOrigCode " +
                "        rights { " +
                "            ... rights " +
                "        } " +
                "    } " +
                "    kind " +
                "    ... on VodPlayable { " +
                "        offlineAvailable " +
                "    } " +
                "} " +

                " fragment rights on Rights { " +
                "    pause " +
                "    rewind " +
                "    fastForward " +
                "    adsFastForward " +
                "    adsPause " +
                "    adsRewind " +
                "} ",
            QueryVariables().apply { put(KEY_BRADATRA_ID, bradatraId) }
        ).map { (data, errors) ->
            throwExceptionIfError(errors, "Error when fetching zap channels collection")
            // let is called here without ?., so a null block still reaches the cast, which then
            // throws and fails the stream. A block that is not a CollectionBlockInterface fails
            // the same way.
            data?.viewer?.block.let { item ->
                val v = (item as BlockInterface.CollectionBlockInterface).viewables
                // Null edges and edges without a node are dropped in place on the parsed
                // connection before it is returned.
                v.edges = v.edges?.filter { it?.node != null }
                v
            }
        }
    }
    //endregion

    //region removeFromMyList
    fun removeFromMyList(viewableId: String): Observable<MyListPayload> {
        // Sent as mutation removeFromMyList($viewableId:String!){ removeFromMyList( input: {
        // viewableId:$viewableId clientMutationId:""}) { viewableId } }. As with addToMyList,
        // there is no error check, and the raw reply is parsed into MyListPayload.
        return sendQuery<MyListPayload>(
            "mutation removeFromMyList($$KEY_VIEWABLE_ID:String!){ removeFromMyList( input: " +
                "{ $KEY_VIEWABLE_ID:$$KEY_VIEWABLE_ID $KEY_USER_ID:\"\"}) { viewableId } } ",
            QueryVariables().apply { put(KEY_VIEWABLE_ID, viewableId) }
        )
    }
    //endregion

    //region resellerBranding
    fun resellerBranding(): Observable<ResellerBranding> = sendQuery<QueryResponse>(
        "query getResellerBranding { viewer { resellerBranding { logo { __typename dark light } } } } "
    ).map { (data, errors) ->
        throwExceptionIfError(errors, "Error fetching Entitlements")
        // Expression body with no variables. The map returns data?.viewer?.resellerBranding, so a
        // missing branding is emitted as null. The logo is selected with __typename, dark and
        // light.
        data?.viewer?.resellerBranding
    }
    //endregion
}
