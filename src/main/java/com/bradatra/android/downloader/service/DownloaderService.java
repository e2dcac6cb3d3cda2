/*
 * Runs media downloads as a started foreground service, one asset at a time, driven by start,
 * pause, stop and resume intents. A start either takes preflight data from the intent or fetches
 * it through EntitlementRepository. It then downloads a DRM license on an io thread, stores the
 * license URI and expiration, and hands the playlist to a MediaDownloader whose callbacks report
 * progress, completion and failure. Each step writes the asset's state to the database, posts an
 * EventBus event and refreshes the notification. mAssetId, mAsset and mMediaId hold the current
 * asset and are overwritten when the service moves on to the next asset it finds in the database.
 */
package com.bradatra.android.downloader.service;

import api.entitlement.EntitlementRepository;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.bradatra.android.downloader.database.DownloadDatabaseHelper;
import com.bradatra.android.downloader.database.DownloadedAsset;
import com.bradatra.android.downloader.drm.DrmLicenseDownloader;
import com.bradatra.android.downloader.error.DownloadAssetNotFoundException;
import com.bradatra.android.downloader.error.DrmFetchException;
import com.bradatra.android.downloader.error.NetworkConnectionException;
import com.bradatra.android.downloader.error.OfflinePermissionException;
import com.bradatra.android.downloader.error.UnsupportedDrmException;
import com.bradatra.android.downloader.event.DownloadCompleteEvent;
import com.bradatra.android.downloader.event.DownloadFailedEvent;
import com.bradatra.android.downloader.event.DownloadProgressEvent;
import com.bradatra.android.downloader.event.DownloadStoppedEvent;
import com.bradatra.android.downloader.media.MediaDownloadCallback;
import com.bradatra.android.downloader.media.MediaDownloader;
import com.bradatra.android.downloader.util.BradatraDownloadPreferences;
import com.bradatra.android.downloader.util.NetworkUtil;
import com.bradatra.api.service.entitlement.model.EntitlementPinBody;
import com.bradatra.api.service.preflight.model.PreFlightResponse;

import org.parceler.Parcels;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

