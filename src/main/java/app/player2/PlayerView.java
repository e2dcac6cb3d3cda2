package app.player2;

import app.playback.PlayerMetadata;
import app.player.PlayerHost;
import offline.media.OfflineMedia;
import subscriptions.Subscription2;

import com.bradatra.api.service.preflight.model.PreFlightResponse;

/**
 * Player screen contract. It extends Subscription2 and declares getViewState like
 * ViewStateProvider, without extending it.
 */
public interface PlayerView extends Subscription2 {
    void showChannel(String channelId, OfflineMedia offlineMedia);

    PlayerMetadata getViewState();

    boolean isPlaying();

    void onPreFlightResult(PreFlightResponse preFlightResponse, PlayerHost playerHost);

    void showMessage(String message);

    void clearError();

    void showError(PlayerHost playerHost);

    void showPlayer();

    void hideSpinner();

    void showLoading();

    void onStart();
}
