/*
 * Defines what a download control screen must do. A presenter reads the screen's network
 * permission and chosen quality, then moves it through states such as queued, in progress,
 * complete, cancelled, removed or failed, and passes it progress and file size. The nested
 * defaults class lets callers leave out the boolean of showCanStartDownload and showQueued.
 */
package com.bradatra.android.mamo.downloads.ui.downloaderControl;

public interface DownloaderControlView2 {

  public abstract class DownloaderControlDefaults {
    /**
     * Bit 1 of mask marks the boolean as left out, so it becomes false. For example, mask 1 with
     * value true still calls showCanStartDownload(false). A non-null marker throws before anything
     * else runs.
     */
    public static void showCanStartDownload$default(
      DownloaderControlView2 view,
      boolean value,
      int mask,
      Object marker
    ) {
      if (marker != null) {
        throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: showCanStartDownload"
        );
      }

      if ((mask & 1) != 0) {
        value = false;
      }
      view.showCanStartDownload(value);
    }

    public static void showQueued$default(DownloaderControlView2 view, boolean value, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: showQueued"
        );
      }

      if ((mask & 1) != 0) {
        value = false;
      }
      view.showQueued(value);
    }
  }

  boolean getCanDownloadOverCurrentNetwork();

  int getDownloadQuality();

  void showResetPinFailure();

  void reloadDownloads();

  void setDownloadProgress(int progress);

  void showCancelled();

  void showCanStartDownload(boolean value);

  void showDownloadComplete();

  void showDownloadError(String message, Throwable throwable);

  void showDownloadFailure(Throwable throwable);

  void showDownloadInProgress();

  void showDownloadRemoved();

  void showError(Throwable throwable);

  void showFileSize(long size);

  void showResetPinSuccess();

  void showLicenseRenewed();

  void showQueued(boolean value);

  void updateDownloadStatus(int current, int total, boolean value);
}
