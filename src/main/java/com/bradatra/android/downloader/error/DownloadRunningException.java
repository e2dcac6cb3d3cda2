/*
 * Checked exception raised when a download is already active; its message tells the caller to wait
 * for it or pause it first.
 */
package com.bradatra.android.downloader.error;

/**
 * Indicates active download.
 */
public final class DownloadRunningException extends Exception {

    private static final String ERROR_REASON = "There is an active download ongoing. "
            + "Wait for it to finish or pause it to start a new download.";

    public DownloadRunningException() {
        super(ERROR_REASON);
    }

}
