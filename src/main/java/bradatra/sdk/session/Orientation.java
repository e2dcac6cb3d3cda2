/*
 * Orientation values; PlayerSession ignores UNKNOWN and maps the others to rotation angles.
 */
package bradatra.sdk.session;

public enum Orientation {
    UNKNOWN,
    PORTRAIT,
    LANDSCAPE
}
