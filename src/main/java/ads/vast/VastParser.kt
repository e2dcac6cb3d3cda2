/*
 * Turns a VAST ad URL into a list of AdData by fetching the document and walking it recursively:
 * parseVastDocument dispatches on the ad structure to inline parsing, wrapper following or
 * multi-ad splitting. One WrapperData carries the accumulated AdData and the wrapper depth down
 * the recursion, and each wrapper's creative, impressions and error URIs are merged into it before
 * its child is parsed. Most failures are reported by fetching the collected error URLs with a code
 * substituted and then returning an empty list. Inline parsing errors instead throw VastException
 * after tracking.
 */
package ads.vast

import exception.VastException
import app.ads.AdData
import app.ads.AdPosition
import app.ads.Creative
import app.vast.VastContext
import app.vast.VastDocument
import app.vast.VastDocumentParser
import rx.Single
import util.AdPostProcessor
import util.HttpFetcher
import bradatra.sdk.Logger
import app.util.UrlUtils

class VastParser(val settings: VastContext) {

    val tag = this.javaClass.getSimpleName()

    /**
     * Depth starts at 0 and each followed wrapper adds 1, so six wrapper hops are followed and a
     * seventh wrapper, seen at depth 6, is rejected with 302.
     */
    val maxWrapperDepth = 6

    /**
     * Exact string match: "2.0" passes, while "2" or "4.0" fails, as does a document with no
     * version.
     */
    val supportedVersions = listOf("2.0", "3.0")
    val urlFetcher = HttpFetcher(settings)

    /**
     * fromCallable defers the blocking fetches until subscription, and a VastException thrown
     * during parsing reaches the subscriber as an error.
     */
    fun parseAsync(url: String): Single<List<AdData>> {
        return Single.fromCallable {
            parseVastTree(url)
        }
    }

    fun mergeWrapper(vastDocument: VastDocument, adData: AdData) {
        val documentParser = VastDocumentParser(vastDocument.document)

        val creative = Creative(documentParser.adId, documentParser.adSystem, documentParser.universalAdId)

        adData.creatives.add(creative)

        adData.impressions.addAll(documentParser.impressions)
        adData.errorUris.addAll(documentParser.errorUrls)
    }

    /**
     * Mutates and returns the same WrapperData object, so the caller's reference also sees the
     * merged data and the new depth.
     */
    fun enterWrapper(vastDocument: VastDocument, wrapperData: WrapperData): WrapperData {
        mergeWrapper(vastDocument, wrapperData.adData)
        wrapperData.depth = wrapperData.depth + 1
        return wrapperData
    }

    fun isSupportedVersion(vastDocument: VastDocument): Boolean {
        val version = vastDocument.getVastVersion() ?: return false
        return supportedVersions.contains(version)
    }

    /**
     * If the document carries error text, that single value is tracked with 303; otherwise 900
     * goes to every error URI gathered from the wrappers so far.
     */
    fun trackWrapperError(vastDocument: VastDocument, wrapperData: WrapperData) {
        val errorTrackers = wrapperData.adData.errorUris
        val error = vastDocument.getErrorText()

        if (error != null) {
            trackErrors(303, listOf(error))
        } else {
            trackErrors(900, errorTrackers)
        }
    }

    /**
     * Each ad node gets its own copied WrapperData holding a new AdData built from the wrapper's,
     * so positions and inline data set for one ad are not written into the shared wrapperData.
     */
    fun parseAds(vastDocument: VastDocument, wrapperData: WrapperData): List<AdData> {
        val ads = mutableListOf<AdData>()

        vastDocument.getAdNodes().forEach {
            var wd = wrapperData
            wd = wd.copy(adData = AdData(wd.adData))

            val position = vastDocument.parseSequence(it)

            // A node without a sequence gets -1; the total is the number of ad nodes, e.g. the
            // second of three ads becomes AdPosition(2, 3).
            wd.adData.adPosition = AdPosition(position?.toInt() ?: -1, vastDocument.getAdNodes().size)
            ads.addAll(parseVastDocument(VastDocument(it), wd))
        }

        // Sequences 2, -1, 1 come out as -1, 1, 2.
        return ads.sortedWith(AdComparator())
    }

