/*
 * Supplies a ColorScheme through a single getter.
 */
package app.sdk.api;

import app.theme.ColorScheme;

public interface ConfigSource {

    ColorScheme getConfig();
}
