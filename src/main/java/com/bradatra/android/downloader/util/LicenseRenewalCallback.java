package com.bradatra.android.downloader.util;

/**
 * Reports a license renewal for one asset: the new expiry on success, or the error on failure.
 */
public interface LicenseRenewalCallback {
    void onLicenseRenewalSuccess(String assetId, long licenseExpirationMillis);
    void onLicenseRenewalFailure(String assetId, Throwable throwable);
}
