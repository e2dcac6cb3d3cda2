/*
 * Passes the endpoints, the debug flag and the config's client secret to AppLocale.init. The auth
 * token goes to AppLocale.setAuthToken, and a null token is passed through as is. Calls go
 * straight through; nothing is cached here.
 */
package api

import android.content.Context
import app.ClientConfig
import bradatra.sdk.AppLocale

/**
 * Sets up the one client that every REST and GraphQL service of the app comes from.
 */
object ApiClient {

    /**
     * Replaces any client set up before; no failure callback is installed.
     */
    fun initialize(
        context: Context,
        restEndpoint: String,
        graphQLEndpoint: String,
        clientConfig: ClientConfig,
        debug: Boolean
    ) {
        AppLocale.init(context, restEndpoint, graphQLEndpoint, debug, clientConfig.clientSecret, null)
    }

    /**
     * Every later request carries the token as its bearer authorization.
     */
    fun setToken(token: String?) {
        AppLocale.setAuthToken(token)
    }
}
