/*
 * Records the login provider for telemetry, on top of the shared fields.
 */
package com.bradatra.android.tracking.telemetry.models;

public class TelemetryUserLoginContext  extends TelemetryContextBase {

  private String provider;

  public TelemetryUserLoginContext provider(String provider) {
    this.provider = provider;
    return this;
  }

}
