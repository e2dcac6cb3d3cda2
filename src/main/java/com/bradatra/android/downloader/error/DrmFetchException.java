/*
 * Checked exception for a failed DRM license fetch, always carrying one fixed generic message.
 */
package com.bradatra.android.downloader.error;

public final class DrmFetchException extends Exception {

    private static final String ERROR_DRM_DOWNLOAD_FAILED = "Unknown error while fetching DRM license";

    public DrmFetchException() {
        super(ERROR_DRM_DOWNLOAD_FAILED);
    }

}
