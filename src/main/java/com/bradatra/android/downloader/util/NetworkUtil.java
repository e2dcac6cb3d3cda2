/*
 * Decides from the active network whether downloads may go ahead, using the roaming and mobile
 * flags kept by BradatraDownloadPreferences. It also reports whether any network is connected at
 * all.
 */
package com.bradatra.android.downloader.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import bradatra.sdk.Logger;

public class NetworkUtil {
    private static final String TAG = "NetworkUtil";

    public static boolean canDownloadOverCurrentNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network, or one that is not connected, downloading is refused whatever
        // the flags say.
        if (activeNetwork == null || !activeNetwork.isConnected()) return false;

        // Roaming is checked before the network type, so a roaming mobile connection follows only
        // the roaming flag.
        if (activeNetwork.isRoaming()) {
            Logger.logDebug(TAG, "Download over ROAMING allowed: "
                    + BradatraDownloadPreferences.isRoamingDownloadAllowed(context));
            return BradatraDownloadPreferences.isRoamingDownloadAllowed(context);
        }

        if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            Logger.logDebug(TAG, "Download over MOBILE allowed: "
                    + BradatraDownloadPreferences.isMobileDownloadAllowed(context));
            return BradatraDownloadPreferences.isMobileDownloadAllowed(context);
        }

        // Any other connected type, such as Wi-Fi, is allowed without reading the preferences.
        return true;
    }

    public static boolean isNetworkActive(Context aContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
            aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
