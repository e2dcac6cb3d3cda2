/*
 * Holds string constants in three groups by prefix, ACTION_, COMPONENT_ and SOURCE_, whose names
 * line up with the action, component and source fields of TelemetryReport.
 */
package com.bradatra.api.service.telemetry.model;

public class TelemetryConstants {
    /**
     * ACTION_USER_LOGIN and ACTION_USER_SIGNUP hold the same strings as COMPONENT_LOGIN and
     * COMPONENT_SIGNUP, so a value alone does not tell which group it came from.
     */
    public static final String ACTION_USER_CLICK = "click";
    public static final String ACTION_USER_PAGEVIEW = "page_view";
    public static final String ACTION_USER_LOGIN = "login";
    public static final String ACTION_USER_SIGNUP = "signup";
    public static final String ACTION_USER_SUBSCRIBE= "subscribe";
    public static final String ACTION_USER_UNSUBSCRIBE = "unsubscribe";
    public static final String ACTION_API_REQUEST = "api_request";
    public static final String ACTION_PLAYBACK_BUFFERING = "playback_buffering";
    public static final String ACTION_PLAYBACK_PLAY = "playback_play";
    public static final String ACTION_PLAYBACK_PAUSE = "playback_pause";
    public static final String ACTION_PLAYBACK_ERROR = "playback_error";
    public static final String ACTION_BUFFERING_START = "buffering_start";
    public static final String ACTION_BUFFERING_END = "buffering_end";
    public static final String ACTION_BITRATE_CHANGE = "bitrate_change";
    public static final String ACTION_ERROR_HANDLED = "error_handled";

    /**
     * Two component values start with a slash like a path, while the others are bare words.
     */
    public static final String COMPONENT_ROOT = "/";
    public static final String COMPONENT_LOGIN = "login";
    public static final String COMPONENT_SIGNUP = "signup";
    public static final String COMPONENT_SUBSCRIPTION = "subscription";
    public static final String COMPONENT_PLAYER_PLAYBACK = "/player/playback";

    /**
     * Source values are upper case, while every action value is lower case, so a source never
     * equals an action.
     */
    public static final String SOURCE_USER_ACTION = "USER_ACTION";
    public static final String SOURCE_APP_ACTION = "APP_ACTION";
    public static final String SOURCE_APP_ERROR = "APP_ERROR";
}
