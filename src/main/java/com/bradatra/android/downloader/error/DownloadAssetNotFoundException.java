package com.bradatra.android.downloader.error;

/**
 * Indicates an asset was requested by the downloader but cannot be found.
 */
public final class DownloadAssetNotFoundException extends Exception {

    private static final String ERROR_DOWNLOAD_ASSET_NOT_FOUND = "Asset not found";

    /**
     * Carries no asset identifier, so the caller must log which asset was requested.
     */
    public DownloadAssetNotFoundException() {
        super(ERROR_DOWNLOAD_ASSET_NOT_FOUND);
    }

}