import bradatra.sdk.Logger;
import bradatra.sdk.PackageInfoUtils;
import bradatra.sdk.EventBus;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public final class DownloaderService extends Service implements MediaDownloadCallback,
        ConnectivityChangeReceiver.ConnectivityChangeCallback {
    /**
     * Twenty seconds pass before a network failure is handled; onConnectivityChanged cancels that
     * if downloading becomes possible again.
     */
    private static final int CONNECTIVITY_CHANGE_DELAY_MS = 20000;
    static final String TAG = DownloaderService.class.getSimpleName();
    /**
     * Directory name searched for in the manifest path to derive the storage root passed to
     * MediaDownloader.
     */
    static final String MEDIA_ROOT = "media";

    /**
     * Stop and pause intents read this without setting it, so they act on whichever asset
     * setAndCheckAsset last made current.
     */
    String mAssetId;
    private DownloadDatabaseHelper mDatabaseHelper;
    private DownloadedAsset mAsset;
    private MediaDownloader mMediaDownloader;
    private int mMediaId;
    /**
     * Delayed failure scheduled by downloadFailed for network errors; stopFuture cancels it.
     */
    private ScheduledFuture mStopDownloadFuture;
    private PreFlightResponse mPreFlightResponse;
    private Subscription mAuthenticationSubscription;
    private Subscription mLicenseDownloadSubscription;
    /**
     * Starts from the intent extra, but setPreFlightResponseAndFetchLicense overwrites it from the
     * response headers before launch reads it.
     */
    private Boolean mEnhancedDRM;
    private String mDrmSecurityLevel;
    private ConnectivityChangeReceiver mConnectivityChangeReceiver;
    private Handler mHandler;
    /**
     * When false, downloadCompleted stops the service without looking for another asset in the
     * database.
     */
    private boolean mHandleAuthentication;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mDatabaseHelper = new DownloadDatabaseHelper(this);
        mConnectivityChangeReceiver = new ConnectivityChangeReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mConnectivityChangeReceiver, filter);
        // License results and delayed network failures are delivered through this main-looper
        // handler, so database and service calls run on the main thread.
        mHandler = new Handler(getMainLooper());
    }

    @Override
    public void onDestroy() {
        Logger.logDebug(TAG, "onDestroy");

        if (mDatabaseHelper != null) mDatabaseHelper.closeSession();
        // Unsubscribing stops late entitlement or license results from acting on a destroyed
        // service.
        if (mAuthenticationSubscription != null) mAuthenticationSubscription.unsubscribe();
        if (mLicenseDownloadSubscription != null) mLicenseDownloadSubscription.unsubscribe();
        if (mMediaDownloader != null) mMediaDownloader.release();
        unregisterReceiver(mConnectivityChangeReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug(TAG, "onStartCommand, flags: " + flags + ", startId: " + startId);
        // The system passes a null intent when it restarts a sticky service; nothing is resumed in
        // that case.
        if (intent == null) return START_STICKY;

        // The pin body exists only when the caller used the startService overload that takes one;
        // Parcels.unwrap turns the wrapped parcelable back into the model.
        EntitlementPinBody mEntitlementPinBody = intent.hasExtra(DownloaderServiceHelper
                .KEY_ENTITLEMENT_PIN_BODY) ? Parcels.unwrap(intent.getExtras().getParcelable(
                DownloaderServiceHelper.KEY_ENTITLEMENT_PIN_BODY)) : null;
        mDrmSecurityLevel = intent.getStringExtra(DownloaderServiceHelper.KEY_DRM_SECURITY_LEVEL);
        // Defaults to "L1" when the caller passed no level.
        if (mDrmSecurityLevel == null)
            mDrmSecurityLevel = "L1";
        mEnhancedDRM = intent.getBooleanExtra(DownloaderServiceHelper.KEY_ENHANCED_DRM, false);

        Logger.logDebug(TAG, "intent: " + intent.getAction());
        if (DownloaderServiceHelper.ACTION_FOREGROUND_START_DOWNLOAD.equals(intent.getAction())) {
            // The helper sets this false for the overload carrying a preflight response and true
            // for the one carrying a pin body.
            mHandleAuthentication = intent.getExtras().getBoolean(DownloaderServiceHelper.KEY_HANDLE_AUTHENTICATION);

            Logger.logDebug(TAG, "Received Start Foreground Intent ");
            // Start the download
            try {
                setAndCheckAsset(intent.getExtras().getString(DownloaderServiceHelper.KEY_EXTRA_ASSET_ID));
            } catch (DownloadAssetNotFoundException e) {
                // An unknown asset id fails at once: state -1 is written for it, a failure event
                // is posted and the service stops.
                handleFailedDownload(e);
                return START_STICKY;
            }
            mMediaId = intent.getExtras().getInt(DownloaderServiceHelper.KEY_EXTRA_MEDIA_ID);

            if (mHandleAuthentication) {
                performAuthenticationAndStartDownload(mEntitlementPinBody);
            } else {
                // Only this path shows the preparing notification here;
                // performAuthenticationAndStartDownload shows it itself.
                notifyIsPreparing();
                Response<PreFlightResponse> preFlightResponse = Parcels.unwrap(intent.getExtras().getParcelable(DownloaderServiceHelper.KEY_EXTRA_PREFLIGHT_RESPONSE));
                setPreFlightResponseAndFetchLicense(preFlightResponse);
            }
        } else if (DownloaderServiceHelper.ACTION_FOREGROUND_STOP.equals(intent.getAction()) ||
                DownloaderServiceHelper.ACTION_FOREGROUND_PAUSE.equals(intent.getAction())) {
            Logger.logDebug(TAG, "Received Stop or Pause Foreground Intent");

            DownloadedAsset downloadedAsset = mDatabaseHelper.getDownloadedAsset(mAssetId);
            // Pause and stop write state 2 unless the asset is already at state 3, which is left
            // unchanged.
            if (downloadedAsset != null && downloadedAsset.getState() != 3) {
                updateDownloadedAssetState(mAssetId, 2);
            }

            EventBus.register(new DownloadStoppedEvent(mAssetId));

            // Only pause posts a notification, with state 2 and no progress.
            if (DownloaderServiceHelper.ACTION_FOREGROUND_PAUSE.equals(intent.getAction())) {
                DownloaderServiceHelper.updateServiceNotification(this, mAsset, 2, 0,
                        0, false);
            }

            // If another waiting asset is found in the database, the service keeps running and
            // starts it; otherwise it leaves the foreground and stops.
            if (!startedDownloadFromQueue()) {
                stopForeground(true);
                stopSelf();
            }
        } else if (DownloaderServiceHelper.ACTION_FOREGROUND_RESUME.equals(intent.getAction())) {
            Logger.logDebug(TAG, "Received Resume Foreground Intent");
            try {
                setAndCheckAsset(intent.getExtras().getString(DownloaderServiceHelper.KEY_EXTRA_ASSET_ID));
            } catch (DownloadAssetNotFoundException e) {
                handleFailedDownload(e);
                return START_STICKY;
            }
            // Resume takes the quality stored on the asset instead of an intent extra and always
            // goes through the entitlement fetch.
            mMediaId = mAsset.getMediaQualityId();
            performAuthenticationAndStartDownload(mEntitlementPinBody);
        }
        // Every branch returns START_STICKY, so after being killed the service may be restarted
        // with a null intent.
        return START_STICKY;
    }

    /**
     * The error callback receives a Throwable; non-Exception errors are wrapped to fit
     * handleFailedDownload.
     */
    private void handleAuthenticationError(Throwable e) {
        if (e instanceof Exception) {
            handleFailedDownload((Exception) e);
        } else {
            handleFailedDownload(new RuntimeException(e));
        }
    }

    /**
     * Writes state 1 and enters the foreground with an indeterminate notification of state 0; it
     * runs before every entitlement fetch and before the license fetch on the non-authenticating
     * start path.
     */
    private void notifyIsPreparing() {
        // update database to setState DownloadedAsset as preparing
        updateDownloadedAssetState(mAssetId, 1);

        // Build notification for starting up.
        Notification notification =
                BradatraDownloadPreferences.getNotificationPresenter()
                        .getServiceNotification(this, mAsset, 0, 0, 0, true);

        // From API 33 on, the three-argument overload declares the data sync foreground service
        // type.
        if (Build.VERSION.SDK_INT < 33) {
            startForeground(DownloaderServiceHelper.FOREGROUND_SERVICE_NOTIFICATION_ID, notification);
        } else {
            startForeground(DownloaderServiceHelper.FOREGROUND_SERVICE_NOTIFICATION_ID, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
    }

    /**
     * The entitlement is fetched on an io thread and delivered on the main thread. Success
     * continues into the license fetch, and an error marks the download failed. A null pin body is
     * passed when resuming or starting from the database queue.
     */
    private void performAuthenticationAndStartDownload(EntitlementPinBody entitlementPinBody) {
        notifyIsPreparing();

        mAuthenticationSubscription = EntitlementRepository.INSTANCE.fetchEntitlementForContext(mAssetId, this, entitlementPinBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response ->
                        setPreFlightResponseAndFetchLicense(response)
                        , throwable -> handleAuthenticationError(throwable)
                );
    }


    /**
     * The id and the cached asset are both set before the check, so after a throw mAssetId names
     * the missing asset and mAsset is null.
     */
    private void setAndCheckAsset(String assetId) throws DownloadAssetNotFoundException {
        this.mAssetId = assetId;
        this.mAsset = mDatabaseHelper.getDownloadedAsset(mAssetId);
        if (mAsset == null) throw new DownloadAssetNotFoundException();
    }

    private void setPreFlightResponseAndFetchLicense(Response<PreFlightResponse> response) {
        // Enhanced DRM is on exactly when the bradatra-assetkeytype header is present; this
        // overrides the intent extra.
        if (response.headers().get("bradatra-assetkeytype") != null) {
            mEnhancedDRM = true;
        } else {
            mEnhancedDRM = false;
        }

        mPreFlightResponse = response.body();

        // A body whose offline license is empty fails with OfflinePermissionException and no
        // license is fetched; a null body passes this check.
        if (mPreFlightResponse != null && TextUtils.isEmpty(mPreFlightResponse.getOfflineLicense())) {
            downloadFailed(mAssetId, new OfflinePermissionException());
            return;
        }
        startLicenseFetch();
    }

    /**
     * DrmLicenseDownloader runs on an io thread and its result comes back on mHandler's looper. A
     * non-null result is a Pair of license URI and expiration written to the asset; the media
     * download starts either way. Errors go to handleLicenseFetchError.
     */
    private void startLicenseFetch() {
        mLicenseDownloadSubscription = Observable.fromCallable(() ->
                new DrmLicenseDownloader(this, mPreFlightResponse, mAssetId).downloadLicense())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.from(mHandler.getLooper()))
                .subscribe(o -> {
                    if(o != null) {
                        insertLicenseInformation((Pair) o);
                    }
                    startDownload();
                }, this::handleLicenseFetchError);

    }

    /**
     * Errors are reduced to two kinds: UnsupportedDrmException stays distinguishable, and
     * everything else becomes DrmFetchException.
     */
    private void handleLicenseFetchError(Throwable throwable) {
        Exception downloadException;
        if (throwable instanceof UnsupportedDrmException) {
            downloadException = new UnsupportedDrmException();
        } else {
            downloadException = new DrmFetchException();
        }
        handleFailedDownload(downloadException);
    }

    /**
     * The asset is reread so the manifest path is current; nothing happens if its row is gone. Any
     * previous MediaDownloader is released before a new one is created with this service as its
     * callback.
     */
    public void startDownload() {
        String userAgent = PackageInfoUtils.buildUserAgent(this);
        DownloadedAsset asset = mDatabaseHelper.getDownloadedAsset(mAssetId);

        if (asset != null) {
            String path = asset.getMpdUri();
            File file = new File(path);

            // Can't get the root from the file path, have to do this ugly workaround by grabbing the parent file, converting it to an absolute path. If it contains the root 'media' we'll grab everything up to the end of that keyword, otherwise we just use the path we have.
            String mediaRoot = file.getParentFile().getParentFile().getAbsolutePath().substring(0, file.getParentFile().getParentFile().getAbsolutePath().indexOf(MEDIA_ROOT) + MEDIA_ROOT.length());
            // Example: grandparent /data/files/media/abc has "media" at index 12, so the cut at 17
            // gives /data/files/media. Without "media", indexOf is -1 and the cut keeps 4
            // characters; that is no longer than 5, so the whole grandparent path is used.
            mediaRoot = mediaRoot.length() <= MEDIA_ROOT.length() ? file.getParentFile().getParentFile().getAbsolutePath() : mediaRoot;

            if (mMediaDownloader != null) {
                mMediaDownloader.release();
            }

            // Uses the stored mPreFlightResponse and mMediaId, so a restart from
            // onConnectivityChanged reuses the same playlist and quality.
            mMediaDownloader = new MediaDownloader(this, mAssetId, mPreFlightResponse.getPlaylist(), mMediaId, userAgent, this, mediaRoot);
            mMediaDownloader.launch(mEnhancedDRM, mDrmSecurityLevel);
        }
    }

    @Override
    public void downloadProgressUpdate(String assetId, int progress) {
        EventBus.register(new DownloadProgressEvent(assetId, progress));
        // Progress is shown against a maximum of 100.
        DownloaderServiceHelper.updateServiceNotification(this, mAsset, 1, progress,
                100, false);
    }

    @Override
    public void downloadCompleted(String assetId) {
        EventBus.register(new DownloadCompleteEvent(assetId));

        // Without service-side authentication the service stops after one download; otherwise it
        // stops only if no other asset was started. The state 3 notification is posted after
        // stopForeground removed the foreground one, so it appears again as an ordinary
        // notification.
        if (!mHandleAuthentication || !startedDownloadFromQueue()) {
            stopForeground(true);
            stopSelf();
            DownloaderServiceHelper.updateServiceNotification(this, mAsset, 3, 0,
                    0, false);
        }
    }

    @Override
    public void downloadFailed(String assetId, Exception exception) {
        Logger.logDebug(TAG, "downloadFailed: " + exception);

        if (exception instanceof NetworkConnectionException) {
            // Network errors are not handled at once: handling is scheduled 20 seconds out and
            // then posted to the main handler. A pending one is cancelled first, so only the
            // latest counts.
            Runnable runnable = () -> mHandler.post(() -> handleFailedDownload(exception));
            stopFuture();
            ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
            mStopDownloadFuture =
                    scheduledExecutorService.schedule(runnable, CONNECTIVITY_CHANGE_DELAY_MS, TimeUnit.MILLISECONDS);
        } else {
            handleFailedDownload(exception);
        }
    }

    /**
     * Expects a Pair of a String license URI and a Long expiration.
     */
    public void insertLicenseInformation(Pair offlineLicenseAndExpiration) {
        DownloadedAsset downloadedAsset = mDatabaseHelper.getDownloadedAsset(mAssetId);

        if (downloadedAsset != null) {
            downloadedAsset.setLicenseUri((String) offlineLicenseAndExpiration.getFirst());
            downloadedAsset.setLicenseExpiration((Long) offlineLicenseAndExpiration.getSecond());
            mDatabaseHelper.insertOrUpdateDownloadedAsset(downloadedAsset);
        }
    }

    /**
     * Writes state -1, posts DownloadFailedEvent, leaves the foreground and shows a failure
     * notification. It then looks for another asset to start, which enters the foreground again
     * through notifyIsPreparing.
     */
    private void handleFailedDownload(Exception exception) {
        // update database to setState asset as failed
        updateDownloadedAssetState(mAssetId, -1);

        EventBus.register(new DownloadFailedEvent(mAssetId, exception));

        stopForeground(true);
        stopSelf();

        DownloaderServiceHelper.updateServiceNotification(this, mAsset, -1, 0, 0, false);

        // Pass the next item in the queue
        startedDownloadFromQueue();
    }

    private void stopFuture() {
        if (mStopDownloadFuture != null && !mStopDownloadFuture.isCancelled()) {
            // cancel(true) may interrupt the task if it has already started running.
            mStopDownloadFuture.cancel(true);
        }
    }

    /**
     * Releases the current downloader, then takes the first asset in database order whose state is
     * 4 or 1. It makes that asset current and starts it through the entitlement fetch with no pin
     * body. Returns true only when such an asset was started.
     */
    public boolean startedDownloadFromQueue() {
        if (mMediaDownloader != null) mMediaDownloader.release();

        List<DownloadedAsset> downloadedAssets = null;

        if (mDatabaseHelper.getAllDownloadedAssets() != null) {
            downloadedAssets = mDatabaseHelper.getAllDownloadedAssets();
        } else {
            return false;
        }

        DownloadedAsset downloadedAsset = null;
        for (DownloadedAsset asset : downloadedAssets) {
            if (asset.getState() == 4 || asset.getState() == 1) {
                downloadedAsset = asset;
                break;
            }
        }

        if (downloadedAsset != null) {
            try {
                setAndCheckAsset(downloadedAsset.getAssetId());
            } catch (DownloadAssetNotFoundException ex) {
                // This failure path searches the queue again itself.
                handleFailedDownload(ex);
                return false;
            }
            mMediaId = downloadedAsset.getMediaQualityId();

            performAuthenticationAndStartDownload(null);

            return true;
        } else return false;
    }

    /**
     * Does nothing if the helper does not exist yet or if no row has this id.
     */
    private void updateDownloadedAssetState(String assetId, int state) {
        if (mDatabaseHelper != null) {
            DownloadedAsset downloadedAsset = mDatabaseHelper.getDownloadedAsset(assetId);
            if (downloadedAsset != null) {
                downloadedAsset.setState(state);
                mDatabaseHelper.insertOrUpdateDownloadedAsset(downloadedAsset);
            }
        }
    }

    @Override
    public void onConnectivityChanged() {
        // Cancel any pending future task
        Logger.logDebug(TAG, "onConnectivityChanged");

        // When downloading is allowed, the pending failure is cancelled, and the current asset,
        // unless at state 3, gets state 1 and restarts through startDownload. Otherwise the
        // failure path begins its 20-second delay.
        if (NetworkUtil.canDownloadOverCurrentNetwork(this)) {
            stopFuture();
            DownloadedAsset downloadedAsset = mDatabaseHelper.getDownloadedAsset(mAssetId);

            if (downloadedAsset != null && downloadedAsset.getState() != 3) {
                updateDownloadedAssetState(mAssetId, 1);
                startDownload();
            }
        } else {
            downloadFailed(mAssetId, new NetworkConnectionException());
        }
    }
}
