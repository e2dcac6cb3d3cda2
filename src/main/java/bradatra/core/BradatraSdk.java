/*
 * Gives static access to the client's RestServices, read from AppLocale on each call.
 */
package bradatra.core;

import com.bradatra.api.clientapi.RestServices;

import bradatra.sdk.AppLocale;

/**
 * Hands out the services of the client that ApiClient.initialize set up.
 */
public abstract class BradatraSdk {

    public static RestServices getInstance() {
        return AppLocale.getRestServices();
    }

    /**
     * The services used where no other RestServices were given.
     */
    public static RestServices getDefaultRestServices() {
        // Reads the same source as getInstance.
        return AppLocale.getRestServices();
    }
}
