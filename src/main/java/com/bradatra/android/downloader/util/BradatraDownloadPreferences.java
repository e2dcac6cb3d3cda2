/*
 * Stores two switches in a private SharedPreferences file: whether downloads may run over mobile
 * data, and whether they may run while roaming. It also holds one NotificationPresenter shared by
 * the whole process. Each setter writes its flag and then calls downloadPreferencesChanged. That
 * method asks NetworkUtil about the current network and stops the downloader service if the
 * network is no longer allowed. Both flags default to false when never written.
 */
package com.bradatra.android.downloader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradatra.android.downloader.notifications.DefaultNotificationPresenter;
import com.bradatra.android.downloader.notifications.NotificationPresenter;
import com.bradatra.android.downloader.service.DownloaderServiceHelper;

public final class BradatraDownloadPreferences {
    private static final String NETWORK_TYPE_MOBILE = "download-network-type-mobile";
    private static final String NETWORK_TYPE_ROAMING = "download-network-type-roaming";
    private static final String SHARED_PREFERENCES = "bradatra-sdk-shared-preferences";
    /**
     * Starts as a DefaultNotificationPresenter and stays until setNotificationPresenter replaces
     * it.
     */
    private static NotificationPresenter sNotificationPresenter = new DefaultNotificationPresenter();

    /**
     * Only ever stops the service. Turning a flag on never starts it, and nothing happens when the
     * service is not running.
     */
    private static void downloadPreferencesChanged(Context context) {
        if (!DownloaderServiceHelper.isServiceRunning(context)) return;

        boolean canDownload = NetworkUtil.canDownloadOverCurrentNetwork(context);
        if (!canDownload) {
            DownloaderServiceHelper.stopService(context);
        }
    }

    public static NotificationPresenter getNotificationPresenter() {
        return sNotificationPresenter;
    }

    public static boolean isMobileDownloadAllowed(Context context) {
        SharedPreferences prefs =
            context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // Returns false when the key has never been written, so mobile downloads start out
        // disallowed.
        return prefs.getBoolean(NETWORK_TYPE_MOBILE, false);
    }

    public static boolean isRoamingDownloadAllowed(Context context) {
        SharedPreferences prefs =
            context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getBoolean(NETWORK_TYPE_ROAMING, false);
    }

    public static void setMobileDownloadAllowed(Context context, boolean allowed) {
        SharedPreferences prefs =
            context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(NETWORK_TYPE_MOBILE, allowed).apply();
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // network check that follows already sees the new value.
        downloadPreferencesChanged(context);
    }

    public static void setNotificationPresenter(NotificationPresenter notificationPresenter) {
        // Whatever is passed, null included, is exactly what getNotificationPresenter returns
        // afterwards.
        sNotificationPresenter = notificationPresenter;
    }

    public static void setRoamingDownloadAllowed(Context context, boolean allowed) {
        SharedPreferences prefs =
            context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(NETWORK_TYPE_ROAMING, allowed).apply();
        downloadPreferencesChanged(context);
    }
}
