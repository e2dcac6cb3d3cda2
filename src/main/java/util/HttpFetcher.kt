/*
 * Each fetcher owns one OkHttpClient; a fetch returns the body text of a 2xx response.
 */
package util

import app.vast.VastContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Blocking GET of VAST documents and tracking URLs, sent with the app's user agent. Gives null on
 * any failure.
 */
class HttpFetcher(private val settings: VastContext) {

    private val client = OkHttpClient()

    fun fetch(url: String): String? = try {
        // An invalid URL makes Request.Builder.url throw, which the catch turns into null.
        val request = Request.Builder().url(url.trim())
        settings.userAgent?.let { request.header("User-Agent", it) }
        // use closes the response, and with it the connection, on every path.
        client.newCall(request.build()).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }
    } catch (e: Exception) {
        null
    }
}
