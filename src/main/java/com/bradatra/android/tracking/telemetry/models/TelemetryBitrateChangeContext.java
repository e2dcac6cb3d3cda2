/*
 * Holds one immutable telemetry record of a playback bitrate switch. It stores the video and audio
 * bitrates before and after, the seconds of buffer, network and device details, and the airing and
 * user ids. Values are gathered in the nested builder, which passes them to the all-fields
 * constructor. equals and hashCode cover all ten fields, so equal records behave as one when used
 * as set members or map keys.
 */
package com.bradatra.android.tracking.telemetry.models;

import com.bradatra.api.service.telemetry.model.TelemetryContext;

public final class TelemetryBitrateChangeContext implements TelemetryContext {

  /**
   * Fields are final and set only by the constructor, so a record never changes once built.
   */
  private final int playback_video_bitrate_from;

  private final int playback_audio_bitrate_from;

  private final String network_type;

  private final int playback_audio_bitrate_to;

  private final int playback_video_bitrate_to;

  private final String airing_id;

  private final String user_id;

  private final double playback_buffer_seconds;

  private final String device_model;

  private final String device_type;

  @Override
  public boolean equals(Object o) {
    // The class is final, so this instanceof test cannot let a subclass with extra fields pass as
    // equal.
    if (o == this) return true;
    // null fails here too, since instanceof is false for null.
    if (!(o instanceof TelemetryBitrateChangeContext)) return false;
    final TelemetryBitrateChangeContext other = (TelemetryBitrateChangeContext) o;
    // The four int bitrates are compared directly, in constructor order.
    if (this.getPlayback_video_bitrate_from() != other.getPlayback_video_bitrate_from()) return false;
    if (this.getPlayback_video_bitrate_to() != other.getPlayback_video_bitrate_to()) return false;
    if (this.getPlayback_audio_bitrate_from() != other.getPlayback_audio_bitrate_from()) return false;
    if (this.getPlayback_audio_bitrate_to() != other.getPlayback_audio_bitrate_to()) return false;
    // Double.compare treats two NaN values as equal and 0.0 as different from -0.0, unlike ==.
    // This keeps equals consistent with hashCode, which hashes the same bit patterns.
    if (Double.compare(this.getPlayback_buffer_seconds(), other.getPlayback_buffer_seconds()) != 0) return false;
    final Object this$network_type = this.getNetwork_type();
    final Object other$network_type = other.getNetwork_type();
    // Two null strings match, while one null and one non-null do not. The same pattern repeats for
    // each remaining string field.
    if (this$network_type == null ? other$network_type != null : !this$network_type.equals(other$network_type))
      return false;
    final Object this$device_type = this.getDevice_type();
    final Object other$device_type = other.getDevice_type();
    if (this$device_type == null ? other$device_type != null : !this$device_type.equals(other$device_type))
      return false;
    final Object this$device_model = this.getDevice_model();
    final Object other$device_model = other.getDevice_model();
    if (this$device_model == null ? other$device_model != null : !this$device_model.equals(other$device_model))
      return false;
    final Object this$airing_id = this.getAiring_id();
    final Object other$airing_id = other.getAiring_id();
    if (this$airing_id == null ? other$airing_id != null : !this$airing_id.equals(other$airing_id)) return false;
    final Object this$user_id = this.getUser_id();
    final Object other$user_id = other.getUser_id();
    if (this$user_id == null ? other$user_id != null : !this$user_id.equals(other$user_id)) return false;
    // Reached only when all ten fields match.
    return true;
  }

  public String getAiring_id() {
    return airing_id;
  }

  public String getDevice_model() {
    return device_model;
  }

  public String getDevice_type() {
    return device_type;
  }

  public String getNetwork_type() {
    return network_type;
  }

  public int getPlayback_audio_bitrate_from() {
    return playback_audio_bitrate_from;
  }

  public int getPlayback_audio_bitrate_to() {
    return playback_audio_bitrate_to;
  }

  public double getPlayback_buffer_seconds() {
    return playback_buffer_seconds;
  }

  public int getPlayback_video_bitrate_from() {
    return playback_video_bitrate_from;
  }

  public int getPlayback_video_bitrate_to() {
    return playback_video_bitrate_to;
  }

  public String getUser_id() {
    return user_id;
  }

