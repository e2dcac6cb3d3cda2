/*
 * Provides static entry points that drive DownloaderService with intents and refresh its
 * notification. The two startService overloads differ in how the service gets preflight data. One
 * passes a ready response and sets KEY_HANDLE_AUTHENTICATION false; the other passes an
 * entitlement pin body and sets it true, so the service fetches the entitlement itself. The
 * package-private keys and actions are read by DownloaderService under the same names.
 */
package com.bradatra.android.downloader.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bradatra.android.downloader.database.DownloadedAsset;
import com.bradatra.android.downloader.util.BradatraDownloadPreferences;
import com.bradatra.api.service.entitlement.model.EntitlementPinBody;
import com.bradatra.api.service.preflight.model.PreFlightResponse;

import org.parceler.Parcels;

public final class DownloaderServiceHelper {

    static final String KEY_EXTRA_ASSET_ID = "key.asset.id";
    static final String KEY_EXTRA_MEDIA_ID = "key.media.id";
    static final String KEY_EXTRA_PREFLIGHT_RESPONSE = "key.preflight.response";
    static final String ACTION_FOREGROUND_STOP = "action.foreground.stop";
    static final String ACTION_FOREGROUND_PAUSE = "action.foreground.pause";
    static final String ACTION_FOREGROUND_RESUME = "action.foreground.resume";
    static final String ACTION_FOREGROUND_START_DOWNLOAD = "action.foreground.start.download";
    static final String KEY_HANDLE_AUTHENTICATION = "key.handle.authentication";
    static final String KEY_ENTITLEMENT_PIN_BODY = "key.entitlement.pin.body";
    static final String KEY_ENHANCED_DRM = "key.enhanced.drm";
    static final String KEY_DRM_SECURITY_LEVEL = "key.drm.security.level";
    /**
     * The service uses the same id for startForeground, so updates posted here replace its
     * foreground notification in place.
     */
    static final int FOREGROUND_SERVICE_NOTIFICATION_ID = 101;
    private static final String TAG = DownloaderServiceHelper.class.getSimpleName();
    /**
     * Matches NotificationPresenter.NOTIFICATION_CHANNEL_ID, so notifications built by a presenter
     * can use the channel created here.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "Downloader";

    public static void startService(Context context,
            String assetId,
            PreFlightResponse preFlightResponse,
            int qualityId, Boolean enhancedDRM, String drmSecurityLevel) {

        // Channels exist from API 26 on; creating one that already exists does no harm, so it is
        // done on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initNotificationChannel(context);
        }

        Intent intent = new Intent(context, DownloaderService.class);
        intent.setAction(DownloaderServiceHelper.ACTION_FOREGROUND_START_DOWNLOAD);
        intent.putExtra(KEY_EXTRA_ASSET_ID, assetId);
        intent.putExtra(KEY_EXTRA_MEDIA_ID, qualityId);
        intent.putExtra(KEY_HANDLE_AUTHENTICATION, false);
        intent.putExtra(KEY_DRM_SECURITY_LEVEL, drmSecurityLevel);
        intent.putExtra(KEY_ENHANCED_DRM, enhancedDRM);

        // Parcels.wrap makes the model parcelable so it fits in an intent extra.
        intent.putExtra(KEY_EXTRA_PREFLIGHT_RESPONSE, Parcels.wrap(preFlightResponse));

        // A plain startService; the service moves itself into the foreground in notifyIsPreparing.
        context.startService(intent);
    }

    public static void startService(Context context, String assetId,
            int qualityId, EntitlementPinBody entitlementPinBody, Boolean enhancedDRM, String drmSecurityLevel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initNotificationChannel(context);
        }
        Intent intent = new Intent(context, DownloaderService.class);
        intent.setAction(DownloaderServiceHelper.ACTION_FOREGROUND_START_DOWNLOAD);
        intent.putExtra(KEY_EXTRA_ASSET_ID, assetId);
        intent.putExtra(KEY_EXTRA_MEDIA_ID, qualityId);
        intent.putExtra(KEY_HANDLE_AUTHENTICATION, true);
        // DownloaderService unwraps this only when the extra is present and treats it as null
        // otherwise.
        intent.putExtra(KEY_ENTITLEMENT_PIN_BODY, Parcels.wrap(entitlementPinBody));
        intent.putExtra(KEY_DRM_SECURITY_LEVEL, drmSecurityLevel);
        intent.putExtra(KEY_ENHANCED_DRM, enhancedDRM);

        context.startService(intent);
    }

    private static void initNotificationChannel(Context context) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID,
                NotificationManager.IMPORTANCE_DEFAULT);
        mNotificationManager.createNotificationChannel(notificationChannel);
    }

    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);
        // A match on the class name is enough, since a single service class is checked.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DownloaderService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void stopService(Context context) {
        // The stop intent is sent only while the service runs, so stopping never creates the
        // service just to stop it.
        if (isServiceRunning(context)) {
            Intent stopIntent = new Intent(context, DownloaderService.class);
            stopIntent.setAction(ACTION_FOREGROUND_STOP);
            context.startService(stopIntent);
        }
    }

    public static void updateServiceNotification(Context context,
            DownloadedAsset asset,
            int state,
            int currentProgress,
            int progressMax,
            boolean indeterminate) {
        // A null asset skips the update, for example when the service has no current asset.
        if (asset != null) {
            Notification updatedNotification = BradatraDownloadPreferences.getNotificationPresenter()
                    .getServiceNotification(context, asset, state, currentProgress, progressMax,
                            indeterminate);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(FOREGROUND_SERVICE_NOTIFICATION_ID, updatedNotification);
        }
    }
}