    fun parseInline(vastDocument: VastDocument, wrapperData: WrapperData): AdData {
        val adData = wrapperData.adData
        mergeWrapper(vastDocument, adData)

        val documentParser = VastDocumentParser(vastDocument.document)

        adData.duration = UrlUtils.parseDuration(documentParser.duration)

        // failWithError throws, so an unparseable duration stops parsing here and the rest of
        // adData stays unset.
        if (adData.duration == -1L) {
            failWithError(adData.errorUris, 400)
        }

        val skipOffset = UrlUtils.parseSkipOffset(documentParser.skipOffset, adData.duration)
        // The skip offset is parsed against the duration, so relative offsets can resolve, and an
        // unparseable one means 0.
        adData.skipOffset = if (skipOffset == -1L) 0L else skipOffset

        adData.mediaFiles = documentParser.mediaFiles

        // mediaFiles must be assigned first because the mediaUrl check below reads the
        // post-processed result.
        AdPostProcessor.process(adData)

        if (adData.mediaUrl == null) {
            failWithError(adData.errorUris, 403)
        }

        adData.title = documentParser.adTitle
        adData.clickThroughUrl = documentParser.clickThrough
        adData.clickTrackingUrls = documentParser.clickTrackings

        adData.trackingEvents = documentParser.trackingEvents

        adData.universalAdIdValue = documentParser.universalAdId.value

        return adData
    }

    /**
     * Expects at least one ad node, because only the first node decides the path: if it has a
     * sequence, every node is parsed as a pod, otherwise only that first node is parsed.
     */
    fun parseChildren(vastDocument: VastDocument, wrapperData: WrapperData): List<AdData> {
        val innerNode = vastDocument.getAdNodes()[0]

        if (vastDocument.parseSequence(innerNode) != null) {
            return parseAds(vastDocument, wrapperData)
        }

        return parseVastDocument(VastDocument(vastDocument.getAdNodes()[0]), wrapperData)
    }

    fun parseVastDocument(vastDocument: VastDocument, wrapperData: WrapperData): List<AdData> {
        val adList = mutableListOf<AdData>()

        Logger.logDebug(tag, "parseVastDocument, type: ${vastDocument.getAdStructure()} ,wrapper data depth: ${wrapperData.depth}")

        // 0: inline ad, 1: wrapper, 2: several ad nodes, anything else is an error document
        when (vastDocument.getAdStructure()) {
            0 -> {
                val documentParser = VastDocumentParser(vastDocument.document)
                if (documentParser.isLinear) {
                    adList.add(parseInline(vastDocument, wrapperData))
                } else {
                    return trackErrorAndReturn(201, wrapperData, adList)
                }
            }

            1 -> {
                if (wrapperData.depth >= maxWrapperDepth) {
                    return trackErrorAndReturn(302, wrapperData, adList)
                }

                // The child document is fetched before enterWrapper, so a missing URI or failed
                // fetch reports only the error URIs of outer wrappers.
                val uri = vastDocument.getVastAdTagUri() ?: return trackErrorAndReturn(100, wrapperData, adList)

                val responseBody = urlFetcher.fetch(uri) ?: return trackErrorAndReturn(301, wrapperData, adList)

                val wd = enterWrapper(vastDocument, wrapperData)
                val nestedVastDocument = VastDocument(responseBody)

                // wrapperData here is the object enterWrapper already updated, so 102 is sent to
                // this wrapper's error URIs too.
                if (!isSupportedVersion(nestedVastDocument)) {
                    return trackErrorAndReturn(102, wrapperData, adList)
                }

                return parseVastDocument(nestedVastDocument, wd)
            }

            2 -> return parseChildren(vastDocument, wrapperData)

            else -> trackWrapperError(vastDocument, wrapperData)
        }

        return adList
    }

    /**
     * A failed first fetch throws with -1 and no tracking, since no error URIs are known yet.
     */
    fun parseVastTree(adUrl: String): List<AdData> {
        val vastContents = urlFetcher.fetch(adUrl) ?: throw VastException(-1)

        if (!isSupportedVersion(VastDocument(vastContents))) {
            throw VastException(102)
        }

        return parseVastDocument(VastDocument(vastContents), WrapperData(AdData(), 0))
    }

    fun failWithError(errorUrlList: List<String>, errorCode: Int) {
        trackErrors(errorCode, errorUrlList)

        throw VastException(errorCode)
    }

    /**
     * Every caller passes an adList that is still empty, so a tracked error yields an empty result
     * instead of an exception.
     */
    fun trackErrorAndReturn(errorCode: Int, wrapperData: WrapperData, vastObject: List<AdData>): List<AdData> {
        trackErrors(errorCode, wrapperData.adData.errorUris)
        return vastObject
    }

    fun trackErrors(errorCode: Int, errorObject: List<String>) {
        Logger.logDebug(tag, "trackErrors, code: ${errorCode}")
        // Each URL has the error code substituted and is fetched once, and the responses are
        // ignored.
        val response = errorObject.map { UrlUtils.replaceErrorCode(it, errorCode) }

        response.forEach {
            urlFetcher.fetch(it)
        }
    }

    class AdComparator : Comparator<AdData> {
        override fun compare(o1: AdData, o2: AdData): Int {
            // compareValues sorts a null position or sequence before any number.
            return compareValues(o1.adPosition?.sequence, o2.adPosition?.sequence)
        }
    }

    /**
     * adData and depth are both var, so the same instance is updated in place while wrappers are
     * followed.
     */
    data class WrapperData(var adData: AdData, var depth: Int)
}
