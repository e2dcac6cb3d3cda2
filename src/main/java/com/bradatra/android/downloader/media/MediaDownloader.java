/*
 * Downloads a DASH manifest and the segments it lists into a storage folder, and reports progress,
 * completion or failure to a callback on the main thread. launch posts preparation onto a private
 * handler thread. Preparation fetches the manifest, builds an ordered URI list, skips files
 * already on disk, checks free space and starts up to ten downloads. Each OkHttp response is
 * written to disk on OkHttp's threads. Counters are then updated back on the handler thread, which
 * reports progress and enqueues the next URI, and a failure calls release, which stops all work
 * and that thread.
 */
package com.bradatra.android.downloader.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.bradatra.android.downloader.database.DownloadDatabaseHelper;
import com.bradatra.android.downloader.database.DownloadedAsset;
import com.bradatra.android.downloader.error.MediaDownloadException;
import com.bradatra.android.downloader.error.NetworkConnectionException;
import com.bradatra.android.downloader.error.NoAvailableStorageSpaceException;
import com.bradatra.android.downloader.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;

import androidx.media3.exoplayer.dash.manifest.DashManifest;

import bradatra.sdk.Logger;

import okio.Okio;

public final class MediaDownloader {
    private static final String TAG = MediaDownloader.class.getSimpleName();
    /**
     * Caps both the dispatcher's concurrent requests and how many downloads start at once, so at
     * most ten calls are in flight.
     */
    private static final int DOWNLOAD_MANAGER_QUEUE_SIZE = 10;

    private final OkHttpClient mOkHttpClient;
    private final Dispatcher mDispatcher;
    private final MediaDownloadCallback mMediaDownloadCallback;
    private final Handler mUIHandler;
    private final Handler mDownloadHandler;
    private final String mAssetId;
    private final String mManifestUrl;
    private final int mMediaId;
    private final String mUserAgent;
    private final String mStoragePath;
    private DownloadDatabaseHelper mDownloadDatabaseHelper;

    /**
     * Cleared on the first failure or on release; the checks around it report a failure once and
     * start no new downloads afterwards.
     */
    private boolean isActive;
    private List<Uri> mDownloadableMediaList;
    private long mDownloadedSize;
    /**
     * Estimated byte total, used only as the denominator of size progress.
     */
    private long mTotalSizeBytes;
    /**
     * mTotalCompleted counts finished entries of mDownloadableMediaList and mTotalEnqueued is the
     * index of the next entry to start; both change only on the download thread.
     */
    private int mTotalCompleted;
    private int mTotalEnqueued;
    /**
     * Size progress already reached before a resume, added to the progress of the bytes fetched in
     * this run.
     */
    private int mSizeProgressPercent;
    /**
     * Last reported percentage, so callbacks and database writes happen only when it changes.
     */
    private int mPreviousProgressPercent;

    public MediaDownloader(Context context, String assetId, String manifestUrl, int mediaId,
                    String userAgent, MediaDownloadCallback callback, String storagePath) {
        mAssetId = assetId;
        mMediaId = mediaId;
        mManifestUrl = manifestUrl;
        mStoragePath = storagePath;
        mUserAgent = userAgent;
        mMediaDownloadCallback = callback;
        isActive = true;

        mDownloadDatabaseHelper = new DownloadDatabaseHelper(context);
        mUIHandler = new Handler(context.getMainLooper());

        // Use a thread of our own to make sure the download manager is running in a
        // background thread.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        mDownloadHandler = new Handler(thread.getLooper());
        mDispatcher = new Dispatcher();
        mDispatcher.setMaxRequests(DOWNLOAD_MANAGER_QUEUE_SIZE);
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .dispatcher(mDispatcher)
                .build();
    }

    private boolean checkHasAvailableSpace(long totalMediaSize) {
        // If this is a resume operation, set total enqueued to the number of already completed media files.
        DownloadedAsset asset = mDownloadDatabaseHelper.getDownloadedAsset(mAssetId);
        // Only a stored asset that is not in state 3 (the state enqueueDownload writes on
        // completion), with files already found on disk, is treated as a resume.
        if (asset != null
                && asset.getState() != 3
                && mTotalCompleted > 0) {
            Logger.logDebug(TAG, "Resuming from: " + mTotalCompleted);
            // Size progress is recovered as twice the stored mean minus segment progress: a stored
            // 40 with 20 of 100 entries done gives 80 - 20 = 60.
            int downloadProgress = asset.getProgress() * 2; // stored progress is the average of segment and size progress
            int segmentProgress = mTotalCompleted * 100 / mDownloadableMediaList.size();
            // Enqueuing restarts at the first entry not counted as completed.
            mTotalEnqueued = mTotalCompleted;
            mSizeProgressPercent = downloadProgress - segmentProgress;

            // With 60 percent already downloaded, 0.4 of the estimate must still fit in the free
            // space next to the stored manifest file.
            float remaining = (100 - mSizeProgressPercent) / 100f;
            long remainingSize = (long) ((float) totalMediaSize * remaining);
            // Verify that there is still enough free storage space for the remainder of the download
            File f = new File(asset.getMpdUri());
            if (f.exists() && remainingSize > FileUtils.getAvailableSpaceForStoragePath(f.getParentFile())) {
                runOnUiThread(() -> mMediaDownloadCallback.downloadFailed(mAssetId, new NoAvailableStorageSpaceException()));
                return false;
            }
        }

        return true;
    }

