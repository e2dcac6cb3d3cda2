/*
 * Records the package id of a subscription change for telemetry, alongside the shared fields.
 */
package com.bradatra.android.tracking.telemetry.models;

public class TelemetryUserSubscriptionContext extends TelemetryContextBase {

  private String packId;

  public TelemetryUserSubscriptionContext packId(String packId) {
    this.packId = packId;
    return this;
  }

}
