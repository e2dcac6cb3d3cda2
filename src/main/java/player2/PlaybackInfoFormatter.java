/*
 * Holds a static describe helper that takes a PlaybackInfo and has a String result type; the class
 * is abstract, so it is used only through that static member.
 */
package player2;

public abstract class PlaybackInfoFormatter {
  public static String describe(PlaybackInfo info) {
    return null;
  }
}
