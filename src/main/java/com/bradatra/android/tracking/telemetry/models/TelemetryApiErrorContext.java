/*
 * Carries the details of an API call result for telemetry, on top of the shared app, device and
 * network fields. Each setter stores one value and returns this object, so calls can be chained.
 * Fields that are never set keep Java defaults such as 0 and false.
 */
package com.bradatra.android.tracking.telemetry.models;

public class TelemetryApiErrorContext extends TelemetryContextBase {

  private String url;

  private int status_code;

  private String key;

  private boolean is_success;

  private String message;

  public TelemetryApiErrorContext is_success(boolean is_success) {
    this.is_success = is_success;
    return this;
  }

  public TelemetryApiErrorContext key(String key) {
    this.key = key;
    return this;
  }

  public TelemetryApiErrorContext message(String message) {
    this.message = message;
    return this;
  }

  public TelemetryApiErrorContext status_code(int status_code) {
    this.status_code = status_code;
    return this;
  }

  public TelemetryApiErrorContext url(String url) {
    this.url = url;
    return this;
  }
}
