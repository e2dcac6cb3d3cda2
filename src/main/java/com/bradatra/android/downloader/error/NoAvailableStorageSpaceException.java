package com.bradatra.android.downloader.error;

/**
 * Indicates that the device has ran out of free storage space.
 */
public final class NoAvailableStorageSpaceException extends Exception {

    /**
     * Has a fixed message only, with no required or free byte counts.
     */
    private static final String ERROR_REASON = "Not enough available space on device";

    public NoAvailableStorageSpaceException() {
        super(ERROR_REASON);
    }

}
