/*
 * Holds immutable Android player extras for telemetry: the player version and an optional error
 * stack trace, built through a nested builder. equals and hashCode both read the version directly,
 * so it must be non-null, while the stack trace may be null.
 */
package com.bradatra.android.tracking.telemetry.models;

import com.bradatra.api.service.telemetry.model.TelemetryExtra;

public final class TelemetryExtraAndroid implements TelemetryExtra {

  private final String player_version;

  private final String player_error_stacktrace;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TelemetryExtraAndroid)) return false;
    final TelemetryExtraAndroid other = (TelemetryExtraAndroid) o;
    // Calling equals on the version throws NullPointerException if this record's version is null.
    if (!getPlayer_version().equals(other.getPlayer_version())) return false;
    return getPlayer_error_stacktrace() != null ? getPlayer_error_stacktrace().equals(other.getPlayer_error_stacktrace()) : other.getPlayer_error_stacktrace() == null;
  }

  public String getPlayer_error_stacktrace() {
    return player_error_stacktrace;
  }

  public String getPlayer_version() {
    return player_version;
  }

  @Override
  public int hashCode() {
    // For example, with no stack trace the result is 31 times the version's hash, plus 0.
    int result = getPlayer_version().hashCode();
    result = 31 * result + (getPlayer_error_stacktrace() != null ? getPlayer_error_stacktrace().hashCode() : 0);
    return result;
  }

  public TelemetryExtraAndroid(final String player_version, final String player_error_stacktrace) {
    this.player_version = player_version;
    this.player_error_stacktrace = player_error_stacktrace;
  }

  public static TelemetryExtraAndroidBuilder builder() {
    return new TelemetryExtraAndroidBuilder();
  }

  /**
   * Values that are not set stay null, and build creates a new record from the current values each
   * time.
   */
  public static class TelemetryExtraAndroidBuilder {
    private String player_version;
    private String player_error_stacktrace;

    public TelemetryExtraAndroid build() {
      return new TelemetryExtraAndroid(player_version, player_error_stacktrace);
    }

    public TelemetryExtraAndroidBuilder player_error_stacktrace(final String player_error_stacktrace) {
      this.player_error_stacktrace = player_error_stacktrace;
      return this;
    }

    public TelemetryExtraAndroidBuilder player_version(final String player_version) {
      this.player_version = player_version;
      return this;
    }

    @Override
    public String toString() {
      // A null stack trace prints as empty quotes, but a null version prints as null.
      return "TelemetryExtraAndroidBuilder{" +
        "player_version='" + player_version + '\'' +
        ", player_error_stacktrace='" + (player_error_stacktrace == null ? "" : player_error_stacktrace) + '\'' +
        '}';
    }
  }
}
