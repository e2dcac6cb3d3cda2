/*
 * Exposes one public, non-final static int field, cast_media_button.
 */
package app.resources2;

public abstract class CastButtonIds {
  public static int cast_media_button = 2131689472;
}
