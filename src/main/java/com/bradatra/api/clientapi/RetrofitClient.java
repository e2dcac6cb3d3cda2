/*
 * Builds and hands out Retrofit service proxies for the backend, all sharing one OkHttpClient with
 * a disk cache, 30-second timeouts, a header interceptor and a logging interceptor. The main
 * Retrofit targets the base URL, and a second Retrofit built from the same builder targets the
 * optional query URL and backs only the two query services. Each request reads the current locale
 * and the TokenManager token when it is sent, so setLocale and initAuthorizationToken affect later
 * calls without rebuilding anything. Every service getter creates a new proxy per call.
 */
package com.bradatra.api.clientapi;

import android.content.Context;

import com.google.gson.Gson;
import com.bradatra.api.base.GsonFactory;
import com.bradatra.api.base.ResponseConverterFactory;
import com.bradatra.api.base.StringConverterFactory;
import com.bradatra.api.base.request.ApiCallFactory;
import com.bradatra.api.base.request.ApiFailureCallback;
import com.bradatra.api.service.ads.AdsService;
import com.bradatra.api.service.browse.BrowseService;
import com.bradatra.api.service.browse.RxBrowseService;
import com.bradatra.api.service.config.ConfigService;
import com.bradatra.api.service.config.RxConfigService;
import com.bradatra.api.service.entitlement.EntitlementService;
import com.bradatra.api.service.entitlement.ParentalControlService;
import com.bradatra.api.service.iap.RxInAppPurchaseService;
import com.bradatra.api.service.ralnetix.RalneTixService;
import com.bradatra.api.service.preflight.PreFlightService;
import com.bradatra.api.service.qrcode.QRCodeService;
import com.bradatra.api.service.qrcode.RxQRCodeService;
import com.bradatra.api.service.query.QueryService;
import com.bradatra.api.service.query.RxQueryService;
import com.bradatra.api.service.schedule.RxScheduleService;
import com.bradatra.api.service.schedule.ScheduleService;
import com.bradatra.api.service.signin.RxSignInService;
import com.bradatra.api.service.signin.SignInService;
import com.bradatra.api.service.superscription.RxSuperscriptionService;
import com.bradatra.api.service.telemetry.TelemetryService;
import com.bradatra.api.service.time.RxTimeService;
import com.bradatra.api.service.time.TimeService;
import com.bradatra.api.service.user.UserService;
import com.bradatra.api.utils.AcceptLanguageHelper;
import com.bradatra.api.utils.LocaleHelper;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient implements RestServices, InternalServices {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of on-disk HTTP response cache.
     */
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;

    private final Retrofit mRetrofit;
    private final boolean mIsDebug;
    private final String mBaseUrl;
    /**
     * Null until setLocale receives a locale; getLocale then falls back to the device default.
     */
    private Locale mLocale;
    private String mUseragent;
    final String mClientSecret;
    /**
     * Stays null when no query URL is passed, which makes the query service getters throw.
     */
    private Retrofit mQueryRetrofit = null;

    /**
     * The context serves only to locate the cache directory; baseUrl must be non-null because it
     * is normalized first, while queryUrl may be null.
     */
    public RetrofitClient(
            String baseUrl,
            String queryUrl,
            Context context,
            boolean isDebug,
            String clientSecret,
            String useragent,
            ApiFailureCallback onFailureCallback
    ) {
        mBaseUrl = baseUrl;
        mIsDebug = isDebug;
        mUseragent = useragent;
        mClientSecret = clientSecret;

        final Retrofit.Builder builder = new Retrofit.Builder();
        final Gson gson = GsonFactory.getDefaultGson();
        // Retrofit tries converter factories in the order added and uses the first that handles a
        // type; Gson's factory accepts every type, so it must come last or the two custom
        // factories would never be reached. Call adapters are also tried in order, so RxJava
        // return types are claimed before ApiCallFactory sees them.
        builder.baseUrl(normalizeUrl(baseUrl))
                .addConverterFactory(ResponseConverterFactory.create(gson))
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(new ApiCallFactory(onFailureCallback))
                .client(buildOkHttpClient(context, useragent));
        mRetrofit = builder.build();

        if (queryUrl != null) {
            // Reusing the builder keeps the same converters, adapters and OkHttpClient, so query
            // calls share the cache and headers; only the base URL differs, and mRetrofit is
            // already built, so it is unaffected.
            mQueryRetrofit = builder
                    .baseUrl(normalizeUrl(queryUrl))
                    .build();
        }
    }

    private OkHttpClient buildOkHttpClient(Context context, String useragent) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // If the cache directory is unavailable, the client is built with no HTTP cache at all.
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            File httpResponseCacheDir = new File(cacheDir, "HttpResponseCache");
            builder.cache(new Cache(httpResponseCacheDir, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE));
        }
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        // This lambda runs for every request, so locale and token are read at send time rather
        // than when the client is built; header() replaces any value a service method already set.
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder()
                    .header("User-Agent", useragent)
                    .header("Accept-Language", AcceptLanguageHelper.getAcceptLanguage(LocaleHelper.getPreferredLocales(getLocale())));
            // A null or empty token sends no Authorization header, for example before sign-in;
            // token "abc" becomes "Bearer abc".
            if(isEmpty(TokenManager.getInstance().getAuthorizationToken()) == false) {
                requestBuilder = requestBuilder.header("Authorization", constructAuthorizationHeader(TokenManager.getInstance().getAuthorizationToken()));
            }
            if(isEmpty(mClientSecret) == false) {
                requestBuilder = requestBuilder.header("Bradatra-AccessToken", mClientSecret);
            }
            request = requestBuilder.build();
            return chain.proceed(request);
        });
        // Added after the header interceptor, so logged requests already include the headers set
        // above.
        builder.addInterceptor(getLogInterceptor());
        return builder.build();
    }

    private okhttp3.Interceptor getLogInterceptor() {
        // BODY logs headers and bodies in debug builds; NONE turns logging off.
        HttpLoggingInterceptor.Level logLevel = mIsDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(logLevel);
        return loggingInterceptor;
    }

    /**
     * Only null and zero length count as empty; a whitespace-only string is treated as a value and
     * still sent.
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    private String normalizeUrl(String url) {
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    public String constructAuthorizationHeader(String authToken) {
        return "Bearer " + authToken;
    }

    @Override
    public AdsService getAdsService() {
        // Each getter call builds a new proxy; callers may cache the result.
        return mRetrofit.create(AdsService.class);
    }


    public String getAuthorizationToken() {
        return TokenManager.getInstance().getAuthorizationToken();
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    @Override
    public BrowseService getBrowseService() {
        return mRetrofit.create(BrowseService.class);
    }

    public String getClientSecret() {
        return mClientSecret;
    }

    @Override
    public ConfigService getConfigService() {
        return mRetrofit.create(ConfigService.class);
    }

    @Override
    public EntitlementService getEntitlementService() {
        return mRetrofit.create(EntitlementService.class);
    }

    public Locale getLocale() {
        // The default is looked up on each call, so changes to the device locale are followed
        // until a custom locale is set.
        return (mLocale == null) ? Locale.getDefault() : mLocale;
    }

    @Override
    public RalneTixService getRalneTixService() {
        return mRetrofit.create(RalneTixService.class);
    }

    @Override
    public ParentalControlService getParentalControlService() {
        return mRetrofit.create(ParentalControlService.class);
    }

    @Override
    public PreFlightService getPreFlightService() {
        return mRetrofit.create(PreFlightService.class);
    }

    @Override
    public QRCodeService getQRCodeService() {
        return mRetrofit.create(QRCodeService.class);
    }

    @Override
    public QueryService getQueryService() {
        // Query services need the separate Retrofit, which exists only when the constructor
        // received a query URL.
        if (mQueryRetrofit == null) {
            throw new IllegalStateException("You must init the SdkManager with a GraphQl URL to use this service");
        }
        return mQueryRetrofit.create(QueryService.class);
    }


    @Override
    public RxBrowseService getRxBrowseService() {
        return mRetrofit.create(RxBrowseService.class);
    }

    @Override
    public RxConfigService getRxConfigService() {
        return mRetrofit.create(RxConfigService.class);
    }

    @Override
    public RxInAppPurchaseService getRxInaAppPurchaseService() {
        return mRetrofit.create(RxInAppPurchaseService.class);
    }

    @Override
    public RxQRCodeService getRxQRCodeService() {
        return mRetrofit.create(RxQRCodeService.class);
    }

    @Override
    public RxQueryService getRxQueryService() {
        if (mQueryRetrofit == null) {
            throw new IllegalStateException("You must init the SdkManager with a GraphQl URL to use this service");
        }
        return mQueryRetrofit.create(RxQueryService.class);
    }

    @Override
    public RxScheduleService getRxScheduleService() {
        return mRetrofit.create(RxScheduleService.class);
    }

    @Override
    public RxSignInService getRxSignInService() {
        return mRetrofit.create(RxSignInService.class);
    }

    @Deprecated
    @Override
    public RxSuperscriptionService getRxSuperscriptionService() {
        return mRetrofit.create(RxSuperscriptionService.class);
    }

    @Override
    public RxTimeService getRxTimeService() {
        return mRetrofit.create(RxTimeService.class);
    }

    @Override
    public ScheduleService getScheduleService() {
        return mRetrofit.create(ScheduleService.class);
    }

    @Override
    public SignInService getSignInService() {
        return mRetrofit.create(SignInService.class);
    }

    @Override
    public TelemetryService getTelemetryService() {
        return mRetrofit.create(TelemetryService.class);
    }

    @Override
    public TimeService getTimeService() {
        return mRetrofit.create(TimeService.class);
    }

    public String getUserAgent() {
        return mUseragent;
    }

    @Override
    public UserService getUserService() {
        return mRetrofit.create(UserService.class);
    }

    public boolean hasCustomLocale() {
        return mLocale != null;
    }

    /**
     * The token is stored in TokenManager, where the interceptor reads it on each later request;
     * returns this for chaining.
     */
    public RetrofitClient initAuthorizationToken(String token) {
        TokenManager.getInstance().setAuthorizationToken(token);
        return this;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    /**
     * Passing null restores the device-default fallback; the new locale applies to the
     * Accept-Language header of later requests.
     */
    public RestServices setLocale(Locale locale) {
         mLocale = locale;
         return this;
    }

}
