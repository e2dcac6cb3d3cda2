/*
 * Empty marker type that the context field of TelemetryReport is declared as.
 */
package com.bradatra.api.service.telemetry.model;

public interface TelemetryContext {
}
