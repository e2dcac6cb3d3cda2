/*
 * Holds one process-wide RetrofitClient built by init and exposes its token, locale, debug flag,
 * user agent and secret through static accessors. Every accessor goes through getClient, so init
 * must run before any of them or an IllegalStateException is thrown.
 */
package bradatra.sdk;

import android.content.Context;

import com.bradatra.api.base.request.ApiFailureCallback;
import com.bradatra.api.clientapi.InternalServices;
import com.bradatra.api.clientapi.RestServices;
import com.bradatra.api.clientapi.RetrofitClient;

import java.util.Locale;

public abstract class AppLocale {
    public static RetrofitClient client;

    public static void init(Context context, String baseUrl, String queryUrl, boolean isDebug, String clientSecret, ApiFailureCallback apiFailureCallback) {
        String userAgentString;
        // The user agent is computed once here from package info and device build values, then
        // handed to the client.
        userAgentString = PackageInfoUtils.buildUserAgent(context);
        client = new RetrofitClient(baseUrl, queryUrl, context, isDebug, clientSecret, userAgentString, apiFailureCallback);
    }

    public static void setAuthToken(String authToken) {
        getClient().initAuthorizationToken(authToken);
    }

    public static Locale getLocale() {
        Locale locale;
        // Falls back to the JVM default locale when the client holds none.
        if (getClient().getLocale() != null) {
            locale = getClient().getLocale();
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * A null locale restores the device default.
     */
    public static void setLocale(Locale locale) {
        getClient().setLocale(locale);
    }

    public static boolean isDebug() {
        return getClient().isDebug();
    }

    public static String getAuthToken() {
        return getClient().getAuthorizationToken();
    }

    public static String getUserAgent() {
        return getClient().getUserAgent();
    }

    public static RestServices getRestServices() {
        // Returns the same client object as getInternalServices, only typed as RestServices.
        return getClient();
    }

    public static InternalServices getInternalServices() {
        return getClient();
    }

    public static String getClientSecret() {
        return getClient().getClientSecret();
    }

    public static RetrofitClient getClient() {
        // Guards every static accessor; client is only assigned in init.
        if (client == null) {
            throw new IllegalStateException("You must call init in the BradatraSdkManager.init() first");
        }
        return client;
    }
}
