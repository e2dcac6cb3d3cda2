/*
 * Records the signup provider for telemetry, alongside the shared fields.
 */
package com.bradatra.android.tracking.telemetry.models;

public class TelemetryUserSignupContext extends TelemetryContextBase {

  private String provider;

  public TelemetryUserSignupContext provider(String provider) {
    this.provider = provider;
    return this;
  }

}
