/*
 * Holds the app, device and network fields shared by the context classes that extend it.
 * Subclasses add their own event fields.
 */
package com.bradatra.android.tracking.telemetry.models;

import com.bradatra.api.service.telemetry.model.TelemetryContext;

public class TelemetryContextBase implements TelemetryContext {

  // app

  private int app_build;

  private String app_version;

  // device

  private String device_id;

  private String device_model;

  private String device_platform;

  private String device_type;

  // network

  private String network_type;

  /**
   * Every setter returns the object typed as TelemetryContextBase. Once one is called in a chain,
   * a subclass setter needs a cast, so call subclass setters first.
   */
  public TelemetryContextBase app_build(int app_build) {
    this.app_build = app_build;
    return this;
  }

  public TelemetryContextBase app_version(String app_version) {
    this.app_version = app_version;
    return this;
  }

  public TelemetryContextBase device_id(String device_id) {
    this.device_id = device_id;
    return this;
  }

  public TelemetryContextBase device_model(String device_model) {
    this.device_model = device_model;
    return this;
  }

  public TelemetryContextBase device_platform(String device_platform) {
    this.device_platform = device_platform;
    return this;
  }

  public TelemetryContextBase device_type(String device_type) {
    this.device_type = device_type;
    return this;
  }

  public TelemetryContextBase network_type(String network_type) {
    this.network_type = network_type;
    return this;
  }
}
