/*
 * Maps player actions to live-event tracking. Each of the eleven static methods forwards its
 * position to the shared RalneTix tracker together with one LiveEventImage constant. No state is
 * kept here, so the order of calls is left entirely to callers.
 */
package app.analytics2;

import app.ralnetix.RalneTixTracker;
import app.ralnetix.LiveEventImage;

/**
 * Each method passes position unchanged to the shared RalneTix tracker with one fixed tracking
 * event. No range check or buffering happens here.
 */
public final class PlayerEventSender {
  /**
   * Singleton handle. Every method is static, so calls do not need to go through it.
   */
  public static final PlayerEventSender INSTANCE = new PlayerEventSender();

  public static void close(int position) {
    RalneTixTracker.INSTANCE.fireEvent(position, LiveEventImage.CLOSE);
  }

  public static void collapse(int position) {
    RalneTixTracker.INSTANCE.fireEvent(position, LiveEventImage.COLLAPSE);
  }

  public static void error(int position) {
    RalneTixTracker.INSTANCE.fireEvent(position, LiveEventImage.ERROR);
  }

  /**
   * Paired with fullscreen. Nothing here tracks whether fullscreen is active, so repeated or
   * unmatched calls each send their own event.
   */
  public static void exitFullscreen(int position) {
    RalneTixTracker.INSTANCE.fireEvent(position, LiveEventImage.EXITFULLSCREEN);
  }

  public static void expand(int position) {
    RalneTixTracker.INSTANCE.fireEvent(position, LiveEventImage.EXPAND);
  }

  public static void fullscreen(int position) {
    RalneTixTracker.INSTANCE.fireEvent(position, LiveEventImage.FULLSCREEN);
  }

  /**
   * Paired with unmute. As with the fullscreen pair, no mute state is checked before the event is
   * sent.
   */
  public static void mute(int position) {
    RalneTixTracker.INSTANCE.fireEvent(position, LiveEventImage.MUTE);
  }

  public static void pause(int position) {
    RalneTixTracker.INSTANCE.fireEvent(position, LiveEventImage.PAUSE);
  }

  public static void resume(int position) {
    RalneTixTracker.INSTANCE.fireEvent(position, LiveEventImage.RESUME);
  }

  public static void rewind(int position) {
    RalneTixTracker.INSTANCE.fireEvent(position, LiveEventImage.REWIND);
  }

  public static void unmute(int position) {
    RalneTixTracker.INSTANCE.fireEvent(position, LiveEventImage.UNMUTE);
  }
}
