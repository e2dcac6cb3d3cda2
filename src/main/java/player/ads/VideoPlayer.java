/*
 * Player events, including errors with an int extra, reach the nested PlayerListener passed to
 * setListener, and position and duration are ints.
 */
package player.ads;

/**
 * Common API of video playback.
 */
public interface VideoPlayer {

    void setListener(PlayerListener listener);

    int getCurrentPosition();

    int getDuration();

    String getVideoPath();

    void stopPlayback();

    interface PlayerListener {
        void onPrepared();

        void onPaused();

        void onError(int extra);

        void onCompleted();

        void onResume();
    }
}
