package com.bradatra.android.downloader.error;

/**
 * Indicates that asset has already been started or added to downloader.
 */
public final class DownloadAssetExistsException extends Exception {

    /**
     * The message tells callers to resume the download or delete it before adding it again.
     */
    private static final String ERROR_DOWNLOAD_ASSET_EXISTS =
            "Asset already downloaded or started downloading. Try resuming the download or delete it first.";

    public DownloadAssetExistsException() {
        super(ERROR_DOWNLOAD_ASSET_EXISTS);
    }

}
