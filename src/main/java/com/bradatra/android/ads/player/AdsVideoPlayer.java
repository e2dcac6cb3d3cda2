/*
 * Wraps Android's VideoView as a VideoPlayer, turning MediaPlayer callbacks and playback calls
 * into one integer state and passing state changes on to registered PlayerListener objects. Each
 * constructor installs the completion, error, prepared and info callbacks. After that, pause,
 * resume, startPlayback and stopPlayback drive the same state through updateState, the one place
 * that notifies listeners on a state change. pause stores the playback position that resume later
 * seeks back to.
 */
package com.bradatra.android.ads.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import player.ads.VideoPlayer;

import bradatra.sdk.Logger;

public final class AdsVideoPlayer extends VideoView implements VideoPlayer {

    public static final String logTag = "AdsVideoPlayer";

    /**
     * Listeners are called in the order they were added, once per registration, so a listener
     * added twice is notified twice. A callback must not add or remove listeners, because the
     * for-each loops would then throw ConcurrentModificationException.
     */
    public final List<PlayerListener> listeners = new ArrayList<>();

    public String videoPath;
    // 0 = idle, 1 = paused, 2 = prepared or resumed, 3 = completed
    public int state;
    public int savedPosition;

    public AdsVideoPlayer(Context context) {
        super(context);
        setupListeners();
    }

    public AdsVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListeners();
    }

    public AdsVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupListeners();
    }

    public final void setupListeners() {
        state = 0;

        onReset();

        setOnCompletionListener(this::handleCompletion);
        setOnErrorListener(this::handleError);
        setOnPreparedListener(this::handlePrepared);
        setOnInfoListener(AdsVideoPlayer::logInfo);
    }

    public final void handleCompletion(MediaPlayer mediaPlayer) {
        onCompletionReset();
        // The finished player goes back to idle and then gets this view's SurfaceHolder again as
        // its display before completion is reported.
        mediaPlayer.reset();
        mediaPlayer.setDisplay(getHolder());
        onReset();
        updateState(3);
    }

    public void onReset() {

    }

    public void onCompletionReset() {

    }

    /**
     * Only the extra code reaches listeners. Returning true marks the error as handled, so
     * MediaPlayer does not go on to call the completion listener. notifyError already sets state
     * to 0, so the updateState(0) call returns early and sends nothing more.
     */
    public final boolean handleError(MediaPlayer mediaPlayer, int what, int extra) {
        notifyError(extra);
        updateState(0);
        return true;
    }

    /**
     * Only logs; returning false reports the info event as not handled.
     */
    public static boolean logInfo(MediaPlayer mediaPlayer, int what, int extra) {
        Logger.logDebug(logTag, "onInfo: what: " + what + ", extra: " + extra);
        return false;
    }

    public final void handlePrepared(MediaPlayer mediaPlayer) {
        updateState(2);
    }

    public int getCurrentState() {
        return state;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public void pause() {
        updateState(1);
        // The position is read after the pause is reported. For example, pausing at 12000 ms makes
        // a later resume seek to 12000 and call start.
        savedPosition = getCurrentPosition();
        super.pause();
    }

    @Override
    public void resume() {
        updateState(2);

        if (savedPosition > 0) {
            seekTo(savedPosition);
            super.start();
        } else {
            super.resume();
        }
    }

    @Override
    public void setVideoPath(String path) {
        videoPath = path;
        super.setVideoPath(path);
    }

    @Override
    public void setListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public void startPlayback() {
        // Coming from paused, the move to 2 makes updateState send onResume before playback
        // starts.
        if (state == 1) {
            updateState(2);
        }

        start();
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        // No switch case handles 0, so stopping changes the state without notifying any listener.
        updateState(0);
    }

    public final void notifyError(int error) {
        state = 0;

        for (PlayerListener listener : listeners) {
            listener.onError(error);
        }
    }

    /**
     * Asking for the current state again sends nothing. The move from 1 to 2 is checked first and
     * sends only onResume, so pause followed by resume yields one onResume call. Every other
     * change stores the new state and notifies listeners through the switch; a move to 0 notifies
     * no one.
     */
    public final void updateState(final int newState) {
        Logger.logDebug(logTag, "reportState: " + newState);

        if (state == 1 && newState == 2) {
            for (PlayerListener listener : listeners) {
                listener.onResume();
            }

            state = newState;
            return;

        } else if (state == newState) {
            return;
        }

        state = newState;

        switch (newState) {
            case 2:
                for (PlayerListener listener : listeners) {
                    listener.onPaused();
                }

                break;
            case 1:
                for (PlayerListener listener : listeners) {
                    listener.onPrepared();
                }

                break;
            case 3:
                for (PlayerListener listener : listeners) {
                    listener.onCompleted();
                }

                break;
        }
    }
}
