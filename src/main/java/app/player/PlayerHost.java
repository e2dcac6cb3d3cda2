/*
 * Declares the player control that the player screen and its presenters share: prepare, play,
 * pause, seek and release; position, duration, liveness and seek window; tracks listed and chosen
 * per renderer index; and callbacks for playback state, fatal errors, warnings and timeline
 * changes. getPlayer hands out the ExoPlayer itself.
 */
package app.player;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import rx.Observable;
import tracks.TrackItem;

/**
 * The player that the player screen, its overlays and its presenters drive. Playback states are
 * media3's: 1 idle, 2 buffering, 3 ready, 4 ended. Track types are media3's too: 1 audio, 2 video,
 * 3 text.
 */
public interface PlayerHost {

    boolean isPrepared();

    /**
     * Whether playback runs on this device (not on a cast device).
     */
    boolean isLocalPlayer();

    boolean isLive();

    boolean isPlaying();

    boolean isZoomed();

    void setZoomed(boolean zoomed);

    long getCurrentPosition();

    long getDuration();

    /**
     * The seekable window of the current timeline, or null while there is none.
     */
    SeekWindow getSeekWindow();

    ExoPlayer getPlayer();

    Observable<?> observeMediaUrl(String playListUrl);

    List<TrackItem> getTracks(int rendererIndex);

    /**
     * A null track clears the selection of that type.
     */
    void setTrackSelection(int rendererIndex, TrackItem trackItem);

    /**
     * The track of availableTracks that plays now, or null.
     */
    TrackItem createTrackSelection(int rendererIndex, List<?> availableTracks);

    void prepare();

    void play();

    void pause();

    void seekTo(long positionMs);

    void release();

    /**
     * The callback gets a playback state as an Integer; it is a Kotlin function type, so a Java
     * lambda passed here must return Unit.INSTANCE.
     */
    void addListener(Function1<Integer, Unit> onPlaybackState);

    void removeListener(Function1<Integer, Unit> onPlaybackState);

    /**
     * Both error callbacks take an Integer together with the Throwable, and from Java they too
     * must return Unit.INSTANCE.
     */
    void setFatalErrorListener(Function2<Integer, Throwable, Unit> onFatalError);

    void setWarningListener(Function2<Integer, Throwable, Unit> onWarning);

    void setTimelineChangedListener(Function2<Timeline, Integer, Unit> onTimelineChanged);

    void clearTimelineChangedListener();

    /**
     * The seekable part of the current timeline window, in ms.
     */
    interface SeekWindow {

        long getStartTimeMs();

        long getPositionMsForFraction(double fraction);

        boolean isDynamic();

        long getDurationMs();

        long getDefaultPositionMs();

        boolean hasOffset();

        long offset();
    }
}
