/*
 * Loads a DASH manifest over OkHttp with the app's user agent, turns the first period's video
 * representations into MediaQuality entries with estimated sizes, and lists the segment URIs to
 * download for video, audio or TTML text. The Observable variant of fetchMediaQualities runs the
 * blocking fetch and parsing on the IO scheduler, while fetchMediaQuality and
 * createListOfSegmentUris work on a manifest that is already loaded. A quality's mediaId is its
 * position in ascending-bitrate order, and createListOfSegmentUris uses the same ordering. Pass it
 * the same videoContentLimited and security level used when listing qualities, so that the index
 * selects the same representation.
 */
package com.bradatra.android.downloader.media

import android.net.Uri
import android.util.Log
import bradatra.sdk.AppLocale
import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.dash.DashUtil
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Representation
import com.bradatra.api.service.preflight.model.PreFlightResponse
import okhttp3.OkHttpClient
import rx.Observable
import java.io.IOException

object ManifestUtil {
    /**
     * Multiplier on the summed audio and video estimate; for example, 100 MB becomes 130 MB.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    const val TOTAL_MEDIA_SIZE_EXTRA_MARGIN = 1.3f

    private val tag = ManifestUtil::class.java.simpleName

    /**
     * Returns the highest audio bitrate found in any audio adaptation set of period 0, paired with
     * the top-bitrate representation of each audio set. Both first() calls throw
     * NoSuchElementException if there is no audio set or an audio set has no representations.
     */
    @Suppress("DEPRECATION")
    private fun audioRepresentationsWithHighestQuality(manifest: DashManifest): Pair<Int, List<Representation>> {
        val period = manifest.getPeriod(0)
        val audioAdaptationSets = period.adaptationSets.filter { it.type == C.TRACK_TYPE_AUDIO }

        val audioRepresentations = audioAdaptationSets
            .map { adaptationSet ->
                adaptationSet.representations.sortedByDescending { it.format.bitrate }.first()
            }

        // Taken across all sets, so the size estimate charges every audio set at this one bitrate,
        // even a set whose own best is lower.
        val highestBitrate = audioAdaptationSets
            .flatMap { it.representations }
            .sortedByDescending { it.format.bitrate }
            .first()
            .format
            .bitrate

        return Pair(highestBitrate, audioRepresentations)
    }

    /**
     * Calculates the estimated media size in MB when downloading a dash encoded file.
     *
     * @param videoBitrateBps Bitrate of the desired video content in bps.
     */
    private fun calcMediaTotalSize(manifest: DashManifest, videoBitrateBps: Int): Long {
        val audioSizeMb = fileSizeMbOfAllAudioAdaptationSets(manifest)
        val videoSizeMb = fileSizeMb(videoBitrateBps, manifest.getPeriodDurationMs(0))
        // The Long sum is widened to Float for the margin, and toLong truncates the result; for
        // example, (10 + 90) * 1.3 gives 130.
        return ((audioSizeMb + videoSizeMb) * TOTAL_MEDIA_SIZE_EXTRA_MARGIN).toLong()
    }

    /**
     * Fetches and parses the video qualities from a [DashManifest].
     *
     * The estimated size of all audio adaptation sets is included in [MediaQuality.sizeMb].
     */
    @Suppress("DEPRECATION")
    private fun fetchMediaQualities(manifest: DashManifest, videoContentLimited: Boolean, securityLevel: String): List<MediaQuality> {
        // SD-only mode applies when content is limited and the level is anything other than
        // exactly "L1". It keeps heights up to 576 from every video adaptation set, and indices
        // restart at 0 in each set, so mediaIds can repeat across sets.
        if (videoContentLimited && securityLevel != "L1") {
            val sdVideoQualities = mutableListOf<MediaQuality>()
            val period = manifest.getPeriod(0)
            period.adaptationSets
                .filter { it.type == C.TRACK_TYPE_VIDEO }
                .forEach { adaptationSet ->
                    val sdRepresentations = adaptationSet.representations
                        .filter { it.format.height <= 576 }
                        .sortedBy { it.format.bitrate }
                    sdRepresentations.forEach { representation ->
                        val bitrate = representation.format.bitrate
                        val width = representation.format.width
                        val height = representation.format.height
                        println("Representation 1: width=$width, height=$height, bitrate=$bitrate")
                    }
                    sdVideoQualities.addAll(
                        sdRepresentations.mapIndexed { index, representation ->
                            MediaQuality(
                                index,
                                calcMediaTotalSize(manifest, representation.format.bitrate),
                                representation.format.bitrate,
                                representation.format.width,
                                representation.format.height,
                            )
                        }
                    )
                }
            return sdVideoQualities
        } else {
            // Uses only the first video adaptation set and all of its representations; first
            // throws NoSuchElementException if the manifest has no video set.
            val period = manifest.getPeriod(0)
            return period.adaptationSets
                .first { it.type == C.TRACK_TYPE_VIDEO }
                .let { adaptationSet ->
                    adaptationSet.representations
                        .sortedBy { it.format.bitrate }
                        .mapIndexed { index, representation ->
                            MediaQuality(
                                index,
                                calcMediaTotalSize(manifest, representation.format.bitrate),
                                representation.format.bitrate,
                                representation.format.width,
                                representation.format.height,
                            )
                        }
                }
        }
    }

