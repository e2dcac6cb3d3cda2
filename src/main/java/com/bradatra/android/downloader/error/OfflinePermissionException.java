package com.bradatra.android.downloader.error;

/**
 * Indicates that the asset does not have permission to be downloaded offline
 */
public final class OfflinePermissionException extends Exception {

    /**
     * Raised when preflight returns no offline DRM license URL.
     */
    private static final String ERROR_MESSAGE = "Missing offline DRM license url from preflight, asset might not have offline permission";

    public OfflinePermissionException() {
        super(ERROR_MESSAGE);
    }

}
