package app.analytics2;

import app.ralnetix.RalneTixTracker;
import ralnetix.TrackingEvent;

/**
 * Each method passes position unchanged to the shared RalneTix tracker with one fixed tracking
 * event. No range check or buffering happens here.
 */
public final class PlayerEventSender {
  /**
   * Single shared instance; the class keeps no state of its own.
   */
  public static final PlayerEventSender INSTANCE = new PlayerEventSender();

  /**
   * position is forwarded as given, so negative values reach the tracker too.
   */
  public final void close(int position) {
    RalneTixTracker.instance.fireEvent(position, TrackingEvent.CLOSE);
  }

  public final void collapse(int position) {
    RalneTixTracker.instance.fireEvent(position, TrackingEvent.COLLAPSE);
  }

  public final void error(int position) {
    RalneTixTracker.instance.fireEvent(position, TrackingEvent.ERROR);
  }

  public final void exitFullscreen(int position) {
    RalneTixTracker.instance.fireEvent(position, TrackingEvent.EXITFULLSCREEN);
  }

  public final void expand(int position) {
    RalneTixTracker.instance.fireEvent(position, TrackingEvent.EXPAND);
  }

  public final void fullscreen(int position) {
    RalneTixTracker.instance.fireEvent(position, TrackingEvent.FULLSCREEN);
  }

  public final void mute(int position) {
    RalneTixTracker.instance.fireEvent(position, TrackingEvent.MUTE);
  }

  public final void pause(int position) {
    RalneTixTracker.instance.fireEvent(position, TrackingEvent.PAUSE);
  }

  public final void resume(int position) {
    RalneTixTracker.instance.fireEvent(position, TrackingEvent.RESUME);
  }

  public final void rewind(int position) {
    RalneTixTracker.instance.fireEvent(position, TrackingEvent.REWIND);
  }

  public final void unmute(int position) {
    RalneTixTracker.instance.fireEvent(position, TrackingEvent.UNMUTE);
  }
}
