/*
 * Forwards connectivity broadcasts to a single callback, which DownloaderService supplies by
 * passing itself at construction.
 */
package com.bradatra.android.downloader.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityChangeReceiver extends BroadcastReceiver {

    private final ConnectivityChangeCallback mConnectivityChangeCallback;

    public interface ConnectivityChangeCallback {

        void onConnectivityChanged();
    }

    public ConnectivityChangeReceiver(ConnectivityChangeCallback connectivityChangeCallback) {
        mConnectivityChangeCallback = connectivityChangeCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Registering for a sticky broadcast delivers the last one at once; skipping it means the
        // callback fires only on later changes.
        if (isInitialStickyBroadcast()) {
            return;
        }
        mConnectivityChangeCallback.onConnectivityChanged();
    }
}
