/*
 * Checked exception for a failure while downloading media files; its only constructor sets a fixed
 * message.
 */
package com.bradatra.android.downloader.error;

public final class MediaDownloadException extends Exception {

    private static final String ERROR_MEDIA_DOWNLOAD_FAILED = "Error while downloading media files";

    public MediaDownloadException() {
        super(ERROR_MEDIA_DOWNLOAD_FAILED);
    }

}
