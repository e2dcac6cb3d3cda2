package app.player2;

import app.playback.PlayerMetadata;
import app.player.PlayerHost;
import offline.media.OfflineMedia;
import subscriptions.Subscription2;

import com.bradatra.api.service.preflight.model.PreFlightResponse;

/**
 * What the player screen asks of its presenter. It extends Subscription2 (onFinished subscribes
 * the presenter's events) and declares getViewState like ViewStateProvider, without extending it.
 */
public interface PlayerView extends Subscription2 {
    void onPinEntered(String pinCode, OfflineMedia media);

    PlayerMetadata getViewState();

    boolean isPlaying();

    void onPlayerPrepared(PreFlightResponse response, PlayerHost player);

    void requestPlayback(String playableId);

    void onPlaybackStarted();

    void onPlayerReady(PlayerHost player);

    void onPlaybackStopped();

    void hideSpinner();

    void onOverlayRecreated();

    void onPlaybackEnded();
}
