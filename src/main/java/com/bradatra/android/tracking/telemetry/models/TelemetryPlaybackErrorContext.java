/*
 * Carries a playback failure for telemetry, using the same six values that
 * PlayerEvents.playbackError takes: asset id, playlist URL, numeric code, error id and name, and
 * protocol. It extends the shared fields directly rather than the playback context, so it carries
 * no bitrates or position.
 */
package com.bradatra.android.tracking.telemetry.models;

public class TelemetryPlaybackErrorContext extends TelemetryContextBase {

  private String asset_id;

  private String error_id;

  private String error_name;

  private int error_code;

  private String playback_protocol;

  private String playlist_url;

  public TelemetryPlaybackErrorContext asset_id(String asset_id) {
    this.asset_id = asset_id;
    return this;
  }

  /**
   * error_code stays 0 when never set.
   */
  public TelemetryPlaybackErrorContext error_code(int error_code) {
    this.error_code = error_code;
    return this;
  }

  public TelemetryPlaybackErrorContext error_id(String error_id) {
    this.error_id = error_id;
    return this;
  }

  public TelemetryPlaybackErrorContext error_name(String error_name) {
    this.error_name = error_name;
    return this;
  }

  public TelemetryPlaybackErrorContext playback_protocol(String playback_protocol) {
    this.playback_protocol = playback_protocol;
    return this;
  }

  public TelemetryPlaybackErrorContext playlist_url(String playlist_url) {
    this.playlist_url = playlist_url;
    return this;
  }
}