    /**
     * Estimates audio as one file per audio set at the highest audio bitrate. For example, 128000
     * bps over 600000 ms gives 9 MB after integer division, so 2 sets give 18 MB.
     */
    private fun fileSizeMbOfAllAudioAdaptationSets(manifest: DashManifest): Long {
        val audioData = audioRepresentationsWithHighestQuality(manifest)
        return fileSizeMb(
            audioData.first,
            manifest.getPeriodDurationMs(0)
        ) * audioData.second.size
    }

    /**
     * Blocking network call that builds a new OkHttpClient each time and throws IOException on
     * load failure, so it must run off the main thread.
     */
    @Throws(IOException::class)
    fun fetchManifest(url: String): DashManifest {
        val httpClient = OkHttpClient.Builder().build()
        val userAgent = AppLocale.getUserAgent()
        val datasourceFactory = OkHttpDataSource.Factory(httpClient).setUserAgent(userAgent)
        val dataSource = datasourceFactory.createDataSource()
        return DashUtil.loadManifest(
            dataSource,
            Uri.parse(url)
        )
    }

    /** Get a specific MediaQuality by providing the mediaId. */
    fun fetchMediaQuality(dashManifest: DashManifest, mediaId: Int, videoContentLimited: Boolean, drmSecurityLevel: String): MediaQuality {
        // Rebuilds the whole quality list on every call and returns the first entry with a
        // matching mediaId. It throws NoSuchElementException when none matches.
        return fetchMediaQualities(dashManifest, videoContentLimited, drmSecurityLevel).first { it.mediaId == mediaId }
    }

    /**
     * Example of usage:
     *
     * <pre>
     * ManifestUtil.fetchMediaQualities(<PreFlightResponse>, <videoContentLimited>, <drmSecurityLevel>)
     *             .observeOn(AndroidSchedulers.mainThread())
     *             .subscribe({
     *                 // Handle result
     *             }, {
     *                 // Handle error
     *             })
     * </pre>
     */
    fun fetchMediaQualities(preFlightResponse: PreFlightResponse, videoContentLimited: Boolean, drmScurityLevel: String): Observable<List<MediaQuality>> =
        Observable.fromCallable { fetchManifestAndParseVideoQualities(preFlightResponse, videoContentLimited, drmScurityLevel) }
            .subscribeOn(rx.schedulers.Schedulers.io())

    /** Fetches and parses the media manifest and parses the qualities of a media. */
    @Suppress("DEPRECATION")
    @Throws(IOException::class)
    private fun fetchManifestAndParseVideoQualities(preFlightResponse: PreFlightResponse, videoContentLimited: Boolean, securityLevel: String): List<MediaQuality> {
        // The preflight playlist value is used directly as the manifest URL.
        val url = preFlightResponse.playlist
        val manifest = fetchManifest(url)
        return fetchMediaQualities(manifest, videoContentLimited, securityLevel)
    }

