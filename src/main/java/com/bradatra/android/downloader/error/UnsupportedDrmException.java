package com.bradatra.android.downloader.error;

/**
 * Indicates that the device does not support Widevine DRM.
 */
public final class UnsupportedDrmException extends Exception {

    /**
     * Raised when the device does not support Widevine DRM.
     */
    private static final String ERROR_REASON = "Device does not support Widevine DRM";

    public UnsupportedDrmException() {
        super(ERROR_REASON);
    }

}
