/*
 * Serves the media player's DRM provisioning and license requests over HTTP. The constructor
 * builds one OkHttp client, which logs headers only in debug builds. It also fills a header map
 * from the preflight response, adding the secret, user agent, locale and an optional bearer token.
 * Key requests post the DRM challenge with those headers to licenseUrl. Provision requests post an
 * empty body to the request's own URL without them. Both go through execute, which returns the
 * response bytes or throws.
 */
package drm.http

import com.bradatra.api.service.preflight.model.PreFlightResponse
import com.bradatra.api.utils.LocaleHelper
import java.io.IOException
import java.util.UUID
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.MediaDrmCallback
import bradatra.sdk.AppLocale

class DrmHttpClient(
    preFlightResponse: PreFlightResponse,
    private val clientSecret: String,
    private val userAgent: String,
    private val licenseUrl: String
) : MediaDrmCallback {
    private val emptyBody = ByteArray(0)
    private val octetStreamType: MediaType? = "application/octet-stream".toMediaTypeOrNull()

    private val httpClient: OkHttpClient
    private val headers: HashMap<String, String> = preFlightResponse.headers

    init {
        val level = if (AppLocale.isDebug()) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE
        val logger: Interceptor = HttpLoggingInterceptor().setLevel(level).apply {
            // Keep credentials out of the debug log
            redactHeader("Authorization")
            redactHeader("Bradatra-AccessToken")
        }
        httpClient = OkHttpClient.Builder().addInterceptor(logger).build()
        // These are put after the preflight entries, so they replace any preflight header with the
        // same name.
        headers["Bradatra-AccessToken"] = clientSecret
        headers["User-Agent"] = userAgent
        headers["Accept-Language"] = LocaleHelper.formatLocale(AppLocale.getLocale())
        // Without a token, any Authorization entry from the preflight response is kept as it is.
        AppLocale.getAuthToken()?.let { headers["Authorization"] = "Bearer $it" }
    }

    @Throws(IOException::class)
    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
        // The & assumes defaultUrl already carries a query string.
        val url = "${request.defaultUrl}&signedRequest=${String(request.data)}"
        val httpRequest = Request.Builder()
            .url(url)
            .post(emptyBody.toRequestBody())
            .build()
        return execute(httpRequest, "DRM provision request failure: ")
    }

    @Throws(IOException::class)
    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        val httpRequest = Request.Builder()
            .url(licenseUrl)
            .headers(headers.toHeaders())
            .post(request.data.toRequestBody(octetStreamType))
            .build()
        return execute(httpRequest, "DRM key request failure: ")
    }

    @Throws(IOException::class)
    fun execute(request: Request, errorPrefix: String): ByteArray {
        val response = httpClient.newCall(request).execute()
        // bytes reads the whole body; a null body counts as a failure.
        val responseBody: ByteArray? = response.body?.bytes()
        if (!response.isSuccessful || responseBody == null) {
            // The message is the prefix plus the response's text form, which shows its status code
            // and URL.
            throw IOException("$errorPrefix$response")
        }
        return responseBody
    }
}