    /**
     * Get segment uris of the provided [mediaType].
     *
     * Example: mediaType = C.TRACK_TYPE_... (see ExoPlayer docs for all types).
     * @param videoContentLimited Should the content be limited to SD.
     * @param drmSecurityLevel The DRM security level.
     */
    @JvmOverloads
    fun createListOfSegmentUris(manifest: DashManifest, mediaType: Int, videoRepresentationIndex: Int = -1,
                                videoContentLimited: Boolean = false, drmSecurityLevel: String = "L1"): List<Uri> {
        val uris = mutableListOf<Uri>()
        // Holds the duration of period 0 in microseconds, not a start time. It is passed on to
        // bound the segment count in parseRepresentationUrls.
        val startTime = manifest.getPeriodDurationUs(0)

        when (mediaType) {
            C.TRACK_TYPE_VIDEO -> {
                // Throws IllegalStateException for a negative index, including the default -1, so
                // video requests must always pass an index.
                check(videoRepresentationIndex >= 0) { "videoRepresentationIndex must be 0 or higher" }
                try {
                    val period = manifest.getPeriod(0)

                    val adaptationSets = period.adaptationSets.filter { it.type == C.TRACK_TYPE_VIDEO }
                    // Only the first video set is used, sorted by ascending bitrate, matching the
                    // order used by fetchMediaQualities.
                    val representations = adaptationSets.first().representations.sortedBy { it.format.bitrate }

                    representations.forEach { representation ->
                        val bitrate = representation.format.bitrate
                        val width = representation.format.width
                        val height = representation.format.height
                        println("Representation 2: width=$width, height=$height, bitrate=$bitrate")
                    }

                    // Ensure videoRepresentationIndex is within bounds
                    Log.e("Representation index", videoRepresentationIndex.toString())
                    // Bounds the index against the full list. In SD mode the index is then applied
                    // to the shorter filtered list, where an out-of-range value throws
                    // IndexOutOfBoundsException, which the catch below logs and rethrows.
                    if (videoRepresentationIndex >= representations.size) {
                        throw IllegalStateException("videoRepresentationIndex is out of bounds for the selected adaptation set")
                    }
                    Log.e("Representation index", videoRepresentationIndex.toString())


                    // In SD mode the index counts only representations up to 576 high, in
                    // ascending bitrate order. For example, heights [360, 480, 720, 1080] give
                    // indices [0, 1], and index 1 selects the 480 entry.
                    val representation1 = if (drmSecurityLevel != "L1" && videoContentLimited) {
                        // Filter to include only representations with height <= 576 and get their indices
                        val indices = representations.mapIndexed { index, representation ->
                            if (representation.format.height <= 576) index else null
                        }.filterNotNull().toMutableList()

                        // Sort the indices to match the order of the filtered representations
                        indices.sort()

                        Log.e("Representation segment", indices.toString())

                        // Use the original videoRepresentationIndex to access the correct representation
                        representations[indices[videoRepresentationIndex]]
                    } else {
                        // Access the representation using the videoRepresentationIndex
                        representations[videoRepresentationIndex]
                    }

                    // Any failure in this branch is logged and passed on to the caller.
                    uris.addAll(parseRepresentationUrls(representation1, startTime))
                } catch (e: Exception) {
                    // Logs the message and rethrows the original exception unchanged.
                    Log.e(tag, e.message.toString())
                    throw e
                }
            }
            C.TRACK_TYPE_AUDIO -> {
                // Takes one representation per audio adaptation set, the one with the highest
                // bitrate.
                val (_, audioAdaptationSets) = audioRepresentationsWithHighestQuality(manifest)
                audioAdaptationSets
                    .map { parseRepresentationUrls(it, startTime) }
                    .forEach { uris.addAll(it) }
            }
            // Collects every TTML representation from all text sets; other subtitle formats are
            // skipped. Any other media type returns an empty list.
            C.TRACK_TYPE_TEXT -> {
                val period = manifest.getPeriod(0)
                period.adaptationSets
                    .filter { it.type == C.TRACK_TYPE_TEXT }
                    .flatMap { it.representations }
                    .filter { it.format.sampleMimeType == MimeTypes.APPLICATION_TTML }
                    .forEach { uris.addAll(parseRepresentationUrls(it, startTime)) }
            }
        }

        return uris
    }

    /**
     * Returns the initialization URI followed by each media segment URI, all resolved against the
     * first base URL. If there is no initialization URI, the result is empty even when an index
     * exists. Without an index, only the initialization URI is returned. first throws
     * NoSuchElementException if there are no base URLs.
     */
    private fun parseRepresentationUrls(representation: Representation, startTimeMs: Long): List<Uri> {
        val urls = mutableListOf<Uri>()
        val baseUrl = representation.baseUrls.first().url

        val initializationUri = representation.getInitializationUri()

        initializationUri?.let { url ->
            val uri = url.resolveUri(baseUrl)
            urls.add(uri)

            val index = representation.getIndex()
            index?.let {
                val segmentIndex = it.getSegmentCount(startTimeMs)
                val firstSegmentNumber = it.getFirstSegmentNum()
                // The range end is exclusive, so first segment 1 with a count of 3 yields segments
                // 1, 2 and 3.
                val lastSegmentNumber = firstSegmentNumber + segmentIndex
                (firstSegmentNumber until lastSegmentNumber).forEach { n ->
                    val segmentUri = it.getSegmentUrl(n).resolveUri(baseUrl)
                    urls.add(segmentUri)
                }
            }
        }

        return urls
    }

    /**
     * Calculates the estimated downloaded file size in MB given an amount of data to be downloaded.
     */
    private fun fileSizeMb(bitrateBps: Int, durationMs: Long): Long = (bitrateBps / 8) * durationMs / 1000 / (1024 * 1024)
}
