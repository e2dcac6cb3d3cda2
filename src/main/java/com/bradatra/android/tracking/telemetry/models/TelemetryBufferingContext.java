/*
 * Adds a buffering duration and kind to the playback telemetry fields. The three constants name
 * the kinds initial, intermediate and seek.
 */
package com.bradatra.android.tracking.telemetry.models;

public class TelemetryBufferingContext extends TelemetryPlaybackContext {

  public static final String TYPE_INITIAL = "initial";
  public static final String TYPE_INTERMEDIATE = "intermediate";
  public static final String TYPE_SEEK = "seek";

  private int duration;

  private String playback_buffering_type;

  /**
   * These setters return this class, but the inherited setters return parent types, so call these
   * before any inherited setter in a chain.
   */
  public TelemetryBufferingContext duration(int duration) {
    this.duration = duration;
    return this;
  }

  public TelemetryBufferingContext playback_buffering_type(String playback_buffering_type) {
    this.playback_buffering_type = playback_buffering_type;
    return this;
  }
}
