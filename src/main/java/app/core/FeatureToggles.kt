/*
 * Sets up the API client for staging or production. The choice follows a stored preference flag.
 * The base URL comes from the app config, with a built-in fallback for each environment. The
 * GraphQL endpoint is built from that base URL. After the client is initialized, configure applies
 * the token of a saved session, if there is one. isStaging reports the environment chosen by the
 * last configure call.
 */
package app.core

import android.content.Context
import api.ApiClient
import app.ClientConfig
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import app.theme.ConfigProvider

@Suppress("MagicNumber")
object FeatureToggles {

    /**
     * This stays false until configure picks staging.
     */
    private var staging = false

    fun configure(context: Context) {
        if (SharedPreferencesHelper.getIntegrationUsed(context)) {
            configureStaging(context)
        } else {
            configureProduction(context)
        }

        // A missing session leaves the token unset, so the client starts unauthenticated.
        SharedPreferencesHelper.getSession(context)?.also {
            ApiClient.setToken(it.token)
        }
    }

    fun isStaging() = staging

    /**
     * No config of this app turns the new tabs on.
     */
    fun isNewTabsEnabled() = false

    private fun configureStaging(context: Context) {
        staging = true

        // A null apiBaseURL in the config falls back to the staging host below.
        val apiBaseURL = ConfigProvider.getConfig(context)
            .apiBaseURL ?: "https://client-api.staging.example/api/"

        val restEndpoint = apiBaseURL
        // The REST endpoint is the base URL as given, and the GraphQL endpoint adds "/apiql/v2" to
        // it.
        val graphQLEndpoint = "${apiBaseURL}/apiql/v2"

        ApiClient
            .initialize(
                context,
                restEndpoint,
                graphQLEndpoint,
                ClientConfig.staging(),
                false
            )
    }

    private fun configureProduction(context: Context) {
        staging = false

        // A null apiBaseURL in the config falls back to the production host below.
        val apiBaseURL = ConfigProvider.getConfig(context)
            .apiBaseURL ?: "https://client-api.production.example/api/"

        val restEndpoint = apiBaseURL
        val graphQLEndpoint = "${apiBaseURL}/apiql/v2"

        ApiClient
            .initialize(
                context,
                restEndpoint,
                graphQLEndpoint,
                ClientConfig.production(),
                false
            )
    }
}
