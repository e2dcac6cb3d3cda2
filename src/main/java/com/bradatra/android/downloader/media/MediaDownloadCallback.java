/*
 * Receives progress percentages, completion and failure notifications for one asset identifier.
 */
package com.bradatra.android.downloader.media;

public interface MediaDownloadCallback {
    void downloadProgressUpdate(String assetId, int progress);
    void downloadCompleted(String assetId);
    void downloadFailed(String assetId, Exception e);
}
