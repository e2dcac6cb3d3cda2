/*
 * Checked exception signalling that a requested download quality is unsupported, always with the
 * same fixed message.
 */
package com.bradatra.android.downloader.error;

public final class DownloadQualityException extends Exception {

    private static final String ERROR_REASON = "Requested download quality is not supported";

    public DownloadQualityException() {
        super(ERROR_REASON);
    }

}
