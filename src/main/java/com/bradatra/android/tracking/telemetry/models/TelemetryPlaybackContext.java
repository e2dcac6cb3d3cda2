/*
 * Adds playback details to the shared telemetry fields: asset id, playlist URL, protocol, audio
 * and video bitrates, and position.
 */
package com.bradatra.android.tracking.telemetry.models;

import java.math.BigDecimal;

public class TelemetryPlaybackContext extends TelemetryContextBase {

  private String asset_id;

  private int playback_audio_bitrate;

  private String playback_protocol;

  private int playback_video_bitrate;

  private String playlist_url;

  /**
   * Position is a BigDecimal, so whatever scale the caller gives is kept exactly rather than
   * rounded to a binary double.
   */
  private BigDecimal playback_position;

  /**
   * Setters return TelemetryPlaybackContext, so a subclass such as TelemetryBufferingContext must
   * call its own setters before these in a chain.
   */
  public TelemetryPlaybackContext asset_id(String asset_id) {
    this.asset_id = asset_id;
    return this;
  }

  public TelemetryPlaybackContext playback_audio_bitrate(int playback_audio_bitrate) {
    this.playback_audio_bitrate = playback_audio_bitrate;
    return this;
  }

  public TelemetryPlaybackContext playback_position(BigDecimal playback_position) {
    this.playback_position = playback_position;
    return this;
  }

  public TelemetryPlaybackContext playback_protocol(String playback_protocol) {
    this.playback_protocol = playback_protocol;
    return this;
  }

  public TelemetryPlaybackContext playback_video_bitrate(int playback_video_bitrate) {
    this.playback_video_bitrate = playback_video_bitrate;
    return this;
  }

  public TelemetryPlaybackContext playlist_url(String playlist_url) {
    this.playlist_url = playlist_url;
    return this;
  }
}
