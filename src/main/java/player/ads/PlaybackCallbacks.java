/*
 * Receives playback events: play, pause, stop, seek, end and a fullscreen toggle.
 */
package player.ads;

public interface PlaybackCallbacks {
    void onPlay();

    void onPause();

    void onStop();

    void setFullscreen(boolean enabled);

    void onSeek();

    void onEnded();
}
