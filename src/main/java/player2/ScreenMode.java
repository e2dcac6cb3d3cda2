/*
 * The two display modes of the player view: normal or fullscreen.
 */
package player2;

public enum ScreenMode {
  NORMAL,
  FULLSCREEN
}
