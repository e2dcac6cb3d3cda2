/*
 * Declares how the download service's notification is built, plus a nested interface for click
 * intents. The constants appear twice, on the interface and on Companion, with identical values.
 * The action strings equal the ones DownloaderServiceHelper uses, so intents built from them reach
 * DownloaderService's pause, resume and stop branches.
 */
package com.bradatra.android.downloader.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.bradatra.android.downloader.database.DownloadedAsset;

public interface NotificationPresenter {

    String NOTIFICATION_CHANNEL_ID = "Downloader";
    String KEY_EXTRA_ASSET_ID = "key.asset.id";
    String ACTION_FOREGROUND_STOP = "action.foreground.stop";
    String ACTION_FOREGROUND_RESUME = "action.foreground.resume";
    String ACTION_FOREGROUND_PAUSE = "action.foreground.pause";
    Companion INSTANCE = Companion.INSTANCE;

    /**
     * DownloaderService calls this with state 0 and indeterminate true while preparing, and with
     * state 1 and a maximum of 100 for progress.
     */
    Notification getServiceNotification(Context context, DownloadedAsset asset, int state, int progress, int maxProgress,
            boolean indeterminate);

    final class Companion {
        public static final String NOTIFICATION_CHANNEL_ID = "Downloader";
        public static final String KEY_EXTRA_ASSET_ID = "key.asset.id";
        public static final String ACTION_FOREGROUND_STOP = "action.foreground.stop";
        public static final String ACTION_FOREGROUND_RESUME = "action.foreground.resume";
        public static final String ACTION_FOREGROUND_PAUSE = "action.foreground.pause";
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    interface PendingIntentPresenter {
        PendingIntent getClickPendingIntent(String action);
    }
}
