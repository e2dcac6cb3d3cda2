/*
 * Lists player lifecycle states. allStates builds a new array in declaration order on every call,
 * so a caller may change its copy without affecting other callers.
 */
package player2;

public enum PlayerState {
  BUFFERING,
  REBUFFERING,
  SEEKING,
  SEEKED,
  ERROR,
  PAUSED,
  PLAY,
  PLAYING,
  PLAYING_ADS,
  FINISHED_PLAYING_ADS,
  INIT,
  ENDED;

  public static PlayerState[] allStates() {
    PlayerState[] allStates = new PlayerState[] {BUFFERING, REBUFFERING, SEEKING, SEEKED, ERROR, PAUSED, PLAY, PLAYING, PLAYING_ADS, FINISHED_PLAYING_ADS, INIT, ENDED};
    return allStates;
  }
}
