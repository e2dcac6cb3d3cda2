/*
 * Declares what a playback screen must provide: playback control, position and duration readings,
 * cast connection details, and loading and controls visibility. It also covers a PIN code flow
 * with reset outcomes, and error callbacks split into license, network and playback failures. The
 * nested DefaultImpls lets callers invoke the two methods that take OfflineMedia without passing
 * it.
 */
package app.player2;

import android.content.Context;

import com.bradatra.android.mamo.api.model.ViewableInterface;
import com.bradatra.api.service.entitlement.model.EntitlementResponse;
import com.bradatra.api.service.preflight.model.PreFlightResponse;

import app.cast.DemographicReporter;
import app.cast2.PersistedMediaInfo;
import app.playback.PlayerMetadata;
import offline.media.OfflineMedia;

import java.util.List;

public interface PlaybackView {
    void clearPinCode();

    PersistedMediaInfo getCastMediaInfo();

    DemographicReporter.ConnectionState getCastState();

    Context getContext();

    void hideLoading();

    boolean isCastConnected();

    boolean isPinRequired();

    void pausePlayback();

    void retryPlayback();

    void setViewState(PlayerMetadata playerMetadata);

    void showCloseButton();

    void showMessage(String message);

    void stopPlayback();

    long getCurrentPosition2();

    long getDuration2();

    long getBufferedPosition();

    void showChannels(List<ViewableInterface.Channel> list, ViewableInterface.Channel channel);

    void showAsset(OfflineMedia offlineMedia, String source);

    /**
     * code is an Integer rather than an int, so the type allows null.
     */
    void showError(Integer code, String message);

    void dismissDialog();

    void hideControls();

    void showPinCodeInput(OfflineMedia offlineMedia);

    void onEntitlementLoaded(EntitlementResponse entitlementResponse);

    void onLicenseError(Throwable error);

    void onNetworkError(Throwable error);

    void onPlaybackError(Throwable error);

    void onPinCodeIncorrect(OfflineMedia offlineMedia);

    void onResetPinFailure();

    void onResetPinSuccess();

    OfflineMedia findAssetById(String assetId);

    void onPreFlightLoaded(PreFlightResponse preFlightResponse);

    void showLoading();

    void resumePlayback();

    void startPlayback(OfflineMedia offlineMedia);

    /**
     * Each helper throws UnsupportedOperationException when handler is non-null. Otherwise bit
     * value 1 of mask turns offlineMedia into null, and the call is forwarded to the interface
     * method.
     */
    abstract class DefaultImpls {
        public static void onPinCodeIncorrect$default(PlaybackView playbackView, OfflineMedia offlineMedia, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onPinCodeIncorrect");
            }
            // Example: mask 1 forwards null whatever offlineMedia was passed, while mask 0
            // forwards it unchanged.
            if ((mask & 1) != 0) {
                offlineMedia = null;
            }
            playbackView.onPinCodeIncorrect(offlineMedia);
        }

        public static void showPinCodeInput$default(PlaybackView playbackView, OfflineMedia offlineMedia, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showPinCodeInput");
            }
            // Same rule as above: bit value 1 replaces offlineMedia with null before
            // showPinCodeInput is called.
            if ((mask & 1) != 0) {
                offlineMedia = null;
            }
            playbackView.showPinCodeInput(offlineMedia);
        }
    }
}
