/*
 * Checked exception signalling that no network connection is active; its single constructor always
 * supplies the same fixed explanatory message.
 */
package com.bradatra.android.downloader.error;

/**
 * Indicates requires network connection to execute.
 */
public final class NetworkConnectionException extends Exception {

    private static final String ERROR_REASON =
            "No active network connection. Verify Internet connection.";

    public NetworkConnectionException() {
        super(ERROR_REASON);
    }

}