    private void download(final Uri uri) {
        Logger.logDebug(TAG, "Downloading: " + uri.toString());
        final String filePath;
        try {
            // An IOException here means the URI would land outside the storage folder, which fails
            // the whole download once.
            filePath = resolveLocalFile(uri).getPath();
        } catch (IOException e) {
            Logger.logDebug(TAG, "Invalid local path: " + e.toString());
            if (isActive) {
                isActive = false;
                handleError(e);
            }
            return;
        }
        Logger.logDebug(TAG, "Local path: " + filePath);
        File destinationFile = new File(filePath);

        // Creates missing directories so that the sink below can open the file.
        if (!destinationFile.exists()) {
            destinationFile.getParentFile().mkdirs();
        }

        Request request = new Request.Builder()
            .url(uri.toString())
            .addHeader("User-Agent", mUserAgent)
            .build();

        // enqueue returns at once; the dispatcher queues the call and runs these callbacks on its
        // own worker threads.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.logDebug(TAG, "onFailure: " + e.toString());
                if (isActive) {
                    isActive = false;
                    handleError(new NetworkConnectionException());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                File destinationFile = new File(filePath);

                try (BufferedSink bufferedSink = Okio.buffer(Okio.sink(destinationFile))) {
                    // A non-success code goes down the same path as a write failure, so the empty
                    // file just opened is deleted.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code: " + response.code());
                    }
                    final long bytesWritten = bufferedSink.writeAll(response.body().source());

                    // The counters are touched only on the download thread, so concurrent
                    // responses do not race on them, and finishing one entry starts the next to
                    // keep the pipeline full.
                    mDownloadHandler.post(() -> {
                        mDownloadedSize += bytesWritten;
                        mTotalCompleted++;
                        if (isActive) {
                            updateDownloadProgress();
                            enqueueDownload();
                        }
                    });

                } catch (IOException e) {
                    // Remove unfinished segment to prevent misguided resume operations later
                    destinationFile.delete();

                    Logger.logDebug(TAG, "onResponse error: " + e.toString());
                    if (isActive) {
                        isActive = false;
                        handleError(e);
                    }
                } finally {
                    // Closes the body in every outcome, including an unsuccessful response.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Called once per finished entry and up to ten times at start. It completes the asset when all
     * entries are done or starts the next unstarted entry, and does nothing when every entry has
     * started but some are still running.
     */
    private void enqueueDownload() {
        if (mTotalCompleted == mDownloadableMediaList.size()) {
            Logger.logDebug(TAG, "All download complete");
            DownloadedAsset asset = mDownloadDatabaseHelper.getDownloadedAsset(mAssetId);
            if (asset != null) {
                // State 3 marks the asset complete; checkHasAvailableSpace then no longer treats
                // it as resumable.
                asset.setState(3);
                asset.setProgress(100);
                mDownloadDatabaseHelper.insertOrUpdateDownloadedAsset(asset);
                runOnUiThread(() -> mMediaDownloadCallback.downloadCompleted(mAssetId));
            }
        } else if (mTotalEnqueued < mDownloadableMediaList.size()) {
            download(mDownloadableMediaList.get(mTotalEnqueued));
            mTotalEnqueued++;
        }
    }

    /**
     * Stops all work first, then maps the error to one of the two types the callback receives: a
     * network failure or a generic download failure.
     */
    private void handleError(Exception exception) {
        release();
        Exception finalException;
        if (exception instanceof NetworkConnectionException) {
            finalException = exception;
        } else if (exception instanceof SocketException
                || exception instanceof SocketTimeoutException) {
            finalException = new NetworkConnectionException();
        } else {
            finalException = new MediaDownloadException();
        }
        runOnUiThread(() -> mMediaDownloadCallback.downloadFailed(mAssetId, finalException));
    }

    private void prepareAndStartDownload(boolean useDrm, String drmKey) {
        DashManifest channelInfo;
        try {
            channelInfo = ManifestUtil.INSTANCE.fetchManifest(mManifestUrl);
        } catch (IOException e) {
            Logger.logException(TAG, e);
            handleError(e);
            return;
        }
        mDownloadableMediaList = new ArrayList<>();
        // The manifest URL is the first entry, so it is saved alongside the segments and counts
        // toward segment progress.
        mDownloadableMediaList.add(Uri.parse(mManifestUrl));
        try {
            // Only this call gets the media id and DRM settings, and only its failure is caught
            // and reported here.
            mDownloadableMediaList.addAll(ManifestUtil.INSTANCE.createListOfSegmentUris(channelInfo, 2, mMediaId, useDrm, drmKey));
        } catch (Exception e) {
            Logger.logException(TAG, e);
            handleError(e);
            return;
        }
        mDownloadableMediaList.addAll(ManifestUtil.INSTANCE.createListOfSegmentUris(channelInfo, 1));
        mDownloadableMediaList.addAll(ManifestUtil.INSTANCE.createListOfSegmentUris(channelInfo, 3));
        MediaQuality mediaQuality = ManifestUtil.INSTANCE.fetchMediaQuality(channelInfo, mMediaId, useDrm, drmKey);
        // Estimated total size in bytes, scaled down by a factor of 1.3
        mTotalSizeBytes = (long) ((mediaQuality.getSizeMb() / 1.3f) * 1024 * 1024);
        // Scans entries in order and stops at the first one missing on disk. mTotalCompleted ends
        // as the index of the last present file in that run, so that file counts as not done and
        // is fetched again: with entries 0 to 4 on disk and entry 5 missing, it becomes 4.
        for (Uri url : mDownloadableMediaList) {
            File localFile;
            try {
                localFile = resolveLocalFile(url);
            } catch (IOException e) {
                break;
            }
            if (!localFile.exists()) {
                break;
            }
            mTotalCompleted = mDownloadableMediaList.indexOf(url);
        }

        // Fail preparations if there is not enough storage space available for this download
        if (!checkHasAvailableSpace(mediaQuality.getSizeMb())) {
            return;
        }

        // With 25 entries and 4 already counted as enqueued, min(10, 21) = 10 downloads start;
        // with 6 entries in total and none enqueued, only 6 start.
        final int initDownloadCount = Math.min(DOWNLOAD_MANAGER_QUEUE_SIZE, mDownloadableMediaList.size() - mTotalEnqueued);
        for (int i = 0; i < initDownloadCount; i++) {
            enqueueDownload();
        }
    }

    private void runOnUiThread(Runnable runnable) {
        mUIHandler.post(runnable);
    }

    /**
     * Maps a URI's path under the storage folder and rejects any path that canonicalisation moves
     * outside it, such as one containing ../ segments.
     */
    private File resolveLocalFile(Uri uri) throws IOException {
        File base = new File(mStoragePath).getCanonicalFile();
        File file = new File(mStoragePath + uri.getPath()).getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator stops a sibling folder that shares the prefix, such as
        // /data/store2 for /data/store, from passing the check.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getPath().startsWith(basePath)) {
            throw new IOException("Path outside of storage folder: " + uri.getPath());
        }
        return file;
    }

    private void updateDownloadProgress() {
        // Adds the resume offset to this run's bytes and caps the result at 100, since the byte
        // total is only an estimate. For example, offset 0 and 50 MB of a 100 MB estimate give 50,
        // 30 of 60 entries give 50, and the reported value is (50 + 50) / 2 = 50.
        final int downloadProgressPercent = Math.min(mSizeProgressPercent + (int) ((mDownloadedSize * 100) / mTotalSizeBytes), 100);
        final int segmentProgress = mTotalCompleted * 100 / mDownloadableMediaList.size();
        final int progressPercent = (downloadProgressPercent + segmentProgress) / 2;

        if (progressPercent != mPreviousProgressPercent) {
            mPreviousProgressPercent = progressPercent;
            runOnUiThread(() -> mMediaDownloadCallback.downloadProgressUpdate(mAssetId, progressPercent));

            DownloadedAsset asset = mDownloadDatabaseHelper.getDownloadedAsset(mAssetId);
            if (asset != null) {
                asset.setProgress(progressPercent);
                mDownloadDatabaseHelper.insertOrUpdateDownloadedAsset(asset);
            }
        }
    }

    /**
     * Returns immediately; preparation, including the network fetch of the manifest, runs on the
     * download thread, so this must come before release, which quits that thread.
     */
    public void launch(boolean useDrm, String drmKey) {
        mDownloadHandler.post(() -> prepareAndStartDownload(useDrm, drmKey));
    }

    /**
     * Serves both cancellation and failure: it cancels running and queued calls, drops pending
     * posts and quits the thread's looper, so the instance cannot be restarted afterwards.
     */
    public void release() {
        isActive = false;
        mDispatcher.cancelAll();
        mDownloadHandler.removeCallbacksAndMessages(null);
        mDownloadHandler.getLooper().quitSafely();
        mDownloadDatabaseHelper.closeSession();
    }
}
