package app.sdk.api;

import theme.ThemeColors;

/**
 * Supplies the theme colors used as configuration by the SDK.
 */
public interface ConfigSource {

    ThemeColors getConfig();
}