  @Override
  public int hashCode() {
    // Mixes each field into a running int, multiplying by 59 before adding the next one, and
    // overflow simply wraps. For example, with video_from 1000 the first step gives 1 * 59 + 1000
    // = 1059. With video_to 2000, the next step gives 1059 * 59 + 2000 = 64481.
    final int PRIME = 59;
    int result = 1;
    result = result * PRIME + this.getPlayback_video_bitrate_from();
    result = result * PRIME + this.getPlayback_video_bitrate_to();
    result = result * PRIME + this.getPlayback_audio_bitrate_from();
    result = result * PRIME + this.getPlayback_audio_bitrate_to();
    // The double is reduced to its 64 raw bits, and the upper and lower halves are XORed into one
    // int, so every bit affects the hash.
    final long $playback_buffer_seconds = Double.doubleToLongBits(this.getPlayback_buffer_seconds());
    result = result * PRIME + (int) ($playback_buffer_seconds >>> 32 ^ $playback_buffer_seconds);
    final Object $network_type = this.getNetwork_type();
    // A null string adds the fixed value 43, which matches equals, where two nulls compare equal.
    result = result * PRIME + ($network_type == null ? 43 : $network_type.hashCode());
    final Object $device_type = this.getDevice_type();
    result = result * PRIME + ($device_type == null ? 43 : $device_type.hashCode());
    final Object $device_model = this.getDevice_model();
    result = result * PRIME + ($device_model == null ? 43 : $device_model.hashCode());
    final Object $airing_id = this.getAiring_id();
    result = result * PRIME + ($airing_id == null ? 43 : $airing_id.hashCode());
    final Object $user_id = this.getUser_id();
    result = result * PRIME + ($user_id == null ? 43 : $user_id.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Lists the fields in constructor order, not declaration order.
    return "TelemetryBitrateChangeContext(playback_video_bitrate_from=" + this.getPlayback_video_bitrate_from() + ", playback_video_bitrate_to=" + this.getPlayback_video_bitrate_to() + ", playback_audio_bitrate_from=" + this.getPlayback_audio_bitrate_from() + ", playback_audio_bitrate_to=" + this.getPlayback_audio_bitrate_to() + ", playback_buffer_seconds=" + this.getPlayback_buffer_seconds() + ", network_type=" + this.getNetwork_type() + ", device_type=" + this.getDevice_type() + ", device_model=" + this.getDevice_model() + ", airing_id=" + this.getAiring_id() + ", user_id=" + this.getUser_id() + ")";
  }

  /**
   * The four int bitrates come one after another, so swapping two of them still compiles. The
   * builder avoids this by naming each value.
   */
  public TelemetryBitrateChangeContext(final int playback_video_bitrate_from, final int playback_video_bitrate_to, final int playback_audio_bitrate_from, final int playback_audio_bitrate_to, final double playback_buffer_seconds, final String network_type, final String device_type, final String device_model, final String airing_id, final String user_id) {
    this.playback_video_bitrate_from = playback_video_bitrate_from;
    this.playback_video_bitrate_to = playback_video_bitrate_to;
    this.playback_audio_bitrate_from = playback_audio_bitrate_from;
    this.playback_audio_bitrate_to = playback_audio_bitrate_to;
    this.playback_buffer_seconds = playback_buffer_seconds;
    this.network_type = network_type;
    this.device_type = device_type;
    this.device_model = device_model;
    this.airing_id = airing_id;
    this.user_id = user_id;
  }

  /**
   * Starts an empty builder, and each call returns a new one.
   */
  public static TelemetryBitrateChangeContextBuilder builder() {
    return new TelemetryBitrateChangeContextBuilder();
  }

  /**
   * Gathers values through named setters, each of which returns the builder for chaining. Any
   * value never set is still 0, 0.0 or null when build runs.
   */
  public static class TelemetryBitrateChangeContextBuilder {
    private int playback_video_bitrate_from;
    private int playback_video_bitrate_to;
    private int playback_audio_bitrate_from;
    private int playback_audio_bitrate_to;
    private double playback_buffer_seconds;
    private String network_type;
    private String device_type;
    private String device_model;
    private String airing_id;
    private String user_id;

    /**
     * Setters may be called in any order and repeated, and the last value wins.
     */
    public TelemetryBitrateChangeContextBuilder airing_id(final String airing_id) {
      this.airing_id = airing_id;
      return this;
    }

    /**
     * Creates a new record from the current values on every call, so one builder can produce
     * several records. Later setter calls do not change records already built.
     */
    public TelemetryBitrateChangeContext build() {
      return new TelemetryBitrateChangeContext(playback_video_bitrate_from, playback_video_bitrate_to, playback_audio_bitrate_from, playback_audio_bitrate_to, playback_buffer_seconds, network_type, device_type, device_model, airing_id, user_id);
    }

    public TelemetryBitrateChangeContextBuilder device_model(final String device_model) {
      this.device_model = device_model;
      return this;
    }

    public TelemetryBitrateChangeContextBuilder device_type(final String device_type) {
      this.device_type = device_type;
      return this;
    }

    public TelemetryBitrateChangeContextBuilder network_type(final String network_type) {
      this.network_type = network_type;
      return this;
    }

    public TelemetryBitrateChangeContextBuilder playback_audio_bitrate_from(final int playback_audio_bitrate_from) {
      this.playback_audio_bitrate_from = playback_audio_bitrate_from;
      return this;
    }

    public TelemetryBitrateChangeContextBuilder playback_audio_bitrate_to(final int playback_audio_bitrate_to) {
      this.playback_audio_bitrate_to = playback_audio_bitrate_to;
      return this;
    }

    public TelemetryBitrateChangeContextBuilder playback_buffer_seconds(final double playback_buffer_seconds) {
      this.playback_buffer_seconds = playback_buffer_seconds;
      return this;
    }

    public TelemetryBitrateChangeContextBuilder playback_video_bitrate_from(final int playback_video_bitrate_from) {
      this.playback_video_bitrate_from = playback_video_bitrate_from;
      return this;
    }

    public TelemetryBitrateChangeContextBuilder playback_video_bitrate_to(final int playback_video_bitrate_to) {
      this.playback_video_bitrate_to = playback_video_bitrate_to;
      return this;
    }

    public TelemetryBitrateChangeContextBuilder user_id(final String user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public String toString() {
      // Shows the builder's pending values in the same order as the record's toString.
      return "TelemetryBitrateChangeContext.TelemetryBitrateChangeContextBuilder(playback_video_bitrate_from=" + this.playback_video_bitrate_from + ", playback_video_bitrate_to=" + this.playback_video_bitrate_to + ", playback_audio_bitrate_from=" + this.playback_audio_bitrate_from + ", playback_audio_bitrate_to=" + this.playback_audio_bitrate_to + ", playback_buffer_seconds=" + this.playback_buffer_seconds + ", network_type=" + this.network_type + ", device_type=" + this.device_type + ", device_model=" + this.device_model + ", airing_id=" + this.airing_id + ", user_id=" + this.user_id + ")";
    }
  }
}
