/*
 * Implements PioneerService in two ways. Partner configuration comes from the SDK's
 * RxConfigService template and is parsed with the Mamo Gson. pioneerRequest makes an arbitrary
 * HTTP call with OkHttp and parses the JSON reply into a class the caller supplies. Each request
 * gets a new OkHttpClient, whose interceptor adds user agent, locale, client name and version, and
 * optional credentials. The call runs synchronously on the subscribing thread, then emits one
 * value and completes, or signals an error.
 */
package com.bradatra.android.mamo.api

import com.bradatra.android.mamo.api.data.PioneerService
import com.bradatra.android.mamo.api.internal.MamoGsonFactory
import com.bradatra.android.mamo.api.model.PartnerConfig
import com.bradatra.api.base.request.ApiRequestException
import com.bradatra.api.service.config.RxConfigService
import com.bradatra.api.utils.LocaleHelper
import java.io.IOException
import java.util.Locale
import bradatra.core.BradatraSdk
import bradatra.sdk.AppLocale
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import rx.Observable

class PioneerServiceSource : PioneerService {

    /**
     * This is lazy, so BradatraSdk is first queried when getPartnerConfig runs.
     */
    val rxConfigService: RxConfigService by lazy { BradatraSdk.getInstance().rxConfigService }

    private fun buildOkHttpClient(
        userAgent: String,
        clientSecret: String?,
        accessToken: String?,
        clientName: String,
        clientVersion: String
    ): OkHttpClient {
        val client = OkHttpClient.Builder()
        // header() replaces any value of the same name. Accept-Language uses the default locale
        // when the request is sent, not when the client is built.
        client.addInterceptor(Interceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .header("User-Agent", userAgent)
                    // No secret, no access token header, as RetrofitClient does.
                    .let { if (clientSecret != null) it.header("Bradatra-AccessToken", clientSecret) else it }
                    .header("Accept-Language", LocaleHelper.formatLocale(Locale.getDefault()))
                    .header("mdm-client-name", clientName)
                    .header("mdm-client-version", clientVersion)
                    .let {
                        // An explicit accessToken wins over AppLocale.getAuthToken(). If neither is
                        // set, no Authorization header is sent.
                        if (accessToken != null) {
                            it.header("Authorization", "Bearer $accessToken")
                        } else if (AppLocale.getAuthToken() != null) {
                            // The token is read twice, once for the check and once for the header,
                            // and both reads happen when the request is sent.
                            it.header("Authorization", "Bearer ${AppLocale.getAuthToken()}")
                        } else {
                            it
                        }

                    }
                    .build()
            )
        })
        // Added after the header interceptor, so it would see the final headers. At level NONE it
        // logs nothing.
        client.addInterceptor(getLogInterceptor())
        return client.build()
    }

    private fun getLogInterceptor(): Interceptor {
        val logLevel = HttpLoggingInterceptor.Level.NONE
        return HttpLoggingInterceptor().setLevel(logLevel)
    }

    override fun getPartnerConfig(): Observable<PartnerConfig> {
        // Gson parses each emitted template. If Gson throws on a malformed template, map delivers
        // the exception as onError.
        return rxConfigService.template.map {
            MamoGsonFactory.getDefaultGson().fromJson(it, PartnerConfig::class.java)
        }
    }

    override fun <T> pioneerRequest(
        url: String,
        httpMethod: String,
        json: String,
        userAgent: String,
        clientSecret: String?,
        clazz: Class<T>,
        accessToken: String?,
        clientName: String,
        clientVersion: String
    ): Observable<T> {
        val okHttpClient = buildOkHttpClient(
            userAgent,
            clientSecret,
            accessToken,
            clientName,
            clientVersion
        )

        // OkHttp rejects a body on GET and requires one for POST, PUT and PATCH, so only those
        // three carry the JSON. The match is case-sensitive, so "post" gets a null body and OkHttp
        // throws.
        val body = when (httpMethod) {
            PUT, POST, PATCH -> {
                json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            }
            else -> null
        }

        // An invalid URL throws here, when pioneerRequest is called, not when the Observable is
        // subscribed.
        val request = Request.Builder()
            .url(url)
            .method(httpMethod, body)
            .build()

        // The request runs at subscription, once per subscriber, so two subscriptions send two
        // requests.
        return Observable.unsafeCreate<T> { subscriber ->
            try {
                // use closes the response and its body when the block ends.
                okHttpClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // An unsubscribed caller gets no value, but onCompleted is still called.
                    if (!subscriber.isUnsubscribed) {
                        response.body?.let {
                            subscriber.onNext(
                                MamoGsonFactory.getDefaultGson().fromJson(it.string(), clazz)
                            )
                        } ?: error("Response body were empty")
                    }
                    subscriber.onCompleted()
                } else {
                    if (!response.isSuccessful && !subscriber.isUnsubscribed) {
                        // The error body is copied into a new ResponseBody before use closes the
                        // original, so the HttpException keeps readable error content.
                        response.body?.let {
                            subscriber.onError(
                                ApiRequestException(
                                    HttpException(
                                        retrofit2.Response.error<T>(it.bytes().toResponseBody(it.contentType()), response)
                                    )
                                )
                            )
                        } ?: subscriber.onError(
                            ApiRequestException(Exception("Response body were empty"))
                        )
                    }
                }
                }
            } catch (e: IOException) {
                // I/O errors, such as timeouts or connection failures, are passed on unwrapped
                // rather than as ApiRequestException.
                if (!subscriber.isUnsubscribed) {
                    subscriber.onError(e)
                }
            }
        }
    }

    /**
     * GET matches no branch of the body selection, so it is sent without a body; the other three
     * names select the JSON body.
     */
    companion object {
        const val GET = "GET"
        const val PUT = "PUT"
        const val POST = "POST"
        const val PATCH = "PATCH"
    }
}
